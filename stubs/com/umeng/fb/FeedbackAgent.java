// Stand-in for the Umeng feedback SDK's FeedbackAgent (the SDK cannot be had here): the user's
// contact details and the default conversation, both kept in the context's SharedPreferences
// file PREFS_NAME, so that a new agent finds them again.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {

	public static final String PREFS_NAME = "umeng_feedback_stub";
	private static final String KEY_CONTACT = "contact";

	private final SharedPreferences mPrefs;

	public FeedbackAgent(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** null until setUserInfo has been called once. */
	public UserInfo getUserInfo() {
		String text = mPrefs.getString(KEY_CONTACT, null);
		if (text == null) {
			return null;
		}
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(text);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				contact.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		UserInfo info = new UserInfo();
		info.setContact(contact);
		return info;
	}

	public void setUserInfo(UserInfo info) {
		String text = new JSONObject(info.getContact()).toString();
		mPrefs.edit().putString(KEY_CONTACT, text).commit();
	}

	public Conversation getDefaultConversation() {
		return new Conversation(mPrefs);
	}
}
