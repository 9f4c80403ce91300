/*
 * Base fragment whose onCreateView builds the view through initView, records the host activity,
 * and only then calls initData. This order lets subclass setup in initData already use
 * findViewById and mainActivity. Each fragment that reaches onActivityCreated replaces a shared
 * weak reference, and getInstance hands that fragment back.
 */
package com.renritor.yise.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.yise.utils.QLog;

import java.lang.ref.WeakReference;

/**
 * 提供一个公共的父类，提供相关公共业务逻辑
 */
public abstract class YiSeBaseFragment<Data> extends Fragment implements View.OnClickListener {

	protected View view;

	protected Activity mainActivity;

	private Data data; // 可以适用泛型携带参数


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = initView(inflater);
		mainActivity = getActivity();
		QLog.LOGD("走过了onCreateView");
		initData();
		return view;
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initData();


	private static WeakReference<YiSeBaseFragment> baseFragmentWeakReference;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Drops this key from the saved bundle before the super call can read it.
			String fragmentsTag = "android:support:fragments";
			savedInstanceState.remove(fragmentsTag);
		}
		baseFragmentWeakReference = new WeakReference<YiSeBaseFragment>(this);

		Log.d("YiSeBaseFragment", "fragmentName=" + getClass().getSimpleName());

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 获取当前实例的类
	 * 
	 * @return
	 */
	public static YiSeBaseFragment getInstance() {
		// Returns null once that fragment is collected, and the static reference itself is null
		// until some fragment reaches onActivityCreated.
		return baseFragmentWeakReference.get();
	}

	/**
	 * Valid only after onCreateView has set view.
	 */
	public View findViewById(int id) {
		return view.findViewById(id);
	}

}
