/*
 * Settings screen: it opens the about and feedback screens, logs out, and offers a full-screen
 * share popup with five targets. onCreate runs layout, listener and logic setup in that order.
 * Layout binds the views and builds the popup, so the click handler can show the popup and handle
 * its rows. One onClick serves the back control, the setting rows and the popup's share rows,
 * switching on view id.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.EditShareAppActivity;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.data.Account;
import com.zhy.autolayout.AutoRelativeLayout;

public class SettingActivity extends BaseActivity {
	@Bind(R.id.im_bank) ImageView imBank;
	@Bind(R.id.tv_title) TextView tvTitle;
	@Bind(R.id.im_title) ImageView imTitle;
	@Bind(R.id.im_share) ImageView imShare;
	@Bind(R.id.tv_complete) TextView tvComplete;
	@Bind(R.id.rl_about) AutoRelativeLayout rlAbout;
	@Bind(R.id.rl_comments) AutoRelativeLayout rlComments;
	@Bind(R.id.rl_share_to_f) AutoRelativeLayout rlShareToF;
	@Bind(R.id.tv_login_out) TextView tvLoginOut;
	@Bind(R.id.ll_bank) LinearLayout llBank;
	
	private ImageView im_share_close;
	private LinearLayout ll_pop;
	private LinearLayout ll_share_qq;
	private LinearLayout ll_share_qq_zone;
	private LinearLayout ll_share_weixin;
	private LinearLayout ll_share_weixin_friend;
	private LinearLayout ll_share_sina;
	/**
	 * Starts the screen from any context, but the cast means the context must be an Activity or a
	 * ClassCastException follows the launch; the override sets the slide-in-from-right transition.
	 */
	public static void startActivity(Context context){
		Intent intent=new Intent(context, SettingActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: setListener uses views bound in loadViewLayout, so layout must come
		// first.
		loadViewLayout();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_setting);
		// Binding must follow setContentView, because the views are looked up in the content just
		// set.
		ButterKnife.bind(this);
		tvTitle.setText(R.string.setting);
		imTitle.setVisibility(View.GONE);
        initpop();
	}
	@Override
	protected void setListener() {
		imBank.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlComments.setOnClickListener(this);
		rlShareToF.setOnClickListener(this);
		tvLoginOut.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}
	
	/**
	 * Popup holding the share page; it is created in initpop and used by onClick, which shows it
	 * and dismisses it after each share.
	 */
	private PopupWindow pw;
	private void initpop() {
		pw = new PopupWindow();
        View view = View.inflate(this, R.layout.share_page, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pup);
        im_share_close = (ImageView) view.findViewById(R.id.im_share_close);
        ll_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        ll_share_qq_zone = (LinearLayout) view.findViewById(R.id.ll_share_qq_zone);
        ll_share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        ll_share_weixin_friend = (LinearLayout) view.findViewById(R.id.ll_share_weixin_friend);
        ll_share_sina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
		// Sized to fill the parent so the share page covers the whole screen, and focusable so it
		// receives input while shown.
		pw.setWidth(LayoutParams.MATCH_PARENT);
		pw.setHeight(LayoutParams.MATCH_PARENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
    	pw.setContentView(view);
    	// The five share rows route to this activity's onClick, where each one has its own case.
    	ll_share_qq.setOnClickListener(this);
		ll_share_qq_zone.setOnClickListener(this);
		ll_share_weixin.setOnClickListener(this);
		ll_share_weixin_friend.setOnClickListener(this);
		ll_share_sina.setOnClickListener(this);
		Animation translate_in_form_bottom = AnimationUtils.loadAnimation(this.getApplication(), R.anim.pop_translate_in_form_bottom);
    	ll_pop.startAnimation(translate_in_form_bottom);
    	im_share_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
    	// Taps on the ll_pup layout dismiss the popup, the same as the close icon.
    	ll_pop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pw.dismiss();
				
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_about:
			AboutUsActivity.startActivity(this);
			break;
		case R.id.rl_comments:
			FeedBackActivity.startActivity(this);
			break;
		case R.id.rl_share_to_f:
			// Builds the popup again only if it was never made, then shows it anchored to the
			// bottom of the window with no offset.
			if(pw == null){initpop();}
			pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.tv_login_out:
			Account.get().logout(this);
			finish();
			break;
		case R.id.im_bank:
			finish();
			break;
		case R.id.ll_share_qq:
			// Each share row passes its own number, 0 through 4, plus the same shareapps key, then
			// closes the popup.
			EditShareAppActivity.share(this, 0,"shareapps");
			pw.dismiss();
			break;
		case R.id.ll_share_qq_zone:
			EditShareAppActivity.share(this, 1,"shareapps");
			pw.dismiss();
			break;
		case R.id.ll_share_weixin:
			EditShareAppActivity.share(this, 2,"shareapps");
			pw.dismiss();
			break;
		case R.id.ll_share_weixin_friend:
			EditShareAppActivity.share(this, 3,"shareapps");
			pw.dismiss();
			break;
		case R.id.ll_share_sina:
			EditShareAppActivity.share(this, 4,"shareapps");
			pw.dismiss();
			break;
		default:
			break;
		}
	}
}
