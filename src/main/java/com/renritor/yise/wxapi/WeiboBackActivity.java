/*
 * Takes the result the Weibo client sends back after a share and hands the launching intent to the
 * shared Weibo share API, which reports back through onResponse. The result code then goes to a
 * static handler on the share page picked by the transaction prefix, and the activity closes.
 */
package com.renritor.yise.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renritor.yise.activity.EditShareAppActivity;
import com.renritor.yise.activity.EditShareArticleActivity;
import com.renritor.yise.activity.EditShareGoodsActivity;
import com.renritor.yise.sns.WeiboWrapper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WeiboBackActivity extends Activity implements IWeiboHandler.Response{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();	
		// Passing this as the handler is what makes onResponse run for this intent.
		WeiboWrapper.getInstance(this).mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	
	/**
	 * 接收微博客户端返回的分享结果，按 transaction 前缀交给对应的分享页面处理。
	 * 
	 * @see {@link IWeiboHandler.Response}
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {		
		String trans = baseResp.transaction;
		int resultCode = baseResp.errCode;
		// The sending page must begin its transaction string with its own class name (a video
		// share with "shareVideo"), or no handler runs.
		if(trans.startsWith("EditShareArticleActivity")){
			EditShareArticleActivity.wbShareFinished(this, resultCode);
		}else if(trans.startsWith("shareVideo")){
			// Video shares reuse the article page but go to its separate handler.
			EditShareArticleActivity.wbShareFinished1(this, resultCode);
		}else if(trans.startsWith("EditShareGoodsActivity")){
			EditShareGoodsActivity.wbShareFinished(this, resultCode);
		}else if(trans.startsWith("EditShareAppActivity")){
			EditShareAppActivity.wbShareFinished(this, resultCode);
		}
		// This runs even when no prefix matched, so a result with an unknown transaction is
		// dropped and the screen still closes.
		finish();
	}
}
