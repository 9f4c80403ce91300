// Stand-in for the WeChat SDK's WXAPIFactory (old libammsdk; the SDK cannot be had here). No
// WeChat client is involved: WeChat counts as installed; sendReq records the request in sentReqs,
// returns true and answers at once as done, by starting the activity
// "<package of the context>.wxapi.WXEntryActivity" with the request's transaction in the extras.
// That activity passes its Intent to handleIntent, which calls onResp with a BaseResp holding the
// transaction and errCode 0 (BaseResp.ErrCode.ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	private static final String EXTRA_TRANSACTION = "wx_stub_transaction";
	private static final String EXTRA_ERR_CODE = "wx_stub_err_code";

	/** Every request handed to sendReq, oldest first; tests read it. */
	public static final List<BaseReq> sentReqs = new ArrayList<BaseReq>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAPI(context);
	}

	private static class WXAPI implements IWXAPI {

		private final Context mContext;

		WXAPI(Context context) {
			mContext = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			sentReqs.add(req);
			String pkg = mContext.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TRANSACTION)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			handler.onResp(resp);
			return true;
		}
	}
}
