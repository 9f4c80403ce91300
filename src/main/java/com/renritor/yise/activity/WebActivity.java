/*
 * Shows one url, passed in the "url" extra by startActivity, in a WebView with JavaScript on.
 * BaseActivity's onCreate drives setup in order: the layout and WebView lookup first, then the
 * close listener, then loading the url, so processLogic relies on webView already being bound.
 * Back presses walk the page history before closing the screen, and the WebView is destroyed with
 * the activity.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;

/**
 * 网页页面：在 WebView 里打开传入的 url（如商品的购买链接）。
 */
public class WebActivity extends BaseActivity {

	private WebView webView;

	public static void startActivity(Context context, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
		// Only an Activity can override the transition; any other Context just starts the page
		// without the slide.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_web);
		webView = (WebView) findViewById(R.id.web_view);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.ll_bank).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// JavaScript is switched on before the url loads, so scripts on the first page run.
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_bank) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first; only when there is none left does the
		// key go to the activity and close it.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
