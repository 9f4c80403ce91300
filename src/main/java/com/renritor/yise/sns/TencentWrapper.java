/*
 * Wraps the Tencent QQ SDK in one shared instance for login, profile lookup, logout and sharing
 * articles, videos, goods or the app itself to QQ or Qzone. Login runs in two asynchronous steps:
 * authorize stores the openid and token from the login response, then getInfo builds an SNSUser
 * from the profile response. Each step ends in doAuthError or doAuthComplete, which post a message
 * to mHandler so the AuthListener is called on the handler's thread. The share methods fill a
 * Bundle of share fields and pass SDK results straight to MyWeiboListener without using the
 * handler. authorizeCallBack forwards activity results to the SDK, which uses them to dispatch
 * pending login and share listeners.
 */
package com.renritor.yise.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renritor.yise.R;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ArticleInfo;
import com.renritor.yise.data.ShareGoodsData;
import com.renritor.yise.utils.FileUtils;
import com.renritor.yise.utils.PreferencesUtils;
import com.renritor.yise.utils.QLog;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class TencentWrapper {
	private Context mContext;
	private Tencent mTencent;
	/**
	 * Set only after the profile fetch succeeds, and cleared on any auth error or logout;
	 * isAuthorized needs it as well as a valid SDK session.
	 */
	private SNSUser mUser;
	private String mOpenId;
	private String mAccessToken;
	/**
	 * Absolute expiry time in epoch milliseconds rather than a duration, because authorize adds
	 * the response's seconds times 1000 to the current time.
	 */
	private long mExpiresIn;
	
	/**
	 * get creates it on its first call and returns the same object afterwards.
	 */
	private static TencentWrapper mInstance;
	private static final String PREFERENCES_NAME = "tencent_wrapper_preferences";
	/**
	 * Comma-separated permission list passed to Tencent.login.
	 */
	private static final String SCOPE = "get_simple_userinfo,get_user_info,add_share,add_topic";
	private static final String OPENID_KEY = "tencent_openid";
	private static final String ACCESSTOKEN_KEY = "tencent_access_token";
	private static final String EXPIRESIN_KEY = "tencent_expires_in";
	private static final String TENCENT_USER_OBJ_FILE = "TencentUserObjFile.obj";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	
	public static final String URL_PROGRESS_IMAGE = "http://assets.example/static/img/shared_items/shared_icon.png";
	public static final String URL_IMAGE = "http://assets.example/shared/app_icon256.png";
	/**
	 * what codes for mHandler; the auth failure and share failure messages carry their error code
	 * in arg1.
	 */
	private static final int MSG_AUTH_SUCCESS = 0;
	private static final int MSG_AUTH_FAIL = 1;
	private static final int MSG_SHARE_SUCCESS = 2;
	private static final int MSG_SHARE_FAILED = 3;
	
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread that constructs the
	 * wrapper, and listener callbacks run there. For auth success, obj holds only the listener,
	 * and the user is read from mUser when the message is delivered. For share success, obj is a
	 * Holder with the listener in obj1 and the body in obj2.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_AUTH_SUCCESS:
				AuthListener successListener = (AuthListener)msg.obj;
				successListener.onSuccess(mUser);
				break;
			case MSG_AUTH_FAIL:
				AuthListener errorListener = (AuthListener)msg.obj;
				errorListener.onFail(msg.arg1);
				break;
			case MSG_SHARE_SUCCESS:	
				Holder holder = (Holder)msg.obj;
				MyWeiboListener listener = (MyWeiboListener)holder.obj1;
				String body = (String)holder.obj2;
				listener.onSuccess(body);
				break;
			case MSG_SHARE_FAILED:
				MyWeiboListener callback = (MyWeiboListener)msg.obj;
				callback.onFail(msg.arg1);
				break;
			}
		}
		
	};
	
	/**
	 * Keeps the application context so the singleton does not hold on to an activity; the SDK
	 * instance itself is created with the caller's context.
	 */
	private TencentWrapper(Context ctx) {
		mContext = ctx.getApplicationContext();
		mTencent = Tencent.createInstance(QQ_APP_ID, ctx);
		loadData();
	}
	
	/**
	 * Only the first caller's context builds the instance; contexts passed on later calls are
	 * ignored.
	 */
	public static TencentWrapper get(Context ctx) {
		if(mInstance == null) {
			mInstance = new TencentWrapper(ctx);
		}
		return mInstance;
	}
	
	private void loadData() {
	}
	
	private void saveData() {
	}
	
	public SNSUser getUser() {
		return mUser;
	}
	
	/**
	 * A login whose profile fetch failed leaves mUser null, so it reads as not authorized even
	 * though the SDK call went through.
	 */
	public boolean isAuthorized() {
		return mTencent.isSessionValid() && mUser != null;
	}
	
	/**
	 * Starts the SDK login. The listener hears the final result only after getInfo finishes, or
	 * from doAuthError on error, on cancel or on a nonzero ret.
	 */
	public void authorize(Activity activity, AuthListener listener) {
		mTencent.login(activity, SCOPE, new IUiListener() {

			public void onError(UiError error) {
				doAuthError(AuthListener.ERROR_AUTH, listener);
			}

			public void onComplete(Object response) {
				JSONObject json = (JSONObject)response;
				Log.d("TencentWrapper", "Tencent login response received");
				// A missing ret reads as -1 and is treated as a failure.
				int ret = json.optInt("ret", -1);
				if(ret == 0) {
					mOpenId = json.optString("openid");
					mAccessToken = json.optString("access_token");
					String expires = json.optString("expires_in");
					if(expires.equals("") || TextUtils.isEmpty(expires) || expires == null) {
						// fall back to 90 days when the response carries no expiry
						expires = "7776000";
					}
					// Turns the expiry seconds into an absolute deadline in milliseconds: with
					// expires_in 7776000 and a current time of 1,000,000 ms, mExpiresIn becomes
					// 1,000,000 + 7,776,000,000 = 7,777,000,000. A non-numeric value makes
					// parseLong throw NumberFormatException.
					mExpiresIn = System.currentTimeMillis() + Long.parseLong(expires) * 1000;
					Log.d("TencentWrapper", "Tencent mExpiresIn:" + mExpiresIn);
					// The openid and token are pushed into the SDK before getInfo runs, because
					// getInfo checks isSessionValid and getOpenId and builds its request from
					// getQQToken.
					mTencent.setOpenId(mOpenId);
					mTencent.setAccessToken(mAccessToken, String.valueOf(mExpiresIn));
					saveData();
					getInfo(activity, listener);
				}
				else {
					doAuthError(AuthListener.ERROR_AUTH, listener);
				}
			
			}

			public void onCancel() {
				doAuthError(AuthListener.ERROR_CANCEL, listener);
			}
			
		});
	}
	
	/**
	 * Writes the sync flag only while authorized; otherwise the call does nothing.
	 */
	public void setSynced(boolean sync) {
		if(isAuthorized())
			PreferencesUtils.setBooleanValue(mContext, "BindSinaWeibo", sync);
	}
	
	/**
	 * Returns true when authorized and no value is stored yet, and false whenever not authorized.
	 */
	public boolean isSynced() {
		if(isAuthorized()) {
			return PreferencesUtils.getBoolean(mContext, "BindSinaWeibo", true);
		}
		else {
			return false;
		}
	}

	/**
	 * Second step of authorize. It fetches the profile with the current QQ token and fills a new
	 * SNSUser from nickname and figureurl_2, using the stored openid as uid. If the session is not
	 * valid or no openid is set, it fails with ERROR_AUTH without making a request.
	 */
	private void getInfo(Activity activity, final AuthListener listener) {
		if(mTencent.isSessionValid() && mTencent.getOpenId() != null) {
			UserInfo info = new UserInfo(activity, mTencent.getQQToken());
			info.getUserInfo(new IUiListener() {

				public void onError(UiError error) {
					doAuthError(AuthListener.ERROR_USER_INFO, listener);
				}

				public void onComplete(Object value) {
					JSONObject response = (JSONObject)value;
					int ret = response.optInt("ret", -1);
					if(ret == 0) {
						mUser = new SNSUser();
						mUser.utype = SNSUser.USER_TYPE_TENCENT;
						mUser.uid = mOpenId;
						mUser.uname = mUser.nickName = response.optString("nickname");	
						mUser.avatarUrl = response.optString("figureurl_2");
						doAuthComplete(mUser, listener);
					}
					else {
						doAuthError(AuthListener.ERROR_USER_INFO, listener);
					}
				}

				// A cancelled profile request calls neither onSuccess nor onFail on the listener.
				public void onCancel() {	
				
				}
				
			});
			
		}
		else {
			doAuthError(AuthListener.ERROR_AUTH, listener);
		}
	}
	/**
	 * Clears the SDK token and mUser before posting, so isAuthorized is already false when the
	 * listener's onFail runs with errorCode from arg1.
	 */
	private void doAuthError(int errorCode, AuthListener listener) {
		Message msg = mHandler.obtainMessage(MSG_AUTH_FAIL);
		msg.arg1 = errorCode;
		msg.obj = listener;
		mTencent.setAccessToken(null, null);
		mUser = null;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Writes the user object to TENCENT_USER_OBJ_FILE before posting success. The handler reads
	 * mUser at delivery time, so the listener gets whatever user is current then.
	 */
	private void doAuthComplete(SNSUser u, AuthListener listener) {
		mUser = u;
			
		FileUtils.saveObjectToFile(mContext, TENCENT_USER_OBJ_FILE, mUser);
		
		Message msg = mHandler.obtainMessage(MSG_AUTH_SUCCESS);
		msg.obj = listener;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Passes the activity result to the SDK so it can dispatch the pending login or share
	 * listener; the mTencent null check guards the call.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public String getToken() {
		return mAccessToken;
	}

	/**
	 * Logs out of the SDK and resets the token, openid, expiry and user, so isAuthorized returns
	 * false afterwards.
	 */
	public void unAuthorize() {
		mTencent.logout(mContext);
		mUser = null;
		mAccessToken = null;
		mOpenId = null;
		mExpiresIn = 0;
		mAccessToken = null;
		saveData();
	}
	
	/**
	 * Builds a QQ share with req_type 1 that links to the article page with its id as the a_id
	 * query value. With a null article it shares the app name, the home page and URL_IMAGE
	 * instead, and cflag 2 is set only when an article is given. The SDK callback reports to
	 * listner directly: onSuccess with the response JSON, onFail with the SDK error code, or -1 on
	 * cancel.
	 */
	public void shareArticleToQQ(Activity activity, ArticleInfo discussInfo, MyWeiboListener listner) {
		final Bundle params = new Bundle();
		if (discussInfo != null) {
			params.putInt("req_type", 1);
			params.putString("title", discussInfo.getTitle());
			params.putString("targetUrl", YSConstants.SHARE_ARTICLE + "?a_id=" + discussInfo.getId());
			// getImg must not return null here, since equals is called on it; an empty string
			// selects the default URL_IMAGE.
			if (discussInfo.getImg().equals("")) {
				params.putString("imageUrl", URL_IMAGE);
			} else {
				params.putString("imageUrl", discussInfo.getImg());
			}
			params.putString("appName",  activity.getResources().getString(R.string.app_name));
			params.putInt("cflag", 2);
		}  else {
			params.putInt("req_type", 1);
			params.putString("title", activity.getResources().getString(R.string.app_name));
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			params.putString("appName", appName);
		}
		// The summary is the article title, and it is set only when an article is given.
		if (discussInfo != null) {
			params.putString("summary", discussInfo.getTitle());
		}
		QLog.LOGD("下面开始qq分享api");
		mTencent.shareToQQ(activity, params, new IUiListener() {

			public void onError(UiError uiError) {
				listner.onFail(uiError.errorCode);
			}

			public void onComplete(Object response) {
				JSONObject json = (JSONObject)response;
				listner.onSuccess(json.toString());
			}

			public void onCancel() {
				listner.onFail(-1);
			}
		});
	}
	
	/**
	 * Same as shareArticleToQQ except that the link is built on YSConstants.SHARE_VIDEO.
	 */
	public void shareVideoToQQ(Activity activity, ArticleInfo discussInfo, MyWeiboListener listner) {
		final Bundle params = new Bundle();
		if (discussInfo != null) {
			params.putInt("req_type", 1);
			params.putString("title", discussInfo.getTitle());
			params.putString("targetUrl", YSConstants.SHARE_VIDEO + "?a_id=" + discussInfo.getId());
			if (discussInfo.getImg().equals("")) {
				params.putString("imageUrl", URL_IMAGE);
			} else {
				params.putString("imageUrl", discussInfo.getImg());
			}
			params.putString("appName",  activity.getResources().getString(R.string.app_name));
			params.putInt("cflag", 2);
		}  else {
			params.putInt("req_type", 1);
			params.putString("title", activity.getResources().getString(R.string.app_name));
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			params.putString("appName", appName);
		}
		if (discussInfo != null) {
			params.putString("summary", discussInfo.getTitle());
		}
		QLog.LOGD("下面开始qq分享api");
		mTencent.shareToQQ(activity, params, new IUiListener() {

			public void onError(UiError uiError) {
				listner.onFail(uiError.errorCode);
			}

			public void onComplete(Object response) {
				JSONObject json = (JSONObject)response;
				listner.onSuccess(json.toString());
			}

			public void onCancel() {
				listner.onFail(-1);
			}
		});
	}
	
	
	/**
	 * Qzone takes imageUrl as a string list, which holds one image here; when an article is given,
	 * appName is not set. Completion reports onSuccess(null) rather than the response, and the
	 * error and completion callbacks are skipped when listner is null.
	 */
	public void shareArticleToQZone(Activity activity, ArticleInfo discussInfo, MyWeiboListener listner) {
		final Bundle params = new Bundle();
		if (discussInfo != null) {
			params.putInt("req_type", 1);
			params.putString("title", discussInfo.getTitle());
			params.putString("targetUrl", YSConstants.SHARE_ARTICLE + "?a_id=" + discussInfo.getId());
			ArrayList<String> imageUrls = new ArrayList<String>();
			if (discussInfo.getImg().equals("")) {
				imageUrls.add(URL_IMAGE);
			} else {
				imageUrls.add(discussInfo.getImg());
			}
			params.putStringArrayList("imageUrl", imageUrls);
		} else {
			params.putString("title", activity.getResources().getString(R.string.app_name));
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("appName", appName);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(URL_IMAGE);
			// This list replaces the single-string imageUrl put above, since a Bundle keeps one
			// value per key.
			params.putStringArrayList("imageUrl", imageUrls);
		}
		mTencent.shareToQzone(activity, params, new IUiListener() {
			public void onCancel() {
				listner.onFail(-1);
			}

			public void onError(UiError e) {
				if (listner != null) {
					listner.onFail(e.errorCode);
				}
			}

			public void onComplete(Object response) {
				if (listner != null) {
					listner.onSuccess(null);
				}
			}
		});
	}
	
	/**
	 * Same as shareArticleToQZone except that the link is built on YSConstants.SHARE_VIDEO.
	 */
	public void shareVideoToQZone(Activity activity, ArticleInfo discussInfo, MyWeiboListener listner) {
		final Bundle params = new Bundle();
		if (discussInfo != null) {
			params.putInt("req_type", 1);
			params.putString("title", discussInfo.getTitle());
			params.putString("targetUrl", YSConstants.SHARE_VIDEO + "?a_id=" + discussInfo.getId());
			ArrayList<String> imageUrls = new ArrayList<String>();
			if (discussInfo.getImg().equals("")) {
				imageUrls.add(URL_IMAGE);
			} else {
				imageUrls.add(discussInfo.getImg());
			}
			params.putStringArrayList("imageUrl", imageUrls);
		} else {
			params.putString("title", activity.getResources().getString(R.string.app_name));
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("appName", appName);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(URL_IMAGE);
			params.putStringArrayList("imageUrl", imageUrls);
		}
		mTencent.shareToQzone(activity, params, new IUiListener() {
			public void onCancel() {
				listner.onFail(-1);
			}

			public void onError(UiError e) {
				if (listner != null) {
					listner.onFail(e.errorCode);
				}
			}

			public void onComplete(Object response) {
				if (listner != null) {
					listner.onSuccess(null);
				}
			}
		});
	}
	
	/**
	 * 分享app到qq空间
	 */
	public void shareAppToQZone(Activity activity, String content, MyWeiboListener listner) {
		// Uses req_type 6 with the caller's content as summary and no per-item link; the image
		// list holds URL_IMAGE twice.
		final Bundle params = new Bundle();
		params.putString("title", activity.getResources().getString(R.string.app_name));
		params.putString("targetUrl", "http://www.app.example/");
		String appName = activity.getResources().getString(R.string.app_name);
		params.putString("summary", content);
		params.putString("targetUrl", "http://www.app.example/");
		params.putString("appName", appName);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(URL_IMAGE);
		imageUrls.add(URL_IMAGE);
		params.putStringArrayList("imageUrl", imageUrls);
		params.putInt("req_type", 6);
		mTencent.shareToQzone(activity, params, new IUiListener() {
			public void onCancel() {
				listner.onFail(-1);
			}

			public void onError(UiError e) {
				if (listner != null) {
					listner.onFail(e.errorCode);
				}
			}

			public void onComplete(Object response) {
				if (listner != null) {
					listner.onSuccess(null);
				}
			}
		});
	}
	
	/**
	 * Shares the app home page with content as summary. appName is written twice, and the second
	 * value, read through the application context, is the one the Bundle keeps.
	 */
	public void shareAppToQQ(Activity activity, String content, MyWeiboListener listner) {
		final Bundle params = new Bundle();  
		params.putString("title", activity.getResources().getString(R.string.app_name));
		params.putString("targetUrl", "http://www.app.example/");
		params.putString("imageUrl", URL_IMAGE);
		params.putString("appName", activity.getResources().getString(R.string.app_name));
		params.putInt("req_type", 1);
		params.putString("summary", content);
		params.putString("appName", mContext.getString(R.string.app_name)); 
		QLog.LOGD("下面开始qq分享api");
		mTencent.shareToQQ(activity, params, new IUiListener() {

			public void onError(UiError error) {
				listner.onFail(error.errorCode);	
			}

			public void onComplete(Object response) {
				JSONObject json = (JSONObject)response;
				listner.onSuccess(json.toString());
			}

			public void onCancel() {
				listner.onFail(-1);
			}
		});  
	}
	
	/**
	 * Works like shareArticleToQQ for a goods item: the name serves as both title and summary, and
	 * the link carries the id as g_id. With a null item no summary is set.
	 */
	public void shareGoodsToQQ(Activity activity, ShareGoodsData discussInfo, MyWeiboListener listner) {
		final Bundle params = new Bundle();
		if (discussInfo != null) {
			params.putInt("req_type", 1);
			params.putString("title", discussInfo.getName());
			params.putString("summary", discussInfo.getName());
			params.putString("targetUrl", YSConstants.SHARE_GOODS + "?g_id=" + discussInfo.getId());
			if (discussInfo.getImg().equals("")) {
				params.putString("imageUrl", URL_IMAGE);
			} else {
				params.putString("imageUrl", discussInfo.getImg());
			}
			params.putString("appName",  activity.getResources().getString(R.string.app_name));
			params.putInt("cflag", 2);
		}  else {
			params.putInt("req_type", 1);
			params.putString("title", activity.getResources().getString(R.string.app_name));
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			params.putString("appName", appName);
		}
		QLog.LOGD("下面开始qq分享api");
		mTencent.shareToQQ(activity, params, new IUiListener() {

			public void onError(UiError uiError) {
				listner.onFail(uiError.errorCode);
			}

			public void onComplete(Object response) {
				JSONObject json = (JSONObject)response;
				listner.onSuccess(json.toString());
			}

			public void onCancel() {
				listner.onFail(-1);
			}
		});
	}
	
	/**
	 * Qzone variant for goods, with the same single-image list and null-listener handling as
	 * shareArticleToQZone, and a g_id link built on SHARE_GOODS.
	 */
	public void shareGoodsToQZone(Activity activity, ShareGoodsData discussInfo, MyWeiboListener listner) {
		final Bundle params = new Bundle();
		if (discussInfo != null) {
			params.putInt("req_type", 1);
			params.putString("title", discussInfo.getName());
			params.putString("targetUrl", YSConstants.SHARE_GOODS + "?g_id=" + discussInfo.getId());
			ArrayList<String> imageUrls = new ArrayList<String>();
			if (discussInfo.getImg().equals("")) {
				imageUrls.add(URL_IMAGE);
			} else {
				imageUrls.add(discussInfo.getImg());
			}
			params.putStringArrayList("imageUrl", imageUrls);
		} else {
			params.putString("title", activity.getResources().getString(R.string.app_name));
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("imageUrl", URL_IMAGE);
			
			String appName = activity.getResources().getString(R.string.app_name);
			params.putString("title", appName);
			params.putString("targetUrl", "http://www.app.example/");
			params.putString("appName", appName);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(URL_IMAGE);
			params.putStringArrayList("imageUrl", imageUrls);
		}
		mTencent.shareToQzone(activity, params, new IUiListener() {
			public void onCancel() {
				listner.onFail(-1);
			}

			public void onError(UiError e) {
				if (listner != null) {
					listner.onFail(e.errorCode);
				}
			}

			public void onComplete(Object response) {
				if (listner != null) {
					listner.onSuccess(null);
				}
			}
		});
	}
	
	/**
	 * Lets one Message.obj carry two values for MSG_SHARE_SUCCESS: the listener in obj1 and the
	 * response body in obj2.
	 */
	private static class Holder {
		public Object obj1;
		public Object obj2;
		public Object obj3;
	}
}
