// Stand-in for the Tencent QQ open SDK's QQToken (the SDK cannot be had here): the openid and
// access token a signed-in Tencent instance hands to com.tencent.connect.UserInfo.
package com.tencent.connect.auth;

public class QQToken {

	private final String mOpenId;
	private final String mAccessToken;

	public QQToken(String openId, String accessToken) {
		mOpenId = openId;
		mAccessToken = accessToken;
	}
}
