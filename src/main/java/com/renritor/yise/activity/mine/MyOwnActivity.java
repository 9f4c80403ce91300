/*
 * Hosts MyOwnFragment1 as a standalone page: the layout supplies the fl_my_own container and
 * processLogic adds the fragment into it at most once per fragment manager state.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.fragment.MyOwnFragment1;

/**
 * 单独打开的“我的”页面，内容就是 MyOwnFragment1。
 */
public class MyOwnActivity extends BaseActivity {

	/**
	 * The context is cast to Activity for the slide transition, so callers must pass an Activity,
	 * not any other Context.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyOwnActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_own);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		// 页面重建时 Fragment 已由系统恢复，不再重复添加
		if (getSupportFragmentManager().findFragmentById(R.id.fl_my_own) == null) {
			// commit() is used, so the add takes effect asynchronously after processLogic returns.
			getSupportFragmentManager().beginTransaction().add(R.id.fl_my_own, MyOwnFragment1.newInstance()).commit();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
