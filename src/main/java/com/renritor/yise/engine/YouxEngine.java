/*
 * Fetches article, goods, tag and favourites data from a JSON HTTP API and reports each result on
 * the default EventBus as an EventMessage carrying the caller's requestCode. Each fetch method
 * builds a query map, appends it to the URL and passes both to Networking. On success it re-parses
 * the response with fastjson and, when errno is 0, puts a parsed list or object into a per-call
 * Bundle. It then hands the response to parseData, which adds the success flag and either the raw
 * content or the errno, then posts the message. Transport failures skip parseData: a toast is
 * shown and success=false with the QError code is posted directly. getTabInfoList differs: it
 * posts under code 415 with its own tag, and only when errno is 0.
 */
package com.renritor.yise.engine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.nostra13.universalimageloader.utils.L;
import com.renritor.yise.R;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ArticleData;
import com.renritor.yise.data.ArticleInfo;
import com.renritor.yise.data.ContentData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.GoodsDetailData;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.data.ShopEntity;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.JsonUtils;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.SingletonUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YouxEngine {

	/**
	 * Sender tag on every EventMessage posted by parseData and the error callbacks, so subscribers
	 * can tell these results from other sources; getTabInfoList uses "tabInfo" instead.
	 */
	public static String TAG = "YouxEngine";

	private static YouxEngine instance;

	/**
	 * Lazily creates the single shared engine on first call; the lock is taken only while instance
	 * is still null, and the inner re-check stops two threads racing through the first call from
	 * both constructing one.
	 */
	public static YouxEngine getInstance() {
		if (instance == null) {
			synchronized (SingletonUtils.class) {
				if (instance == null) {
					instance = new YouxEngine();
				}
			}
		}
		return instance;
	}

	/*
	 * 获取文章列表
	 */
	public void getArticleList(final Context mContext,
			final int requestCode, final String url, final int page,
			final int pagenum) {
		// Final so both callbacks can fill it; one bundle per call holds everything the subscriber
		// receives for this requestCode.
		final Bundle bundle = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(pagenum));

		// The same params map is both encoded into the URL here and passed as the last argument to
		// makeRequst.
		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						Log.d(TAG, response.toString());
						try {

							// Re-parses the org.json response into a fastjson object so the data
							// array can be bound to model classes; errno itself is read from the
							// org.json object, where optInt yields 0 when the key is absent, so a
							// reply without errno takes the success branch.
							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());

							if (response.optInt("errno") == 0) {

								List<ArticleData> data;
								// If the reply has no data array, getJSONArray returns null and
								// toString throws; the catch below only prints the trace, so no
								// event is posted for this request.
								data = JsonUtils.parseArray(
										jb1.getJSONArray("data").toString(),
										ArticleData.class);

								// Copied into an ArrayList because putSerializable needs a
								// Serializable type; a null or empty parse still stores an empty
								// list, so "youxuanList" is present whenever errno is 0.
								ArrayList<ArticleData> list = new ArrayList<ArticleData>();
								if (!ListUtils.isEmpty(data)) {
									list.addAll(data);
								}
								bundle.putSerializable("youxuanList", list);
							}
							// Called for nonzero errno too, so the subscriber still gets an event
							// with success=false and the server's errno.
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						// Every onError in this class except getTabInfoList's follows this shape:
						// toast, success=false, errno taken from the QError code, then a direct
						// post with the same requestCode.
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	public interface OnRequestListener {

		/**
		 * 請求成功，返回List
		 * 
		 * @param listBeen
		 */
		public void onSuccess(List<ArticleData> listBeen);

		/**
		 * 請求失敗
		 * 
		 * @param msg
		 */
		public void onFailed(final String msg);

		/**
		 * 網絡錯誤
		 */
		public void onNetWrong();

	}

	/*
	 * 根据标签ID获取文章
	 */
	public void getAListByTb(final Context mContext,
			final int requestCode, final String url, final int page,
			final int pagenum, String type, String r_id) {
		// Same flow as getArticleList, with type and r_id added to the query; results go under
		// "listInfoByTab".
		final Bundle bundle = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(pagenum));
		params.put("type", type);
		params.put("r_id", r_id);

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						Log.d(TAG, response.toString());
						try {

							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());

							if (response.optInt("errno") == 0) {

								List<ListInfoByTab> data;
								// Binds straight through fastjson rather than JsonUtils; an absent
								// data array ends in the catch with no event, as in
								// getArticleList.
								data = JSON.parseArray(
										jb1.getJSONArray("data").toJSONString(),
										ListInfoByTab.class);

								ArrayList<ListInfoByTab> list = new ArrayList<ListInfoByTab>();
								if (!ListUtils.isEmpty(data)) {
									list.addAll(data);
								}
								bundle.putSerializable("listInfoByTab", list);
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	/*
	 * 获取标签list
	 */
	public void getTabInfoList(final String url) {

		// The URL is used unchanged and no params map is passed; no requestCode or Context is
		// involved.
		Networking.get().makeRequst(Request.Method.GET, url,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {

						// Created per response, since nothing is shared with an error path here.
						Bundle bundle = new Bundle();

						try {
							Log.d(TAG, response.toString());
							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());

							if (response.optInt("errno") == 0) {

								List<TabInfo> data = JSON.parseArray(
										jb1.getJSONArray("data").toJSONString(),
										TabInfo.class);

								ArrayList<TabInfo> list = new ArrayList<TabInfo>();

								// Unlike the other list methods, the key is written only for a
								// non-empty list, so a subscriber can get this event with no
								// "tabInfo" entry and getSerializable returning null.
								if (!ListUtils.isEmpty(data)) {
									list.addAll(data);
									bundle.putSerializable("tabInfo", list);
								}
								// Bypasses parseData: the bundle has no "success" or "content"
								// entry, and a nonzero errno produces no event at all.
								EventBus.getDefault().post(
										new EventMessage(
												415,
												"tabInfo", bundle));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Transport failures are dropped: no toast and no event, so a subscriber
					// waiting on code 415 hears nothing.
					@Override
					public void onError(QError error) {

					}
				}, null);
	}

	/*
	 * 根据ID获取商品列表
	 */
	public void getShopList(final Context mContext, 
			final int requestCode, final String url, final String id,
			final int page, final int pagenum) {

		final Bundle bundle = new Bundle();
		// The requested id goes into the bundle before the call, so every outcome, including
		// onError, carries it back for matching against the request; the server receives it as
		// a_id.
		bundle.putString("id", id);
		Map<String, String> params = new HashMap<String, String>();
		params.put("a_id", id);
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(pagenum));

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {

							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());
							if (response.optInt("errno") == 0) {

								List<ShopEntity> data = JSON.parseArray(
										jb1.getJSONArray("data").toJSONString(),
										ShopEntity.class);
								ArrayList<ShopEntity> list = new ArrayList<ShopEntity>();
								if (!ListUtils.isEmpty(data)) {
									list.addAll(data);
								}
								// getCollectionGoodsList uses the same "shoplist" key, so
								// subscribers must tell the two apart by requestCode.
								bundle.putSerializable("shoplist", list);
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	/*
	 * 获取收藏商品列表
	 */
	public void getCollectionGoodsList(final Context mContext, 
			final int requestCode, final String url, final int page,
			final int pagenum) {

		// Same shape as getShopList but with only page and limit in the query and no id in the
		// bundle.
		final Bundle bundle = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(pagenum));

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {

							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());
							if (response.optInt("errno") == 0) {

								List<ShopEntity> data = JSON.parseArray(
										jb1.getJSONArray("data").toJSONString(),
										ShopEntity.class);
								ArrayList<ShopEntity> list = new ArrayList<ShopEntity>();
								if (!ListUtils.isEmpty(data)) {
									list.addAll(data);
								}
								bundle.putSerializable("shoplist", list);
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);

	}

	/*
	 * 根据文章id获取文章信息
	 */
	public void getArticleInfo(final Context mContext, 
			final int requestCode, final String url, final String id) {
		// Fetches one article by id, sent as a_id; data is a single object rather than an array.
		final Bundle bundle = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		params.put("a_id", id);

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {
							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());
							if (response.optInt("errno") == 0) {
								// A reply whose data is missing makes getJSONObject return null
								// and toJSONString throw, so the catch swallows it and no event is
								// posted.
								ArticleInfo info = JSON.parseObject(
										jb1.getJSONObject("data")
												.toJSONString(),
										ArticleInfo.class);
								bundle.putSerializable("articleInfo", info);
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	/*
	 * 获取同标签库中商品
	 */
	public void getSameShop(final Context mContext, 
			final int requestCode, final String url, final String id,
			final int page, final int pagenum) {
		final Bundle bundle = new Bundle();
		// As in getShopList the id is echoed in the bundle, but here it is sent as tag2_id;
		// results go under "sameShoplist".
		bundle.putString("id", id);
		Map<String, String> params = new HashMap<String, String>();
		params.put("tag2_id", id);
		params.put("page", String.valueOf(page));
		params.put("limit", String.valueOf(pagenum));

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {

							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());
							if (response.optInt("errno") == 0) {

								List<ShopEntity> data = JSON.parseArray(
										jb1.getJSONArray("data").toJSONString(),
										ShopEntity.class);
								ArrayList<ShopEntity> list = new ArrayList<ShopEntity>();
								if (!ListUtils.isEmpty(data)) {
									list.addAll(data);
								}
								bundle.putSerializable("sameShoplist", list);
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	/*
	 * 获取商品页面的信息
	 */
	public void getShopInfo(final Context mContext, 
			final int requestCode, final String url, final String id) {
		final Bundle bundle = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		// The id is sent as plain id, and the parsed GoodsDetailData is stored under "shopinfo".
		params.put("id", id);

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {

							com.alibaba.fastjson.JSONObject jb1 = JSON
									.parseObject(response.toString());
							if (response.optInt("errno") == 0) {
								GoodsDetailData info = JSON.parseObject(
										jb1.getJSONObject("data")
												.toJSONString(),
										GoodsDetailData.class);
								bundle.putSerializable("shopinfo", info);
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	/*
	 * 获取标签二中的信息
	 */
	public void getTag2Info(final Context mContext, 
			final int requestCode, final String url, final String id) {
		final Bundle bundle = new Bundle();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);

		String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

		Networking.get().makeRequst(Request.Method.GET, requestUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						// Stays null when errno is nonzero, so parseData then fails inside its try
						// and posts success=false with the errno put in the else branch below.
						com.alibaba.fastjson.JSONObject jb1 = null;
						try {
							if (response.optInt("errno") == 0) {

								// Unlike the other methods, only the inner data object is
								// converted, so jb1 holds that object and parseData later reads
								// errno and writes "content" from it, not from the whole reply.
								JSONObject jb2 = response
										.optJSONObject("data");

								jb1 = JSON.parseObject(jb2.toString());

								List<ContentData> conentInfo = JSON
										.parseArray(
												jb1.getJSONArray("content")
														.toJSONString(),
												ContentData.class);
								// The cast relies on the list returned by fastjson being
								// Serializable; if it were not, the ClassCastException would be
								// caught and no event posted.
								bundle.putSerializable("conentInfo",
										(Serializable) conentInfo);
							} else {
								bundle.putString("errno", String.valueOf(response.optInt("errno")));
							}
							parseData(mContext, jb1, requestCode, bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						WidgetUtils.showTextToast(R.string.network_error);
						bundle.putBoolean("success", false);
						bundle.putString("errno", String.valueOf(error.getErrorCode()));
						EventBus.getDefault().post(
								new EventMessage(requestCode,
										YouxEngine.TAG, bundle));
					}

				}, params);
	}

	/**
	 * Final step for every request method except getTabInfoList: it fills in the outcome and posts
	 * one EventMessage with TAG and the caller's requestCode. Example: content
	 * {"errno":3,"errmsg":"x"} gives success=false and errno "3", while an errno equal to
	 * REQUEST_OK gives success=true and the full JSON string under "content".
	 */
	private void parseData(Context mContext,
			com.alibaba.fastjson.JSONObject content, int requestCode,
			Bundle bundle) {

		try {
			// The serialize-and-reparse copy makes a null content throw here, which sends control
			// to the catch below, the path getTag2Info relies on.
			com.alibaba.fastjson.JSONObject result = JSON.parseObject(content
					.toJSONString());
			// getIntValue yields 0 when errno is missing, so how such content is classed depends
			// on the value of REQUEST_OK.
			int resultCode = result.getIntValue("errno");
			if (resultCode == YSConstants.REQUEST_OK) {
				bundle.putBoolean("success", true);
				bundle.putString("content", content.toJSONString());

				L.d("接口处理成功");

			} else {
				// errmsg only decides whether a log line is written; it is never put into the
				// bundle.
				if (StringUtils.isEmpty(result.getString("errmsg"))) {
					L.d("接口返回数据出错");
				}
				bundle.putBoolean("success", false);
				bundle.putString("errno", String.valueOf(resultCode));

			}
			EventBus.getDefault().post(
					new EventMessage(requestCode, YouxEngine.TAG, bundle));

		} catch (Exception e) {
			// This path sets no errno of its own, so the bundle keeps whatever the caller stored
			// earlier, such as getTag2Info's errno, alongside success=false.
			QLog.LOGI("" + e.toString());
			bundle.putBoolean("success", false);
			EventBus.getDefault().post(
					new EventMessage(requestCode, YouxEngine.TAG, bundle));
		}
	}
}
