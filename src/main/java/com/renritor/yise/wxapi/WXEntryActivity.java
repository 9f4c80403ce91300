/*
 * Receives the WeChat SDK's callback intent, passes it to the SDK handler with this activity as
 * the listener, and closes at once. The handler calls back into onReq or onResp. Requests are
 * ignored. Each share response goes, by the prefix of its transaction string, to the static hook
 * of the screen that began that share, together with the response's error code.
 */
package com.renritor.yise.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.renritor.yise.activity.EditShareAppActivity;
import com.renritor.yise.activity.EditShareArticleActivity;
import com.renritor.yise.activity.EditShareGoodsActivity;
import com.renritor.yise.constants.Constant;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 接收微信返回的分享结果，按 transaction 前缀交给对应的分享页面处理。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent calls onResp on this activity before returning, so finish can follow
		// straight away and no empty screen is left open.
		WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String trans = resp.transaction;
		// Prefixes are checked in order and unknown ones are dropped. Video shares report through
		// the article screen's second hook.
		if (trans.startsWith("shareapp")) {
			EditShareAppActivity.wxShareFinished(this, resp.errCode);
		} else if (trans.startsWith("shareArticle")) {
			EditShareArticleActivity.wxShareFinished(this, resp.errCode);
		} else if (trans.startsWith("shareVideo")) {
			EditShareArticleActivity.wxShareFinished1(this, resp.errCode);
		} else if (trans.startsWith("shareGoods")) {
			EditShareGoodsActivity.wxShareFinished(this, resp.errCode);
		}
	}
}
