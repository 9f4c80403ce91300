/*
 * Runs one screen in three modes chosen by the integer "type" extra: account sign-up (1), checking
 * a phone and SMS code before a password reset (2), and setting the new password (3). Mode 2, once
 * the server accepts the code, opens a second copy of this screen in mode 3 and passes it the
 * phone number and code. Every request goes through Networking, and replies are shown in a shared
 * MobileAndCodeDialog or a LoginAlertDialog. One Handler drives the code-resend countdown and the
 * mode-2 result. A local "finish_input_activity" broadcast closes every open copy once the flow
 * completes.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseNormalActivity;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.SimpleResponseListener;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.Qoast;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.LoginAlertDialog;
import com.renritor.yise.view.MobileAndCodeDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity handles all three clicks itself in onClick: get code, commit and back.
 */
public class SignOrRetrievePasswordActivity extends BaseNormalActivity implements View.OnClickListener{

    /**
     * These fields are null until ButterKnife.bind in onCreate fills them through the generated
     * binder. They must stay non-private so the binder can assign them.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_mobile_number)
    EditText etMobileNumber;
    @Bind(R.id.ll_mobile)
    AutoLinearLayout llMobile;
    @Bind(R.id.rl_mobile)
    AutoRelativeLayout rlMobile;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.ll_code)
    AutoRelativeLayout llCode;
    @Bind(R.id.rl_code)
    AutoRelativeLayout rlCode;
    @Bind(R.id.iv_lock)
    ImageView ivLock;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.ll_password)
    AutoRelativeLayout llPassword;
    @Bind(R.id.rl_password)
    AutoRelativeLayout rlPassword;
    @Bind(R.id.iv_re_lock)
    ImageView ivReLock;
    @Bind(R.id.et_re_password)
    EditText etRePassword;
    @Bind(R.id.ll_re_password)
    AutoRelativeLayout llRePassword;
    @Bind(R.id.rl_re_password)
    AutoRelativeLayout rlRePassword;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    /**
     * The mode is read from the intent in initView. A missing extra gives 0, and that value
     * matches no branch, so every row stays visible with the layout's default texts.
     */
    private int type;
    /**
     * This field and code are only filled when the screen is opened with the four-argument
     * starter. Mode 3 sends them in forgetPassword in place of the hidden inputs.
     */
    private String mobileNumber;
    private String code;
    private MobileAndCodeDialog dialog;
    /**
     * Seconds left before the get-code button can be used again. getCode resets it to 60 on each
     * successful send.
     */
    private int countTime = 60;

