// Stand-in for the Sina Weibo SDK's AuthInfo (the SDK cannot be had here): the app key, redirect
// URL and scope of a sign-in. The stand-in sign-in does not need them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
