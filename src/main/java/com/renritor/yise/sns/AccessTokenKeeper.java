/*
 * Stores a Weibo Oauth2AccessToken as two settings entries, the token string and its expiry time,
 * and rebuilds a token from them on read.
 */
package com.renritor.yise.sns;

import android.content.Context;

import com.renritor.yise.app.SettingsManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存新浪微博的 Token（token 与过期时间），存在 SettingsManager 的 "default" 文件中
 */
public class AccessTokenKeeper {

	private static final String KEY_ACCESS_TOKEN = "weibo_access_token";
	private static final String KEY_EXPIRES_TIME = "weibo_expires_time";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		// A null token leaves any saved values untouched.
		if (token == null) {
			return;
		}
		SettingsManager.setStringValue(context, KEY_ACCESS_TOKEN, token.getToken());
		SettingsManager.setLongValue(context, KEY_EXPIRES_TIME, token.getExpiresTime());
	}

	/**
	 * 没有保存过时返回的 Token 为空，isSessionValid() 为 false
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken(
				SettingsManager.getString(context, KEY_ACCESS_TOKEN), null);
		// The expiry is set from the stored absolute time rather than passed to the constructor.
		token.setExpiresTime(SettingsManager.getLong(context, KEY_EXPIRES_TIME));
		return token;
	}

	public static void clear(Context context) {
		// Overwrites the keys with null and 0 rather than deleting them.
		SettingsManager.setStringValue(context, KEY_ACCESS_TOKEN, null);
		SettingsManager.setLongValue(context, KEY_EXPIRES_TIME, 0);
	}
}
