/*
 * Shows the splash image fading in over two seconds, then opens MainActivity and closes itself.
 * processLogic first starts Umeng analytics with the app key and the channel from ChannelUtil, and
 * then runs the animation. The switch to MainActivity happens in onAnimationEnd, so the splash
 * lasts exactly as long as the animation.
 */
package com.renritor.yise.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.utils.ChannelUtil;
import com.renritor.yise.utils.PreferencesUtils;
import com.renritor.yise.utils.QLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.splash_activity);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), AnalyticsConfig.getAppkey(this), ChannelUtil.getChannel(getApplicationContext())));
		start();
	}

	@Override
	public void onClick(View v) {

	}

	private void start() {
		QLog.LOGI("走过了SplashActivity--");
		// Alpha runs from 0.1 to 1.0, so the image starts faint rather than fully invisible.
		AlphaAnimation stratAnimation = new AlphaAnimation(0.1f, 1.0f);
		stratAnimation.setDuration(2000);
		ImageView imageView = (ImageView) findViewById(R.id.splash_image);
		imageView.startAnimation(stratAnimation);

		stratAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// 判断是否首次登陆
				boolean isFirstIn = PreferencesUtils.getBoolean(SplashActivity.this, "firstIn", true);
				// 进入主页面
				Intent i = new Intent(SplashActivity.this,MainActivity.class);
				startActivity(i);
				// Finishing removes the splash from the back stack, so pressing back in
				// MainActivity does not return here.
				finish();
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

	@Override
	public void onEventMainThread(EventMessage message) {
	}
}
