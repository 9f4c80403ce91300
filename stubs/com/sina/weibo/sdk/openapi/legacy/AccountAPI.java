// Stand-in for the Sina Weibo open API's AccountAPI (the SDK cannot be had here). endSession
// answers at once that the session has ended.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class AccountAPI {

	public AccountAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void endSession(RequestListener listener) {
		listener.onComplete("{\"result\":true}");
	}
}
