/*
 * The layout id from getContentView is set before initView runs, so initView can already find its
 * views. Registration with EventBus comes first, so a page is registered for its whole setup.
 */
package com.renritor.yise.base;

import android.os.Bundle;
import android.view.View;

import com.renritor.yise.data.EventMessage;

import de.greenrobot.event.EventBus;

/**
 * 视频页面基类：onCreate 里设置 getContentView() 给出的布局，再调用 initView()；
 * 在 EventBus 上注册，onDestroy 时注销。
 */
public abstract class YiSeBaseActivity extends BaseNormalActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setContentView(getContentView());
		initView();
	}

	/** 页面布局 id */
	protected abstract int getContentView();

	/** 找控件、设置监听、加载数据 */
	protected abstract void initView();

	/** 子类按需覆盖 */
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
