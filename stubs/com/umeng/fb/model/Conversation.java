// Stand-in for the Umeng feedback SDK's Conversation (the SDK cannot be had here): the user's
// feedback messages, kept as JSON text in the context's SharedPreferences, so a new FeedbackAgent
// finds them again. No server is involved: sync reports every unsent message as sent.
// getReplyList is for tests.
package com.umeng.fb.model;

import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

	private static final String KEY_REPLIES = "replies";

	private final SharedPreferences mPrefs;
	private final List<Reply> mReplies = new ArrayList<Reply>();

	/** Reads the replies kept in prefs. */
	public Conversation(SharedPreferences prefs) {
		mPrefs = prefs;
		try {
			JSONArray array = new JSONArray(prefs.getString(KEY_REPLIES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				mReplies.add(new Reply(item.getString("content"), item.getBoolean("sent")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public Conversation addUserReply(String content) {
		mReplies.add(new Reply(content, false));
		save();
		return this;
	}

	public void sync(SyncListener listener) {
		List<Reply> sent = new ArrayList<Reply>();
		for (Reply reply : mReplies) {
			if (!reply.sent) {
				reply.sent = true;
				sent.add(reply);
			}
		}
		save();
		listener.onReceiveDevReply(new ArrayList<Reply>());
		listener.onSendUserReply(sent);
	}

	public List<Reply> getReplyList() {
		return mReplies;
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : mReplies) {
				JSONObject item = new JSONObject();
				item.put("content", reply.content);
				item.put("sent", reply.sent);
				array.put(item);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		mPrefs.edit().putString(KEY_REPLIES, array.toString()).commit();
	}
}
