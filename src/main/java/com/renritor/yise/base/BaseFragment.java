package com.renritor.yise.base;

import android.support.v4.app.Fragment;

import com.renritor.yise.data.EventMessage;

/**
 * 主页各 tab 的 Fragment 基类。子类自己在 EventBus 上注册，并在这里处理收到的消息。
 */
public abstract class BaseFragment extends Fragment {

	public abstract void onEventMainThread(EventMessage event);
}
