// Stand-in for the Sina Weibo SDK's WeiboShareSDK (the SDK cannot be had here). No Weibo client is
// involved: a share request is recorded in sentRequests and answered at once as sent. The answer
// is an Intent with action ACTION_SDK_RESPONSE, limited to the sending app's package, which the
// app's response activity (declared in the manifest with that action and category DEFAULT) hands
// to handleWeiboResponse; that calls onResponse with the request's transaction and errCode 0.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {

	/** Action of the Intent that carries the answer to a share back to the app. */
	public static final String ACTION_SDK_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

	private static final String EXTRA_TRANSACTION = "weibo_stub_transaction";
	private static final String EXTRA_ERR_CODE = "weibo_stub_err_code";

	/** Every request handed to sendRequest, oldest first; tests read it. */
	public static final List<BaseRequest> sentRequests = new ArrayList<BaseRequest>();

	public static IWeiboShareAPI createWeiboAPI(Context ctx, String appKey) {
		return new ShareAPI();
	}

	private static class ShareAPI implements IWeiboShareAPI {

		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, BaseRequest request) {
			sentRequests.add(request);
			Intent intent = new Intent(ACTION_SDK_RESPONSE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setPackage(activity.getPackageName());
			intent.putExtra(EXTRA_TRANSACTION, request.transaction);
			intent.putExtra(EXTRA_ERR_CODE, BaseResponse.ERR_OK);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// nobody can take the answer, as when no Weibo client is installed
				return false;
			}
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TRANSACTION)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResponse.ERR_OK);
			handler.onResponse(response);
			return true;
		}
	}
}
