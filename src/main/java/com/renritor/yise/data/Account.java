/*
 * Holds the signed-in user's profile as a lazily created singleton, persisted in the default
 * preferences and restored by load when first created. Login takes three paths: QQ or Sina
 * authorization leads to bindOAuthAccount, which posts the third-party credentials;
 * login_By_Mobile posts the given form; and getUserInfo refreshes an existing session. Each
 * accepted response goes through parseUserData, which overwrites the fields, broadcasts
 * USER_DATA_UPDATE and saves. logout clears the same fields, saves, and broadcasts so other
 * screens drop the user. The network callbacks change the fields and the login flag directly.
 */
package com.renritor.yise.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.Request;
import com.renritor.yise.R;
import com.renritor.yise.app.SettingsManager;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.BroadcastConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.network.SimpleResponseListener;
import com.renritor.yise.sns.AuthListener;
import com.renritor.yise.sns.MyWeiboListener;
import com.renritor.yise.sns.SNSUser;
import com.renritor.yise.sns.TencentWrapper;
import com.renritor.yise.sns.WeiboWrapper;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.Qoast;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.view.MobileAndCodeDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {

	/**
	 * Created on first get(); the constructor reads preferences through the application context,
	 * so the application object must already exist.
	 */
	private static Account mInstance;

	private String user_sign;

	private String uid;

	private String user_name;

	private String intro;

	private String mobile_number;

	private int sex;

	private String avatar;

	/**
	 * Lazily creates the single instance; every caller shares its fields.
	 */
	public static Account get() {
		if (mInstance == null) {
			mInstance = new Account();
		}
		return mInstance;
	}

	/**
	 * Marker for no signature; getUser_sign compares against it with equals to decide when to
	 * reload from preferences.
	 */
	private final String INVALID = "";

	/**
	 * Defaults are set first and then overwritten by load, so with nothing stored the account ends
	 * with loginState false, uid "-1" and login type 0.
	 */
	private Account() {
		user_sign = INVALID;

		mLoginType = 0;

		loginState = false;

		load(YApplication.getApp().getApplicationContext());
	}

	private int mLoginType; // 1:sina; 2:qq

	private boolean loginState;

	/**
	 * Restores fields from preferences. Signature and uid are read only while the stored login
	 * flag is true; otherwise they take the logged-out values.
	 */
	public void load(Context ctx) {
		SharedPreferences pref = SettingsManager.getDefaultPreferences(ctx);
		loginState = pref.getBoolean("com.renritor.android.account.login_state",
				false);

		sex = pref.getInt("user_sex_type", 0);

		if (loginState) {
			user_sign = pref.getString(
					"com.renritor.android.account.user_sign_v2", "");

			// uid is normally stored as a string, but getString throws when the stored value has
			// another type, so a long is tried next; if that also fails, the session is dropped
			// through logout.
			try {
				uid = pref.getString("com.renritor.android.account.uid", "-1");
			} catch (Exception e) {
				try {
					long temp = pref.getLong("com.renritor.android.account.uid", -1l);
					uid = String.valueOf(temp);
				} catch (Exception ex) {
					logout(ctx);
				}
			}

		} else {
			user_sign = INVALID;
			uid = "-1";
		}

		user_name = pref.getString("com.renritor.android.account.username", "");

		intro = pref.getString("com.renritor.android.account.description", null);

		setLoginType(pref.getInt("com.renritor.android.account.login_type", 0));

		avatar = pref.getString("com.renritor.android.account.head", null);

		mobile_number = pref.getString("user_mobile_number","");

	}

	/**
	 * Resets the profile fields to the logged-out values and saves them before broadcasting, so
	 * receivers that reload preferences see the cleared state. It then sends three local
	 * broadcasts: USER_DATA_UPDATE and USER_LOGIN, both with login=false, plus
	 * UPDATE_USER_MONEY_INFO.
	 */
	public void logout(Context ctx) {
		setLoginType(0);
		QLog.LOGD("test2:" + mLoginType);
		user_sign = INVALID;
		uid = "-1";
		loginState = false;
		user_name = "";
		mobile_number = "";
		intro = null;
		avatar = null;
		save(ctx);

		Intent intent = new Intent(BroadcastConstants.USER_DATA_UPDATE);
		intent.putExtra("login", false);

		LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);

		Intent userMoneyIntent = new Intent(
				BroadcastConstants.UPDATE_USER_MONEY_INFO);
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(userMoneyIntent);

		Intent userLoginIntent = new Intent(BroadcastConstants.USER_LOGIN);
		userLoginIntent.putExtra("login", false);
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(userLoginIntent);
	}

	public boolean isLogined() {
		return loginState;
	}

	/**
	 * Writes the profile fields under the same keys load reads. uid is always written as a string,
	 * so the next load takes the getString path; commit writes before returning.
	 */
	private void save(Context ctx) {
		SharedPreferences pref = SettingsManager.getDefaultPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("com.renritor.android.account.login_state", loginState);
		editor.putString("com.renritor.android.account.user_sign_v2", user_sign);
		editor.putString("com.renritor.android.account.username", user_name);
		editor.putString("com.renritor.android.account.uid", uid);
		editor.putString("com.renritor.android.account.description", intro);
		editor.putInt("com.renritor.android.account.login_type", mLoginType);
		editor.putString("com.renritor.android.account.head", avatar);
		editor.putString("user_mobile_number", mobile_number);
		editor.putInt("user_sex_type", sex);
		editor.commit();
	}

	private void setLoginType(int type) {
		mLoginType = type;
	}

	/**
	 * Only a Tencent login type yields a user from the wrapper; any other type, including logged
	 * out, returns null.
	 */
	public SNSUser getLoginSNSUser() {
		return mLoginType == SNSUser.USER_TYPE_TENCENT ? TencentWrapper.get(YApplication.getApp())
				.getUser() : null;
	}
	
	/**
	 * Maps sex code 1 to the male label and 2 to the female label; 0 or any other value gives no
	 * label.
	 */
	public String getSexString(){
		String sexString = "";
		if(sex == 1){
			sexString ="男";
		}else if(sex == 2){
			sexString = "女";
		}
		return sexString;
	}

	public int getSexType(){
		return sex;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * While logged in, a signature equal to INVALID is refilled from preferences; when logged out
	 * the signature is forced back to INVALID, so a stale signature is not returned after logout.
	 */
	public String getUser_sign() {
		if (isLogined()) {
			if (user_sign.equals(INVALID))
				user_sign = SettingsManager.getDefaultPreferences(
						YApplication.getApp()).getString(
						"com.renritor.android.account.user_sign_v2", "");
		} else
			user_sign = INVALID;
		return user_sign;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	
	public String getUid() {
		return uid;
	}
	
	public String getUser_Mobile_Number() {
		return mobile_number;
		
	}

	public void setUser_Mobile_Number(String mobile) {
		this.mobile_number = mobile;

	}

	/**
	 * Passes no user, so bindOAuthAccount takes its else branch: no request is sent and only
	 * user_sign is reset.
	 */
	public void initUser(Context ctx) {
		bindOAuthAccount(ctx, null, null, true);
	}

	/**
	 * Any existing QQ authorization is revoked first so authorize starts a new flow. Success hands
	 * the user to bindOAuthAccount with the progress dialog shown; failures other than a user
	 * cancel show the auth error.
	 */
	public void loginQQ(final Activity activity, final MyWeiboListener l) {
		if (TencentWrapper.get(activity).isAuthorized())
			TencentWrapper.get(activity).unAuthorize();
		TencentWrapper.get(activity).authorize(activity, new AuthListener() {

			@Override
			public void onSuccess(SNSUser user) {
				bindOAuthAccount(activity, user, l, false);
			}

			@Override
			public void onFail(int errorCode) {
				if (errorCode != AuthListener.ERROR_CANCEL) {
					Toast.makeText(activity, R.string.auth_error,
							Toast.LENGTH_SHORT).show();
					Qoast.showToast(R.string.auth_error);
				}
			}

		});
	}

	/**
	 * Fetches the profile for the current session. It re-parses only when errno reads "0" and the
	 * user is still logged in, and it passes the current login type so that type stays the same. A
	 * missing errno leaves status unequal to "0", so nothing is parsed.
	 */
	public void getUserInfo(final Context ctx) {
		String url = String.format(YSConstants.GET_USER_INFO);
		Networking.get().makeRequst(Request.Method.GET, url,
				new SimpleResponseListener(){
					@Override
					public void onSucceed(JSONObject response) {
						super.onSucceed(response);
						String status = "";
						try {
							status = response.getString("errno");

						} catch (JSONException e) {
							e.printStackTrace();

						}
						if(status.equals("0")&&Account.get().isLogined()){
							JSONObject data = response.optJSONObject("data");
							if(data != null)
								parseUserData(data, mLoginType, ctx, 0);
						}else if(status.equals("0")&&!Account.get().isLogined()){

						}

					}



		});

	}

	/**
	 * Shows a non-cancelable progress dialog unless silence is set, then posts the third-party id,
	 * type, token and device id to THIRD_PARTY_LOGIN. The token comes from the Tencent or Sina
	 * wrapper according to the user type; for other types it keeps its initial value.
	 */
	private void bindOAuthAccount(final Context ctx, final SNSUser user,
								  final MyWeiboListener listenr, final boolean silence) {

		final ProgressDialog progressDialog;

		if (!silence)
			progressDialog = new ProgressDialog(ctx);
		else
			progressDialog = null;

		if (progressDialog != null) {
			progressDialog.setCancelable(false);
			// requestFeature has to run before show, because a window feature cannot be requested
			// once the dialog's content exists.
			progressDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			progressDialog.show();
			progressDialog.setMessage(ctx.getString(R.string.binding_account));
		}

		String token = "";
		final int platform;
		if (user != null) {
			platform = user.utype;
			if (user.utype == SNSUser.USER_TYPE_TENCENT)
				token = TencentWrapper.get(ctx).getToken();
			else if(user.utype == SNSUser.USER_TYPE_SINA)
				token = WeiboWrapper.getInstance(ctx).getToken();
			String thirdparty_id = user.uid;
			String type = user.getTypeName();

			Map<String, String> params = new HashMap<String, String>();
			params.put("type", type);
			params.put("thirdparty_id", thirdparty_id);
			params.put("token", token);
			params.put("app_id", "1");
			params.put("device_type", "1");
			params.put("device_id", Utils.getDeviceUniqueID());
			// Renren users also send their avatar URL and name.
			if (user.utype == SNSUser.USER_TYPE_RENREN){
				params.put("user_face", user.avatarUrl);
				params.put("user_name", user.uname);
			}
			final ProgressDialog dialogRef = progressDialog;
			Networking.get().makeRequst(Request.Method.POST,
					YSConstants.THIRD_PARTY_LOGIN,
					new OnResponseListener<JSONObject>() {

						@Override
						public void onSucceed(JSONObject response) {
							if (dialogRef != null)
								dialogRef.dismiss();
							// optInt yields 0 for a missing errno, so a response without errno
							// counts as success here, unlike login_By_Mobile, which starts from
							// 10.
							if (response.optInt("errno") == 0) {
								JSONObject data = response.optJSONObject("data");
								if (data != null) {
									loginState = true;

									if (!silence)
										Qoast.showToast(R.string.bind_ok);

									Intent intent = new Intent(BroadcastConstants.USER_LOGIN);
									LocalBroadcastManager.getInstance(ctx)
											.sendBroadcast(intent);

									// The SNS platform is passed on, so the stored login type
									// becomes that platform.
									parseUserData(data, platform, ctx, 1);
									if (listenr != null)
										listenr.onSuccess(platform + "");
								}
							} else {
								Qoast.showToast(R.string.bind_error);
							}
						}

						@Override
						public void onError(QError error) {
							// On failure the dialog closes, the listener gets the error code, and
							// a toast appears only when silence is not set.
							if (dialogRef != null)
								dialogRef.dismiss();
							if (listenr != null) {
								listenr.onFail(error.getErrorCode());
							}
							if (!silence) {
								Qoast.showToast(R.string.bind_error);
							}

						}

					}, params);

		} else {
			user_sign = INVALID;
		}
	}

	/**
	 * Same flow as loginQQ using the Sina wrapper: the old authorization is revoked, success binds
	 * with the dialog shown, and a non-cancel failure shows the auth error.
	 */
	public void loginSina(final Activity activity, final MyWeiboListener l) {
		if (WeiboWrapper.getInstance(activity).isAuthorized())
			WeiboWrapper.getInstance(activity).unAuthorize();
		QLog.LOGD("login loginSina");
		WeiboWrapper.getInstance(activity).authorize(activity, new AuthListener() {

			@Override
			public void onSuccess(SNSUser user) {
				QLog.LOGD("login onSuccess");
				bindOAuthAccount(activity, user, l, false);

			}

			@Override
			public void onFail(int errorCode) {
				if (errorCode != AuthListener.ERROR_CANCEL) {
					Toast.makeText(activity, R.string.auth_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	
	
	/**
	 * Posts the given form to MOBILE_LOGIN and sets loginState before parsing, so the saved
	 * profile is restored by load later.
	 */
	public void login_By_Mobile(final Context ctx,Map<String, String> params,final boolean silence) {
		Networking.get().makeRequst(Request.Method.POST, YSConstants.MOBILE_LOGIN,
				new OnResponseListener<JSONObject>() {

					@Override
					public void onSucceed(JSONObject response) {
						// Starts at 10, so a missing or non-numeric errno counts as failure; any
						// non-zero status opens a MobileAndCodeDialog titled with the server's
						// errmsg.
						int status = 10;
						try {
							status = response.getInt("errno");	
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(status == 0){
							JSONObject data = response.optJSONObject("data");
							if (data != null) {
								loginState = true;
								if (!silence)
									Qoast.showToast(ctx,R.string.bind_ok,Toast.LENGTH_SHORT);
								parseUserData(data, SNSUser.USER_TYPE_MOBILE, ctx, 1);
								Intent intent = new Intent(BroadcastConstants.USER_LOGIN);
								LocalBroadcastManager.getInstance(ctx)
								.sendBroadcast(intent);
							}
						}else{
							MobileAndCodeDialog dialog = new MobileAndCodeDialog(ctx);
							dialog.show();
							dialog.setTitle(response.optString("errmsg"));	
						}
						// DISSS_MISS_DIALOG is broadcast after every successful HTTP response,
						// whether the login passed or not.
						Intent intent = new Intent(BroadcastConstants.DISSS_MISS_DIALOG);
						intent.putExtra("login", true);
						LocalBroadcastManager.getInstance(ctx)
						.sendBroadcast(intent);
						
					}

					@Override
					public void onError(QError error) {
						// The application context is used here for the toast and broadcast, in
						// place of the caller's ctx.
						Context ctx = YApplication.getApp();
							if (!silence){
								// Silent callers get no toast; otherwise a network error code
								// picks the no-connection message, and every other error picks the
								// wrong-credentials message.
								if(error.getErrorCode() == QError.ERROR_NETWORK){
									Qoast.showToast("没有网络连接，请检查网络设置");
								}else{
									Qoast.showToast("用户名或密码错误");
								}
									
							}
						System.out.println("BroadcastConstants.USER_LOGIN4");
						// USER_LOGIN goes out with login=true on this failure path too.
						Intent intent = new Intent(BroadcastConstants.USER_LOGIN);
						intent.putExtra("login", true);
						LocalBroadcastManager.getInstance(ctx)
						.sendBroadcast(intent);

					}

				}, params);

	}
	
	 /**
	  *@param status 0 远程获取  1 批量
	   */
	public void parseUserData(JSONObject data, int platform, Context ctx,int status) {
		// Overwrites each profile field from the response; absent values fall back to the
		// optString and optInt defaults, so sex becomes 0 when missing.
		user_sign = data.optString("user_sign");
		user_name = data.optString("user_name", "");
		uid = data.optString("uid");
		intro = data.optString("intro", null);
		mobile_number = data.optString("mobile_number","");
		sex = data.optInt("sex");
		avatar = data.optString("avatar", "");
		
		
		// A negative platform leaves the login type alone; getUserInfo passes the current type, so
		// it stays the same.
		if (platform >= 0) {
			setLoginType(platform);
		}
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(
				BroadcastConstants.USER_DATA_UPDATE));
		QLog.LOGD("test \u89e3\u6790\u6570\u636e:\u89e3\u6790\u5b8c\u6210\u4fdd\u5b58");
		// Saving last persists the parsed profile. Because the callers set loginState true before
		// this call, the saved flag lets load restore the signature and uid on the next start.
		save(ctx);
		
		
	}

}
