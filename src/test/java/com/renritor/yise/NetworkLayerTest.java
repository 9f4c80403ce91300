/*
 * Checks the app's network layer against the test server: the headers BaseRequest builds, how
 * Networking routes replies to an OnResponseListener, and the errno the engines put in their
 * events. Answer stores the last reply or error, and each test polls its fields after a request.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.volley.Response;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.network.BaseRequest;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.QError;
import com.android.volley.NetworkResponse;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class NetworkLayerTest extends ServerTestCase {

	/**
	 * Each callback only stores its argument. Tests wait until json or error is set.
	 */
	static class Answer implements OnResponseListener<JSONObject> {
		JSONObject json;
		QError error;

		@Override
		public void onSucceed(JSONObject response) {
			json = response;
		}

		@Override
		public void onError(QError e) {
			error = e;
		}
	}

	@Test
	public void headersCarryUserSignTimestampAndSignOverSortedValues() throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("page", "1");
		params.put("a_id", "7");
		BaseRequest<String> request = new BaseRequest<String>(1, "http://127.0.0.1/", null, null, params) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				return null;
			}
		};
		Map<String, String> headers = request.getHeaders();
		// The values are joined in key order a_id, page, timestamp, usersign: "7", then "1", then
		// the two headers' values. So timestamp and usersign are signed as well.
		String values = "7" + "1" + headers.get("timestamp") + headers.get("usersign");
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(("SIGN_PREFIX_PLACEHOLDER" + values + "SIGN_SUFFIX_PLACEHOLDER").getBytes("UTF-8"));
		// BigInteger(1, digest) reads the SHA-1 digest as a positive number, and %040x writes its
		// 160 bits as 40 lowercase hex digits with leading zeros kept.
		assertEquals(String.format("%040x", new BigInteger(1, digest)), headers.get("sign"));
		assertEquals("yise_yise", headers.get("appchannel"));
		assertFalse(headers.get("deviceid").isEmpty());
	}

	@Test
	public void repliesGoToOnSucceedAndNegativeErrnoOrTransportFailureToOnError() throws Exception {
		Answer empty = new Answer();
		Networking.get().makeRequst(0, YSConstants.GETSHOPLIST + "?a_id=1&page=9&limit=20", empty);
		waitFor(() -> empty.json != null || empty.error != null);
		// A reply with errno 2001 for page 9 still reaches onSucceed, with its whole JSON.
		assertEquals(2001, empty.json.getInt("errno"));

		login("13800000000", "123456");
		Map<String, String> taken = new HashMap<>();
		taken.put("user_name", "搭配达人");
		Answer duplicate = new Answer();
		// Asking for a user name that is already taken gives errno -4, which arrives at onError as
		// the error code.
		Networking.get().makeRequst(1, YSConstants.UPDATE_USER_INFO, duplicate, taken);
		waitFor(() -> duplicate.json != null || duplicate.error != null);
		assertEquals(-4, duplicate.error.getErrorCode());

		Answer refused = new Answer();
		// Port 1 refuses the connection, and that transport failure becomes QError.ERROR_NETWORK.
		Networking.get().makeRequst(0, "http://127.0.0.1:1/", refused);
		waitFor(() -> refused.json != null || refused.error != null);
		assertEquals(QError.ERROR_NETWORK, refused.error.getErrorCode());
	}

	@Test
	public void failureEventsCarryErrno() throws Exception {
		Events events = new Events();
		YouxEngine.getInstance().getTag2Info(YApplication.getApp(), EventConstants.getTag2Info, YSConstants.GET_TAG2_INFO, "32");
		// The engine puts the errno into the event's bundle as a string.
		assertEquals("2001", events.await(EventConstants.getTag2Info).getBundle().getString("errno"));

		Events failed = new Events();
		// An unreachable URL for the shop comments gives success false, with ERROR_NETWORK as the
		// errno string.
		BaikEngine.getInstance().getShopComment(YApplication.getApp(), EventConstants.rfgoodscomments, "http://127.0.0.1:1/", "1", 1, 20);
		EventMessage message = failed.await(EventConstants.rfgoodscomments);
		assertFalse(message.getBundle().getBoolean("success"));
		assertEquals(String.valueOf(QError.ERROR_NETWORK), message.getBundle().getString("errno"));
	}
}
