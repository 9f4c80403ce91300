// Stand-in for the Umeng feedback SDK's Reply (the SDK cannot be had here): one message of the
// user's feedback conversation. sent tells whether a sync has reported it sent.
package com.umeng.fb.model;

public class Reply {
	public String content;
	public boolean sent;

	Reply(String content, boolean sent) {
		this.content = content;
		this.sent = sent;
	}
}
