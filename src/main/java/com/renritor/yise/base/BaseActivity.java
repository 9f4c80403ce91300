/*
 * The three abstract steps are called in a fixed order, so processLogic can rely on views bound in
 * loadViewLayout and listeners set in setListener. Subclasses are also click listeners, which lets
 * setListener pass this to views.
 */
package com.renritor.yise.base;

import android.os.Bundle;
import android.view.View;

import com.renritor.yise.data.EventMessage;

import de.greenrobot.event.EventBus;

/**
 * 页面基类：onCreate 里依次调用 loadViewLayout、setListener、processLogic，
 * 并在 EventBus 上注册（onDestroy 时注销）。
 */
public abstract class BaseActivity extends BaseNormalActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先注册再调用子类的方法，子类里带 isRegistered 判断的注册就不会重复
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loadViewLayout();
		setListener();
		processLogic();
	}

	/** 设置布局、绑定控件 */
	protected abstract void loadViewLayout();

	/** 设置监听 */
	protected abstract void setListener();

	/** 加载数据 */
	protected abstract void processLogic();

	/** 子类按需覆盖；这里留空，保证 EventBus 注册时总能找到 onEvent 方法 */
	public void onEventMainThread(EventMessage event) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps unregister from being called on an instance that is not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
