// Stand-in for the Sina Weibo SDK's SsoHandler (the SDK cannot be had here). No Weibo client or
// web page is involved: authorize answers at once, through onComplete, with a local test identity
// (TEST_UID, TEST_TOKEN, a lifetime of TEST_EXPIRES_IN seconds).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	public static final String TEST_UID = "1000000001";
	public static final String TEST_TOKEN = "weibo-test-token-1000000001";
	public static final String TEST_EXPIRES_IN = "2592000";

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", TEST_TOKEN);
		values.putString("expires_in", TEST_EXPIRES_IN);
		values.putString("uid", TEST_UID);
		listener.onComplete(values);
	}

	/** The answer was given in authorize already, so there is nothing left to deliver. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
