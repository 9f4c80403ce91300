/*
 * Shows the content page for one tag id. startActivity passes the id in the intent, and
 * processLogic shows a progress overlay and asks YouxEngine for that tag's info. The reply arrives
 * as an EventMessage in onEventMainThread, which hides the overlay and then either builds the
 * content views or shows a toast for error code 2001. The BaseActivity hooks loadViewLayout,
 * setListener and processLogic set up the layout, the back click and the request. The views are
 * bound by ButterKnife and unbound in onDestroy.
 */
package com.renritor.yise.activity.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.app.ContentHelper;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ContentData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.utils.WidgetUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class KnowBaikActivity extends BaseActivity {
	@Bind(R.id.im_title)
	ImageView imTitle;
	@Bind(R.id.im_bank)
	ImageView imBank;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.im_share)
	ImageView imShare;
	@Bind(R.id.parent_view)
	AutoLinearLayout parentView;
	@Bind(R.id.shadow)
	ImageView shadow;
	@Bind(R.id.pro)
	ProgressBar pro;
	@Bind(R.id.ll_bank)
	LinearLayout llBank;

	/**
	 * The id is stored under the key "id", the same key processLogic reads back. The slide
	 * animations are applied right after the start, so the new screen enters from the right.
	 */
	public static void startActivity(Activity from, String id) {
		Intent intent = new Intent(from, KnowBaikActivity.class);
		intent.putExtra("id", id);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_know_baik);
		ButterKnife.bind(this);
		initview();
	}

	protected void initview() {
		imTitle.setVisibility(View.GONE);
		tvTitle.setText(R.string.know_baike);
	}

	@Override
	protected void setListener() {
		llBank.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 接收tag id
		String id = getIntent().getStringExtra("id");
		// 请求数据
		shadow.setVisibility(View.VISIBLE);
		pro.setVisibility(View.VISIBLE);
		YouxEngine.getInstance().getTag2Info(this, EventConstants.getTag2Info, YSConstants.GET_TAG2_INFO, id);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		// Only replies with this request code and the YouxEngine type are handled, and other
		// events are ignored. The overlay is hidden on both success and failure.
		if (event.getRequestCode() == EventConstants.getTag2Info && event.getType().equals(YouxEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			pro.setVisibility(View.GONE);
			shadow.setVisibility(View.GONE);
			if (success) {
				List<ContentData> data = (List<ContentData>) event.getBundle().getSerializable("conentInfo");
				initUI(data);
			} else {
				// Only errno "2001" shows a toast. Any other failure just hides the overlay.
				if (event.getBundle().getString("errno").equals("2001")) {
					WidgetUtils.showTextToast("暂无数据");
				}

			}
		}

	}

	/**
	 * Clears the views left by an earlier reply before ContentHelper fills the layout, so a
	 * repeated reply replaces the content instead of appending to it. When there are no children,
	 * the clear is skipped.
	 */
	private void initUI(List<ContentData> data) {
		if (parentView.getChildCount() == 0) {
			ContentHelper.initView(this, parentView, data);
		} else {
			parentView.removeAllViews();
			ContentHelper.initView(this, parentView, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// The isRegistered check keeps unregister from being called for an activity that was never
		// registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The back row ll_bank closes the screen, and other ids fall through to default.
		switch (v.getId()) {
		case R.id.ll_bank:
			finish();
			break;

		default:
			break;
		}
	}
}
