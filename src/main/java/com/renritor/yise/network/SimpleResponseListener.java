/*
 * Implements both JSONObject callbacks as no-ops, so a subclass can override just one.
 */
package com.renritor.yise.network;

import com.renritor.yise.utils.QError;

import org.json.JSONObject;

public class SimpleResponseListener implements OnResponseListener<JSONObject> {

	@Override
	public void onSucceed(JSONObject response) {
		
	}

	@Override
	public void onError(QError error) {
		
	}

}
