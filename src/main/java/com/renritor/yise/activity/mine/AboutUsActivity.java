/*
 * Shows a fixed about screen: the title comes from a string resource and the title image is
 * hidden. startActivity opens it with a right-to-left slide. onCreate sets up the layout and wires
 * one click target, and tapping ll_bank closes the screen.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	@Bind(R.id.im_bank)
	ImageView imBank;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.im_title)
	ImageView imTitle;
	@Bind(R.id.im_share)
	ImageView imShare;
	@Bind(R.id.tv_complete)
	TextView tvComplete;
	@Bind(R.id.ll_bank)
	LinearLayout llBank;

	/**
	 * The context must be an Activity, because it is cast to one after startActivity to apply the
	 * slide transition.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AboutUsActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		setListener();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_about_us);
		// This must come after setContentView, since binding finds the views in the layout just
		// set, and the next two lines use those fields.
		ButterKnife.bind(this);
		tvTitle.setText(R.string.about_us_title);
		imTitle.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		llBank.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ll_bank is the only view given this listener in setListener, so no other case is needed.
		case R.id.ll_bank:
			finish();
			break;
		}
	}

}
