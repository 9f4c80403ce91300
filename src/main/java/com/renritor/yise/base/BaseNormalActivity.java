/*
 * Each instance is added to YApplication.getApp() through addActivity on create and removed
 * through removeActivity on destroy; subclasses overriding these callbacks must call super to keep
 * that pairing.
 */
package com.renritor.yise.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renritor.yise.app.YApplication;

/**
 * 不注册 EventBus 的页面基类（登录、注册、找回密码），布局由子类自己在 onCreate 里设置。
 */
public class BaseNormalActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YApplication.getApp().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YApplication.getApp().removeActivity(this);
	}
}
