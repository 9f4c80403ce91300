/*
 * Wraps the Sina Weibo SDK in one process-wide instance that handles OAuth sign-in through
 * SsoHandler, fetches the signed-in user's profile, signs out, and sends text-plus-image shares
 * through the Weibo client. The constructor loads the token and SNSUser from storage. authorize
 * replaces them, and they are saved together only after the profile request succeeds. Each auth
 * result is turned into a Message on mHandler, so listener callbacks run on that handler's thread
 * rather than on the SDK callback thread. authorizeCallBack has an effect only after authorize has
 * created the SSO handler.
 */
package com.renritor.yise.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.renritor.yise.R;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.utils.FileUtils;
import com.renritor.yise.utils.PreferencesUtils;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.AccountAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboWrapper implements IWeiboHandler.Response {

	public static final String NORMAL_APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String GOOGLE_APP_KEY = "YOUR_GOOGLE_WEIBO_APP_KEY";
	
	/**
	 * These are the redirect URL and the comma-separated permission scope that the constructor
	 * passes to AuthInfo.
	 */
	public static final String REDIRECT_URL = "http://www.sample.example/";
	public static final String SCOPE = 
	"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	
	/**
	 * FileUtils serializes the signed-in SNSUser under this name; the constructor reads it and
	 * doAuthComplete writes it.
	 */
	private static final String SINA_USER_OBJ_FILE = "SinaUserObjFile.obj";
	/**
	 * This is the preference key that setSynced writes.
	 */
	private static final String BIND_SINA_WEIBO = "BindSinaWeibo";
	
	/**
	 * These are the what codes for mHandler. The auth codes and MSG_SHARE_FAILED carry a listener
	 * in obj, while MSG_SHARE_SUCCESS carries a Holder.
	 */
	private static final int MSG_AUTH_SUCCESS = 0;
	private static final int MSG_AUTH_FAIL = 1;
	private static final int MSG_SHARE_SUCCESS = 2;
	private static final int MSG_SHARE_FAILED = 3;
	
	/**
	 * getInstance creates this lazily, and it holds only the application context.
	 */
	private static WeiboWrapper instance = null;

	private Context mContext;
	/**
	 * Both null means signed out. doAuthError clears both together, but after unAuthorize mToken
	 * stays set until endSession answers.
	 */
	private Oauth2AccessToken mToken = null;
	private SNSUser mUser = null;
	
	/**
	 * This is kept so that authorizeCallBack forwards results to the handler that the latest
	 * authorize call started.
	 */
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo = null;
	

	/**
	 * Later calls return the same object and ignore their context argument.
	 */
	public static WeiboWrapper getInstance(Context ctx) {
		if (instance == null) {
			instance = new WeiboWrapper(ctx);
		}
		return instance;
	}
	
	/**
	 * Picks the app key from the package name: any name containing "google" gets GOOGLE_APP_KEY,
	 * all others get NORMAL_APP_KEY. AuthInfo, the share API, UsersAPI and AccountAPI all call
	 * this, so they always use the same key.
	 */
	public String getAppKey(){
		String id = YApplication.getApp().getPackageName();
		if (id.contains("google")) {
			return GOOGLE_APP_KEY;
		} else {
			return NORMAL_APP_KEY;
		}
	}
	
	/**  
    * 微博分享 API 实例  
    */    
    public IWeiboShareAPI  mWeiboShareAPI = null;
    
	private WeiboWrapper(Context ctx) {
		mContext = ctx.getApplicationContext();
		mToken = AccessTokenKeeper.readAccessToken(ctx);
		mAuthInfo = new AuthInfo(ctx, getAppKey(), REDIRECT_URL, SCOPE);
		
		// This restores the SNSUser that doAuthComplete saved in an earlier session.
		mUser = (SNSUser) FileUtils.readObjectFromFile(ctx, SINA_USER_OBJ_FILE);
		
		// 创建微博 API 接口类对象
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ctx, getAppKey());
		// registerApp is called once, here, and both share overloads send through this registered
		// API.
		mWeiboShareAPI.registerApp();

	}
	
	/**
	 * Returns null while signed out and after a failed auth, because doAuthError clears mToken.
	 */
	public String getToken(){
		return mToken != null ? mToken.getToken() : null;
	}
	
	public boolean isAuthorized() {
		// All three conditions must hold. For example, a stored token with mUser cleared by
		// unAuthorize counts as not authorized.
		return mToken != null && mToken.isSessionValid() && mUser != null;
	}

	/**
	 * 得到 uid、nickName、uname、avatarUrl
	 * 
	 * @return
	 */
	public SNSUser getUser() {
		return mUser;
	}

	public void setSynced(boolean sync) {
		// The preference is written only while authorized; calls made while signed out change
		// nothing.
		if (isAuthorized()) {
			PreferencesUtils.setBooleanValue(mContext, BIND_SINA_WEIBO, sync);
		}
	}

	public void authorize(Activity activity, final AuthListener listener) {
		// The old token is cleared first, so isAuthorized is false while sign-in runs.
		mToken = null;
		mSsoHandler = new SsoHandler(activity,mAuthInfo);
		QLog.LOGD("login   SsoHandler");
		mSsoHandler.authorize(new WeiboAuthListener() {

			@Override
			public void onWeiboException(WeiboException e) {
				QLog.LOGD("login error  "+e);
				// SDK errors, an invalid token, profile-request failures and cancellation all end
				// in doAuthError, each with its own code.
				doAuthError(AuthListener.ERROR_AUTH, listener);
			}
			
			@Override
			public void onComplete(Bundle values) {
				QLog.LOGD("login  sina  onComplete");
				// 从 Bundle 中解析 Token
				String token= values.getString("access_token");
				String expires_in = values.getString("expires_in");
				String uid = values.getString("uid");
				// The token is built from the raw bundle strings; isSessionValid then decides
				// whether its expiry makes it usable.
				mToken = new Oauth2AccessToken(token, expires_in);
				if (mToken.isSessionValid()) {
					mUser = new SNSUser();
					mUser.utype = SNSUser.USER_TYPE_SINA;
					mUser.uid = uid;
					
					/** 
					* 获取用户信息  
					*/  
					UsersAPI usersAPI = new UsersAPI(activity, getAppKey(), mToken);  
					// A null or non-numeric uid makes parseLong throw NumberFormatException inside
					// this SDK callback.
					long muid = Long.parseLong(uid);  
					usersAPI.show(muid, new RequestListener() {
						@Override
						public void onComplete(String response) {
							try {
								JSONObject json = new JSONObject(response);
								// All three profile keys are required. A missing key throws
								// JSONException, which reports ERROR_USER_INFO and drops the new
								// token.
								mUser.nickName = json.getString("screen_name");
								mUser.uname = json.getString("name");
								mUser.avatarUrl = json.getString("profile_image_url");
								doAuthComplete(mUser, listener);
							} catch (JSONException e) {
			
								doAuthError(AuthListener.ERROR_USER_INFO, listener);
							}

						}

						@Override
						public void onWeiboException(WeiboException e) {
							doAuthError(AuthListener.ERROR_USER_INFO, listener);
						}
					});
					
				} else {

					// Passes the literal code 1 when the returned token is not session-valid.
					doAuthError(1,listener);
				}
				
			}
			
			@Override
			public void onCancel() {
				QLog.LOGD("login onCancel");
				doAuthError(AuthListener.ERROR_CANCEL, listener);
			}
			
		});
		QLog.LOGD("login  aaaa");
	}
	
	/**
	 * Token and user are cleared before posting, so a failed attempt leaves the wrapper signed
	 * out; arg1 delivers the code to onFail.
	 */
	private void doAuthError(int errorCode, AuthListener listener) {
		Message msg = mHandler.obtainMessage(MSG_AUTH_FAIL);
		msg.arg1 = errorCode;
		msg.obj = listener;
		mToken = null;
		mUser = null;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * The token and the user are both persisted before success is posted; the handler later reads
	 * mUser rather than this argument.
	 */
	private void doAuthComplete(SNSUser u, final AuthListener listener) {
		mUser = u;
		// 保存 Token
		AccessTokenKeeper.keepAccessToken(mContext, mToken);
		
		FileUtils.saveObjectToFile(mContext, SINA_USER_OBJ_FILE, mUser);

		Message msg = mHandler.obtainMessage(MSG_AUTH_SUCCESS);
		msg.obj = listener;
		mHandler.sendMessage(msg);
	}


	public void unAuthorize() {
		// Clearing mUser first makes isAuthorized false at once.
		mUser = null;
		// 清空所有 Token 信息
		AccessTokenKeeper.clear(mContext);
		// 移除该应用的所有 Cookie
		CookieSyncManager.createInstance(mContext);
		// This removes every WebView cookie the app holds, not only Weibo's.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		
		/**
		* 异步通知微博服务器结束会话，完成后清空 Token
		*/
		AccountAPI accountAPI = new AccountAPI(mContext, getAppKey(), mToken);  
		// endSession still uses the current mToken, which is nulled only when the server answers,
		// on both success and failure.
		accountAPI.endSession(new RequestListener() {
			@Override
			public void onComplete(String response) {
				mToken = null;
			}
			@Override
			public void onWeiboException(WeiboException e) {
				mToken = null;
			}
		});
	}


	public void shareLongContent(String content, String picUrl, final MyWeiboListener listener) {
	}

	public void follow(int uid, final MyWeiboListener listener) {
	}

	public void checkFollowing(int uid, final MyWeiboListener listener) {
	}
	/**
	 * 分享文字内容（带图片） 
	 * @ctx  上下文
	 * @content 文字内容
	 * @uriStr  图片路径
	 * @transaction 唯一标识
	 */
	public void shareContentWithImage(Context ctx,String content,String uriStr,String transaction){
        //1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        weiboMessage.textObject = textObject;
        
        //2. 初始化图片对象，路径为空时使用默认图片
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeFile (uriStr);
        
        
        // A null or empty path swaps in the bundled share_wximage resource.
        if(uriStr==null || uriStr.isEmpty()){
        	QLog.LOGD("bitmap是空的");
        	Resources res=ctx.getResources();
        	bitmap= BitmapFactory.decodeResource(res,R.mipmap.share_wximage);
        }

        imageObject.setImageObject(bitmap);
        System.out.println("imageObject");
        weiboMessage.imageObject = imageObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = transaction;
		request.multiMessage = weiboMessage;
		
		// ctx must be an Activity or the cast throws ClassCastException. A true result shows a
		// sharing-in-progress toast, and false asks the user to install the Weibo client.
		if (mWeiboShareAPI.sendRequest((Activity)ctx, request)) {
			WidgetUtils.showTextToast("分享中...");  
		} else {
			WidgetUtils.showTextToast("请先安装微博客户端");
		}

	}
	
	
	
	/**
	 * 分享文字内容（带图片） 
	 * @ctx  上下文
	 * @content 文字内容
	 * @defimageId  图片资源 ID
	 * @transaction 唯一标识
	 */
	public void shareContentWithImage(Context ctx,String content,int defimageId,String transaction){
        //1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        weiboMessage.textObject = textObject;
        
        //2. 初始化图片对象
        ImageObject imageObject = new ImageObject();
        
        
        Resources res=ctx.getResources();
    	// This overload has no fallback image and shows no toast, and it ignores the result of
    	// sendRequest.
    	Bitmap bitmap= BitmapFactory.decodeResource(res,defimageId);

        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = transaction;
		request.multiMessage = weiboMessage;
		
		mWeiboShareAPI.sendRequest((Activity)ctx, request);

	}
	

    /**  
    * @see {@link IWeiboHandler.Response#onResponse}  
    * 收到微博的回调响应  
    */    
    @Override    
    public void onResponse(BaseResponse baseResp) {    
    }
	
	private void doShareError(int errorCode, MyWeiboListener listener) {
		// arg1 delivers the error code to the listener's onFail.
		Message msg = mHandler.obtainMessage(MSG_SHARE_FAILED);
		msg.arg1 = errorCode;
		msg.obj = listener;
		mHandler.sendMessage(msg);
	}
	
	private void doShareComplete(String id,  MyWeiboListener listener) {
		Message msg = mHandler.obtainMessage(MSG_SHARE_SUCCESS);
		// A Message has one obj slot, so the listener and the share id travel together in a Holder
		// that MSG_SHARE_SUCCESS unpacks.
		Holder holder = new Holder();
		holder.listener = listener;
		holder.id = id;
		msg.obj = holder;
		mHandler.sendMessage(msg);
	}
	
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// Does nothing until authorize has created mSsoHandler; the SDK handler then reports to
		// the WeiboAuthListener set up there.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance, and
	 * every listener callback runs on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTH_SUCCESS: {
				final AuthListener listener = (AuthListener) msg.obj;
				// This passes mUser as it is when the message runs.
				listener.onSuccess(mUser);
			}
				break;

			case MSG_AUTH_FAIL: {
				final AuthListener listener = (AuthListener) msg.obj;
				listener.onFail(msg.arg1);
			}
				break;

			case MSG_SHARE_SUCCESS: {
				Holder holder = (Holder)msg.obj;
				final MyWeiboListener listener = (MyWeiboListener) holder.listener;
				String id = (String) holder.id;
				
				listener.onSuccess(id);
			}
				break;

			case MSG_SHARE_FAILED: {
				final MyWeiboListener listener = (MyWeiboListener) msg.obj;
				listener.onFail(msg.arg1);
			}
				break;

			}
		}

	};
	

	/**
	 * Holder carries two values in one Message.obj; its fields are typed Object, so handleMessage
	 * casts them back.
	 */
	private static class Holder {
		public Object listener;
		public Object id;
		public Object extra;
	}
}