    /**
     * Opens the screen without a phone number or code extra, so those fields read as null in the
     * new instance.
     */
    public static void startActivity(Activity from, int type) {
        Intent intent = new Intent(from, SignOrRetrievePasswordActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Used for mode 3, which needs the number and code already accepted by the server.
     */
    public static void startActivity(Activity from, int type, String mobileNumber, String code) {
        Intent intent = new Intent(from, SignOrRetrievePasswordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mobileNumber", mobileNumber);
        intent.putExtra("code", code);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_or_retrieve_password);
        // The binding has to happen before initView, because initView reads the views at once.
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_input_activity");
        // The receiver stays registered until onDestroy, so a closing broadcast from another copy
        // of this screen also finishes this one.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type",0);
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        code = getIntent().getStringExtra("code");
        // Mode 2 hides both password rows, and mode 3 hides the phone and code rows, so each step
        // shows only the inputs it sends.
        if (type==2){
            rlPassword.setVisibility(View.GONE);
            rlRePassword.setVisibility(View.GONE);
            tvCommit.setText(R.string.next);
            tvTitle.setText(R.string.forget_pwd);
        }else if (type==3){
            rlMobile.setVisibility(View.GONE);
            rlCode.setVisibility(View.GONE);
            tvTitle.setText(R.string.forget_pwd);
            tvCommit.setText(R.string.ok);
        }else if (type==1){
            tvCommit.setText(R.string.complete_sign);
            tvTitle.setText(R.string.sign);
        }
        tvCommit.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // One dialog instance is reused for every validation and server message, and only its
        // title changes each time.
        dialog = new MobileAndCodeDialog(this);

        // The commit check turns the password fields red when they differ. The next edit of either
        // field turns that field white again.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                etPassword.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etRePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                etRePassword.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Each copy of this screen finishes when the broadcast arrives, and that includes the copy
     * that sent it through finishActivity.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("finish_input_activity".equals(action)){
                finish();
            }
        }
    };

    // 0: code accepted, go on to set a new password; 1: code rejected
    private Handler mmHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // The new mode-3 copy gets the trimmed number and code from this screen. This
                    // copy stays open behind it until the reset succeeds and the closing broadcast
                    // arrives.
                    startActivity(SignOrRetrievePasswordActivity.this, 3,etMobileNumber.getText().toString().trim(), etCode.getText().toString().trim());
                    break;
                case 1:
                    dialog.show();
                    dialog.setTitle("验证码不正确，请重新输入");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the trimmed inputs together with fixed app and device values and the device id. The
     * server's reply decides which dialog appears.
     */
    private void registerMobile() {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("code",etCode.getText().toString().trim());
        params.put("mobile_number",etMobileNumber.getText().toString().trim());
        params.put("password",etPassword.getText().toString().trim());
        params.put("repeat_password",etRePassword.getText().toString().trim());
        params.put("app_id","1");
        params.put("device_type","1");
        params.put("device_id",Utils.getDeviceUniqueID());
        Networking.get().makeRequst(1, YSConstants.MOBILE_REGISTER, new SimpleResponseListener(){
            @Override
            public void onSucceed(JSONObject response) {
                super.onSucceed(response);
                System.out.println("response.optInt = "+response.optString("errno"));
                // org.json's optInt returns 0 when "errno" is missing or not a number, so such a
                // reply also takes this first branch.
                if (response.optInt("errno")==0){
                    // Type 1 has no mobileNumber extra: the dialog's broadcast carries the number just registered.
                    mobileNumber = etMobileNumber.getText().toString().trim();
                    if (!isFinishing()){
                        dialog(getString(R.string.sign_ok),getString(R.string.sign_happy));
                    }
                }else if (response.optInt("errno")==1114){
                    if (!isFinishing()){
                        dialog.show();
                        dialog.setTitle(getString(R.string.phone_num_havesign));
                    }
                }else {
                    if (!isFinishing()){
                        dialog.show();
                        dialog.setTitle(getString(R.string.sign_fail));
                    }
                }
            }

            @Override
            public void onError(QError error) {
                super.onError(error);
                // Only error code 2 shows a toast. Every other error goes only to the superclass
                // handler.
                if (error.getErrorCode() == 2) {
                    Qoast.showToast(R.string.network_setting);
                }
            }
        }, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_code:
                // This empty check compares the raw text without trimming, so a number made only
                // of spaces passes on to checkMobile.
                if (etMobileNumber.getText().toString().equals("")){
                    WidgetUtils.showTextToast("手机号不能为空！");
                }else {
                    boolean phone = Utils.checkMobile(getApplicationContext(), etMobileNumber.getText().toString());
                    if (phone){
                        getCode();
                    }else {
                        dialog.show();
                        dialog.setTitle("请输入正确的手机号");
                    }
                }

                break;
            case R.id.tv_commit:
                // Sign-up checks run in order: phone format, then the code through checkCode,
                // which shows its own message, then password length, then whether the two
                // passwords match. The request is sent only when all of them pass.
                if (type==1){
                    boolean phone = Utils.checkMobile(getApplicationContext(), etMobileNumber.getText().toString());
                    if (phone){
                        if (checkCode()){
                            // The length is taken after trimming. For example, " abc12 " becomes
                            // "abc12", which is 5 characters long and is rejected.
                            if (etPassword.getText().toString().trim().length()<6){
                                dialog.show();
                                dialog.setTitle("密码不能少于6位");
                            }else if (etPassword.getText().toString().trim().equals(etRePassword.getText().toString().trim())){
                                registerMobile();
                            }else {
                                dialog.show();
                                dialog.setTitle("输入两次密码不相同");
                                // Both password fields turn red, and the TextWatchers in initView
                                // reset them to white on the next edit. Mode 3 does not add this
                                // coloring.
                                etPassword.setTextColor(getResources().getColor(R.color.tv_red));
                                etRePassword.setTextColor(getResources().getColor(R.color.tv_red));
                            }
                        }
                    }else {
                        dialog.show();
                        dialog.setTitle("请输入正确的手机号");
                    }
                }else if (type ==2){
                    // Mode 2 only checks the phone and code here and hands the server check to
                    // checkMobileCode.
                    boolean phone = Utils.checkMobile(getApplicationContext(), etMobileNumber.getText().toString());
                    if (phone){
                        if (checkCode()){
                            checkMobileCode();
                        }
                    }else {
                        dialog.show();
                        dialog.setTitle("请输入正确的手机号");
                    }
                }else if (type==3){
                    // Mode 3 checks only the passwords, because the phone and code came from the
                    // mode-2 step.
                    if (etPassword.getText().toString().trim().length()<6){
                        dialog.show();
                        dialog.setTitle("密码不能少于6位");
                    }else if (etPassword.getText().toString().trim().equals(etRePassword.getText().toString().trim())){
                        forgetPassword();
                    }else {
                        dialog.show();
                        dialog.setTitle("输入两次密码不相同");
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The result is passed through the Handler as message 0 or 1, and handleMessage opens the next
     * step or shows the error.
     */
    private void checkMobileCode() {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("code",etCode.getText().toString().trim());
        params.put("mobile_number", etMobileNumber.getText().toString().trim());
        Networking.get().makeRequst(1, YSConstants.CHECK_MOBILE_CODE, new SimpleResponseListener(){
            @Override
            public void onSucceed(JSONObject response) {
                super.onSucceed(response);
                // A reply that comes after the screen was closed neither opens the next step nor
                // shows a dialog.
                if (isFinishing()) return;
                if (response.optInt("errno")==0){
                    mmHandler.sendEmptyMessage(0);
                }else{
                    mmHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(QError error) {
                super.onError(error);
                if (error.getErrorCode() == 2) {
                    Qoast.showToast("没有网络连接，请检查网络设置，重新获取验证码哦");
                }
            }
        }, params);
    }

    /**
     * Returns false after showing a message when the trimmed code is empty or shorter than 6.
     * Longer codes pass, so "1234567" returns true while "12345" fails.
     */
    private boolean checkCode(){
        boolean verify = true;
        if (etCode.getText().toString().trim().equals("")){
            verify = false;
            dialog.show();
            dialog.setTitle("验证码不能为空");
        }else if (etCode.getText().toString().trim().length()<6){
            verify = false;
            dialog.show();
            dialog.setTitle("验证码应为6位");
        }
        return verify;
    }

    /**
     * The current mode is sent as text, so mode 2 sends "2". Only a successful reply starts the
     * countdown.
     */
    private void getCode() {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("type",type+"");
        params.put("mobile_number",etMobileNumber.getText().toString().trim());
        Networking.get().makeRequst(1, YSConstants.SEND_MOBILE_MESSAGE, new SimpleResponseListener(){
            @Override
            public void onSucceed(JSONObject response) {
                super.onSucceed(response);
                countTime = 60;
                System.out.println("countTime = "+countTime);
                // The countdown starts only after the request succeeds, so a failed send leaves
                // the button enabled. A countdown already running is replaced, not doubled.
                mmHandler.removeCallbacks(mRefreshTimer);
                mmHandler.postDelayed(mRefreshTimer,1000);
            }

            @Override
            public void onError(QError error) {
                super.onError(error);
                if (error.getErrorCode() == 2) {
                    Qoast.showToast("没有网络连接，请检查网络设置，重新获取验证码哦");
                }
            }
        }, params);
    }

    /**
     * The number and code come from the intent extras and not from the hidden input fields.
     */
    private void forgetPassword(){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("mobile_number",mobileNumber);
        params.put("code",code);
        params.put("password",etPassword.getText().toString().trim());
        params.put("repeat_password",etRePassword.getText().toString().trim());
        Networking.get().makeRequst(1, YSConstants.FORGET_PASSWORD, new SimpleResponseListener(){
            @Override
            public void onSucceed(JSONObject response) {
                super.onSucceed(response);
                if (response.optInt("errno")==0){
                    // The dialog is shown, the success broadcast is sent, and then the closing
                    // broadcast is sent, all in this order from one reply.
                    dialog("修改成功","修改密码成功");
                    Intent intent = new Intent("user_register_succeed");
                    intent.putExtra("mobileNumber", mobileNumber);
                    LocalBroadcastManager.getInstance(SignOrRetrievePasswordActivity.this).sendBroadcast(intent);
                    finishActivity();
                }else{
                    if (!isFinishing()){
                        dialog.show();
                        // Error 1000 gets a fixed title, and any other error shows the server's
                        // "errmsg" text.
                        if (response.optInt("errno")==1000)
                            dialog.setTitle("确认密码不能为空");
                        else
                            dialog.setTitle(response.optString("errmsg"));
                    }
                }
            }

            @Override
            public void onError(QError error) {
                super.onError(error);
                if (error.getErrorCode() == 2) {
                    Qoast.showToast("没有网络连接，请检查网络设置");
                }
            }
        }, params);
    }

    /**
     * Each tick runs one second after the last one. Starting from 60, the first tick shows "59s"
     * and disables the button, and the tick that reaches 0 shows "0s". The next tick finds 0,
     * turns the button on again and resets its text, so the full cycle takes about 61 seconds.
     */
    private Runnable mRefreshTimer = new Runnable() {
        @Override
        public void run() {

            if (countTime>0){
                System.out.println("countTime1 = "+countTime);
                countTime--;
                tvGetCode.setEnabled(false);
                tvGetCode.setText(countTime + "s");
                mmHandler.postDelayed(this, 1000);
            } else {
                System.out.println("countTime2 = "+countTime);
                // The runnable did not post itself again in this branch, so this removal only
                // clears a copy that is still queued.
                mmHandler.removeCallbacks(mRefreshTimer);
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            }
        }
    };

    /**
     * Holds the most recent result dialog, and each call to dialog replaces it with a new
     * instance.
     */
    private  LoginAlertDialog dlg;
    /**
     * The message is shown in the dialog body, and the title is used only to choose what the OK
     * button does.
     */
    protected void dialog(final String title,String message){
        dlg = new LoginAlertDialog(SignOrRetrievePasswordActivity.this);
        dlg.show();
        dlg.seticonId(0);
        dlg.setCustomTitle("");
        dlg.setMessage(message, 0, 0);
        dlg.setNegtiveButtonVisiable(false);
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Which branch runs depends on whether the passed title equals one of these two
                // literal strings exactly. The registration path passes a resource string.
                if (title.equals("注册成功")|| title.equals("修改成功")){
                    Intent intent = new Intent("user_register_succeed");
                    intent.putExtra("mobileNumber", mobileNumber);
                    LocalBroadcastManager.getInstance(SignOrRetrievePasswordActivity.this).sendBroadcast(intent);
                }else{
                    // The other branch stores the number on the shared Account and announces a
                    // phone binding instead of a registration.
                    Account.get().setUser_Mobile_Number(mobileNumber);
                    Intent intent = new Intent("user_mobile_bind");
                    LocalBroadcastManager.getInstance(SignOrRetrievePasswordActivity.this).sendBroadcast(intent);
                }
                finishActivity();
            }
        });
    }

    /**
     * The broadcast also reaches this instance's own receiver, so every open copy of the screen
     * gets a finish call, including the earlier mode-2 copy.
     */
    private void finishActivity() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_input_activity"));
        finish();
    }

    /**
     * Removing every callback and message stops a running countdown and any pending mode-2 result,
     * so neither can touch this screen's views after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mmHandler.removeCallbacksAndMessages(null);
    }
}
