// Stand-in for the Umeng feedback SDK's UserInfo (the SDK cannot be had here): the contact
// details sent with the feedback.
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

	private Map<String, String> mContact = new HashMap<String, String>();

	public Map<String, String> getContact() {
		return mContact;
	}

	public void setContact(Map<String, String> contact) {
		mContact = contact;
	}
}
