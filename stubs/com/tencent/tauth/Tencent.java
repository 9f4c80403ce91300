// Stand-in for the Tencent QQ open SDK's Tencent (the SDK cannot be had here). No QQ client is
// involved. login answers at once through onComplete with a local test identity (ret 0, openid
// TEST_OPENID, access_token TEST_TOKEN, expires_in TEST_EXPIRES_IN seconds). shareToQQ and
// shareToQzone record the Bundle in sharedToQQ / sharedToQzone and answer at once through
// onComplete that it was sent ({"ret":0}).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

	public static final String TEST_OPENID = "0123456789ABCDEF0123456789ABCDEF";
	public static final String TEST_TOKEN = "qq-test-token-0123456789ABCDEF";
	public static final String TEST_EXPIRES_IN = "7776000";

	/** Every Bundle handed to shareToQQ, oldest first; tests read it. */
	public static final List<Bundle> sharedToQQ = new ArrayList<Bundle>();
	/** Every Bundle handed to shareToQzone, oldest first; tests read it. */
	public static final List<Bundle> sharedToQzone = new ArrayList<Bundle>();

	private String mOpenId;
	private String mAccessToken;
	private long mExpiresTime;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", TEST_OPENID);
			response.put("access_token", TEST_TOKEN);
			response.put("expires_in", TEST_EXPIRES_IN);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mAccessToken) && System.currentTimeMillis() < mExpiresTime;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	/** expiresIn is a lifetime in seconds, counted from now; a null token ends the session. */
	public void setAccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpiresTime = 0;
		if (!TextUtils.isEmpty(expiresIn)) {
			mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	public String getOpenId() {
		return mOpenId;
	}

	public QQToken getQQToken() {
		return new QQToken(mOpenId, mAccessToken);
	}

	public void logout(Context context) {
		mOpenId = null;
		mAccessToken = null;
		mExpiresTime = 0;
	}

	/** Answers were given at once, so there is nothing left to deliver. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		sharedToQQ.add(params);
		listener.onComplete(sentResponse());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		sharedToQzone.add(params);
		listener.onComplete(sentResponse());
	}

	private static JSONObject sentResponse() {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return response;
	}
}
