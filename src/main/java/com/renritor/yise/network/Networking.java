/*
 * Wraps one Volley RequestQueue as a process-wide singleton, which must be created with
 * createInstance before get() returns anything. Each request parses the response body as a
 * JSONObject, and the response listener then branches on the errno field. Transport and parse
 * failures arrive as a VolleyError and are wrapped in QError. Every request goes through
 * makeRequst(Request), which turns off caching and retries before queueing.
 */
package com.renritor.yise.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.renritor.yise.utils.QError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 网络请求入口：一个 RequestQueue，请求返回 org.json 的 JSONObject。
 * errno 为负数时走 onError(new QError(errno))，其余（包括 errno != 0）都交给 onSucceed。
 */
public class Networking {

	private static Networking mInstance;

	private RequestQueue mRequestQueue;

	private Networking(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * Only the first context is used; later calls return the existing instance whatever context
	 * they pass.
	 */
	public static Networking createInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Networking(context);
		}
		return mInstance;
	}

	/**
	 * Returns null until createInstance has run.
	 */
	public static Networking get() {
		return mInstance;
	}

	public void start() {
		mRequestQueue.start();
	}

	public void makeRequst(int method, String url, OnResponseListener<JSONObject> listener) {
		makeRequst(method, url, listener, null);
	}

	/**
	 * GET 请求的参数调用者已经拼在 url 上，params 只用于计算 sign；POST 时 params 是表单内容。
	 */
	public void makeRequst(int method, String url, final OnResponseListener<JSONObject> listener,
			Map<String, String> params) {
		JSONObjectRequest request = new JSONObjectRequest(method, url,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// A missing errno reads as 0, so {"errno":-2} goes to onError, while
						// {"errno":3} or a body without errno goes to onSucceed.
						int errno = response.optInt("errno");
						if (errno < 0) {
							listener.onError(new QError(errno));
						} else {
							listener.onSucceed(response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						listener.onError(new QError(volleyError));
					}
				}, params);
		makeRequst(request);
	}

	public void makeRequst(Request<?> request) {
		// Responses are not cached, so every call goes to the network.
		request.setShouldCache(false);
		// 不重试（POST 不能重复提交）；超时 10 秒
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQueue.add(request);
	}

	private static class JSONObjectRequest extends BaseRequest<JSONObject> {

		public JSONObjectRequest(int method, String url, Response.Listener<JSONObject> listener,
				Response.ErrorListener errorListener, Map<String, String> params) {
			super(method, url, listener, errorListener, params);
		}

		@Override
		protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
			try {
				// The body is decoded as UTF-8 whatever charset the headers name; text that is not
				// JSON becomes a ParseError, which reaches the error listener as a VolleyError.
				String text = new String(response.data, "UTF-8");
				return Response.success(new JSONObject(text),
						HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
				return Response.error(new ParseError(e));
			} catch (JSONException e) {
				return Response.error(new ParseError(e));
			}
		}
	}
}
