// Stand-in for the Sina Weibo open API's UsersAPI (the SDK cannot be had here). show answers at
// once with a local profile: screen_name and name TEST_NAME, profile_image_url TEST_AVATAR_URL.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

	public static final String TEST_NAME = "微博测试用户";
	public static final String TEST_AVATAR_URL = "http://127.0.0.1/weibo_test_avatar.png";

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void show(long uid, RequestListener listener) {
		JSONObject user = new JSONObject();
		try {
			user.put("screen_name", TEST_NAME);
			user.put("name", TEST_NAME);
			user.put("profile_image_url", TEST_AVATAR_URL);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(user.toString());
	}
}
