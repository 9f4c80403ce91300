// Stand-in for the Tencent QQ open SDK's com.tencent.connect.UserInfo (the SDK cannot be had
// here). getUserInfo answers at once through onComplete with a local profile: ret 0, nickname
// TEST_NICKNAME, figureurl_2 TEST_AVATAR_URL.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public static final String TEST_NICKNAME = "QQ测试用户";
	public static final String TEST_AVATAR_URL = "http://127.0.0.1/qq_test_avatar.png";

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		JSONObject info = new JSONObject();
		try {
			info.put("ret", 0);
			info.put("nickname", TEST_NICKNAME);
			info.put("figureurl_2", TEST_AVATAR_URL);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(info);
	}
}
