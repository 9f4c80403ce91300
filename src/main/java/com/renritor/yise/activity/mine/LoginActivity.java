/*
 * Login screen offering mobile-number-and-password login, QQ and Sina sign-in, and links to the
 * registration and password-recovery screens. onCreate binds the views, registers a local
 * broadcast receiver and wires the click listeners. Password login validates the input, shows a
 * non-cancelable progress dialog and hands off to Account. The result comes back as a local
 * broadcast: the receiver dismisses the dialog and closes the screen once Account reports a user.
 * The dialog field is the state shared between login, the receiver and onDestroy.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.SignOrRetrievePasswordActivity;
import com.renritor.yise.base.BaseNormalActivity;
import com.renritor.yise.data.Account;
import com.renritor.yise.network.NetWorkHelper;
import com.renritor.yise.sns.MyWeiboListener;
import com.renritor.yise.sns.TencentWrapper;
import com.renritor.yise.sns.WeiboWrapper;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.view.MobileAndCodeDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

public class LoginActivity extends BaseNormalActivity implements View.OnClickListener{

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_line)
	ImageView ivLine;
	@Bind(R.id.ll_mobile)
	AutoLinearLayout llMobile;
	@Bind(R.id.rl_mobile)
	AutoRelativeLayout rlMobile;
	@Bind(R.id.iv_lock)
	ImageView ivLock;
	@Bind(R.id.tv_forget_password)
	TextView tvForgetPassword;
	@Bind(R.id.ll_password)
	AutoRelativeLayout llPassword;
	@Bind(R.id.rl_password)
	AutoRelativeLayout rlPassword;
	@Bind(R.id.tv_login)
	TextView tvLogin;
	@Bind(R.id.tv_sign)
	TextView tvSign;
	@Bind(R.id.ll_login)
	AutoLinearLayout llLogin;
	@Bind(R.id.ll_login_by_qq)
	AutoLinearLayout llLoginByQq;
	@Bind(R.id.ll_login_by_sina)
	AutoLinearLayout llLoginBySina;
	@Bind(R.id.ll_login_type)
	AutoLinearLayout llLoginType;
	@Bind(R.id.et_mobile_number)
	EditText etMobileNumber;
	@Bind(R.id.et_password)
	EditText etPassword;
	private WeiboWrapper mWeibo;
	private TencentWrapper mTencent;
	/**
	 * Stays null until a valid password login is started. Every place that dismisses it checks for
	 * null and isShowing first.
	 */
	private ProgressDialog progressDialog;
	/**
	 * The context must be an Activity, because it is cast to apply the slide transition. Any other
	 * Context throws ClassCastException after the activity has already been launched.
	 */
	public static void startActivity(Context context){
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Binding has to come before initView, which sets listeners on the bound fields.
		ButterKnife.bind(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login");
		filter.addAction("user_data_update");
		filter.addAction("set_loading_image_on_2g");
		filter.addAction("user_register_succeed");
		filter.addAction("diss_miss_dialog");
		// The receiver stays registered for the activity's whole life and is unregistered in
		// onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
		mWeibo = WeiboWrapper.getInstance(this);
		mTencent = TencentWrapper.get(this);
		 initView();
	}
	private void initView(){
		tvLogin.setOnClickListener(this);
		tvSign.setOnClickListener(this);
		llLoginByQq.setOnClickListener(this);
		llLoginBySina.setOnClickListener(this);
		tvForgetPassword.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Both login and profile-update broadcasts end the wait: the dialog is dismissed
			// first, then setUserLoginInfo decides whether to close the screen.
			if ("user_login".equals(action)||"user_data_update".equals(action)) {
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				setUserLoginInfo();
			}else if("user_register_succeed".equals(action)){
                // After a successful registration, the new number is copied into the mobile field
                // so the user only needs to enter a password.
                String mobileNumber = intent.getStringExtra("mobileNumber");
    			etMobileNumber.setText(mobileNumber);
			}else if("diss_miss_dialog".equals(action)){
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		}
	};

	/**
	 * Closes the screen when Account reports a logged-in state, or failing that a non-empty user
	 * name. Otherwise the screen stays open for another attempt.
	 */
	protected void setUserLoginInfo() {
		if (Account.get().isLogined()) {
			finish();
		}else if(!TextUtils.isEmpty(Account.get().getUser_name())){
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to both wrappers, so whichever of the two started an
		// authorization receives its callback.
		mWeibo.authorizeCallBack(requestCode, resultCode, data);
		mTencent.authorizeCallBack(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password:
			SignOrRetrievePasswordActivity.startActivity(this, 2);
			break;
		case R.id.tv_login:
			MobclickAgent.onEvent(this, "login");
			if(!NetWorkHelper.IsHaveInternet(this)){
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			login();
			break;
		case R.id.tv_sign:
			MobclickAgent.onEvent(this, "sign");
			SignOrRetrievePasswordActivity.startActivity(this,1);
			break;
		case R.id.ll_login_by_qq:
			MobclickAgent.onEvent(this, "login_qq");
			// Unlike the password and Sina paths, an offline QQ tap returns without any message.
			if(!NetWorkHelper.IsHaveInternet(this)){
				return;
			}
			Account.get().loginQQ(this,
					new MyWeiboListener() {
						@Override
						public void onSuccess(String connectType) {
							
						}

						@Override
						public void onFail(int errorCode) {
							TencentWrapper.get(LoginActivity.this).unAuthorize();
						}
					});
			break;
		case R.id.ll_login_by_sina:
			QLog.LOGD("login sina");
			MobclickAgent.onEvent(this, "login_sina");
			if(!NetWorkHelper.IsHaveInternet(this)){
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			Account.get().loginSina(this, new MyWeiboListener() {
				@Override
				public void onSuccess(String connectType) {
					QLog.LOGD("login sina success");
					QLog.LOGD("sina登录成功了");
				}

				@Override
				public void onFail(int errorCode) {
					WeiboWrapper.getInstance(LoginActivity.this).unAuthorize();
				}
			});
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}
	/**
	 * Runs only when the number passes Utils.checkMobile and the password passes checkPassword.
	 * Only then are params filled and the request sent. Any failure shows a dialog from the check
	 * itself and sends nothing.
	 */
	private void login(){
		HashMap<String, String> params = new HashMap<String, String>();
		// When the first check fails it has already shown its dialog, so the second call happens
		// only for a valid number.
		if(!checkLoginName(etMobileNumber.getText().toString()).equals("")){
			String type = checkLoginName(etMobileNumber.getText().toString());
			if(type.equals("mobile")){
				if (checkPassword(etPassword.getText().toString())) {
					params.put("mobile_number",etMobileNumber.getText().toString());
					params.put("password",etPassword.getText().toString());
					progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(false);
					// A window feature must be requested before the window's content is set up,
					// which happens when show is called, so this line has to stay ahead of show.
					progressDialog.getWindow().requestFeature(
							Window.FEATURE_NO_TITLE);
					progressDialog.show();
					progressDialog.setMessage(getString(R.string.binding_account));
					Account.get().login_By_Mobile(this, params, false);
				}
			}
		}
	}
	private String checkLoginName(String loginName) {
		if(Utils.checkMobile(this, loginName)){
			return "mobile";
		}else{
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			dialog.setTitle("手机号无效");
		}
		return "";
	}
	/**
	 * Returns true only for a non-empty, purely alphanumeric password of at least six characters.
	 * For example, "abc123" passes, "abc12" gets the too-short dialog, and "abc_123" fails the
	 * regex and gets the toast_password dialog.
	 */
	public boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			dialog.setTitle("密码不能为空");
		} else {
			String regex = "^[0-9a-zA-Z]+$";
			if (password.matches(regex)) {
				if (password.length() >= 6) {
					return true;
				} else {
					MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
					dialog.show();
					dialog.setTitle("密码不能少于6位");
				}
			} else {
				MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
				dialog.show();
				dialog.setTitle(getString(R.string.toast_password));
			}
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
		// Dismissing here keeps a still-showing dialog from outliving its activity's window.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
}
