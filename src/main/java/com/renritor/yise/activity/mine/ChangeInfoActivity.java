/*
 * Lets the user change either the nickname or the sex. The "flag" extra picks which one: "0" for
 * the name form, "1" for the sex form. processLogic reads the extras, shows one form and colours
 * tv_complete to show whether the input is ready. A tap on tv_complete checks the input, posts one
 * field through UserEngine.updateuserInfo, sets a result holding "send" and "type", and finishes.
 * sexType is the state shared by processLogic, the two sex rows and the submit check.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.UserEngine;
import com.renritor.yise.utils.WidgetUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class ChangeInfoActivity extends BaseActivity {

	@Bind(R.id.im_bank)
	ImageView imBank;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.im_title)
	ImageView imTitle;
	@Bind(R.id.im_share)
	ImageView imShare;
	@Bind(R.id.iv_sex_boy)
	ImageView ivSexBoy;
	@Bind(R.id.iv_sex_girl)
	ImageView ivSexGirl;
	@Bind(R.id.tv_complete)
	TextView tvComplete;
	@Bind(R.id.ll_nichen)
	AutoLinearLayout llNichen;
	@Bind(R.id.ll_sex)
	AutoLinearLayout llSex;
	@Bind(R.id.et_name)
	EditText etName;
	@Bind(R.id.rl_boy)
	AutoRelativeLayout rlBoy;
	@Bind(R.id.rl_girl)
	AutoRelativeLayout rlGirl;
	@Bind(R.id.ll_bank)
	LinearLayout llBank;

	private String title;

	private String flag;

	/**
	 * Only "title" is put here. processLogic also reads "flag" and "content", which are then null,
	 * so neither form is switched on. The context is cast to Activity for the slide transition.
	 */
	public static void startActivity(Context context, String titleExtra) {
		Intent intent = new Intent(context, ChangeInfoActivity.class);
		intent.putExtra("title", titleExtra);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		setListener();
		// processLogic runs after setListener, so the etName.setText call inside it fires the
		// watcher. The watcher then sets tv_complete's colour again, or shows the length toast if
		// the content is over 20 characters.
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.change_perinfo);
		ButterKnife.bind(this);
		imTitle.setVisibility(View.GONE);
		tvComplete.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		llBank.setOnClickListener(this);
		rlBoy.setOnClickListener(this);
		rlGirl.setOnClickListener(this);
		tvComplete.setOnClickListener(this);
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text turns the button grey and other text turns it yellow. Over 20
				// characters the watcher only shows a toast and keeps the last colour. For
				// example, typing a 21st character shows the toast while the button stays yellow.
				if (s.length() == 0) {
					tvComplete.setTextColor(getResources().getColor(R.color.tv_gray_63));
				} else if (etName.getText().toString().length() > 20) {
					WidgetUtils.showTextToast("用户名过长，请限制在20个字符以内");
				} else {
					tvComplete.setTextColor(getResources().getColor(R.color.tv_yelloy));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		title = bundle.getString("title");
		flag = bundle.getString("flag");
		String content = bundle.getString("content");
        // Name form: preset content is placed in the box with the cursor at its end. Without
        // content, the button starts grey.
        if(flag!=null && flag.equals("0")){
        	llNichen.setVisibility(View.VISIBLE);
        	llSex.setVisibility(View.GONE);
        	if(content!=null && !content.equals("")){
        		tvComplete.setTextColor(getResources().getColor(R.color.tv_yelloy));
        		etName.setText(content);
        		etName.setSelection(content.length());
        	}else{
        		tvComplete.setTextColor(getResources().getColor(R.color.tv_gray_63));
        	}
		}else if(flag!=null && flag.equals("1")){
			llSex.setVisibility(View.VISIBLE);
			llNichen.setVisibility(View.GONE);
			// sexType starts from the account, so submitting without a tap resends the current
			// sex. An account value other than 0, 1 or 2 leaves the ticks as the layout has them.
			sexType = Account.get().getSexType();
			if(Account.get().getSexType() == 0){
				tvComplete.setTextColor(getResources().getColor(R.color.tv_gray_63));
				 ivSexBoy.setVisibility(View.GONE);
				 ivSexGirl.setVisibility(View.GONE);
			}else if(Account.get().getSexType() == 1){
				tvComplete.setTextColor(getResources().getColor(R.color.tv_yelloy));
				 ivSexBoy.setVisibility(View.VISIBLE);
				 ivSexGirl.setVisibility(View.GONE);
			}else if(Account.get().getSexType() == 2){
				tvComplete.setTextColor(getResources().getColor(R.color.tv_yelloy));
				 ivSexBoy.setVisibility(View.GONE);
				 ivSexGirl.setVisibility(View.VISIBLE);
			}
		}
		tvTitle.setText(title);
	}

	/**
	 * 0 means not chosen, 1 means rl_boy and 2 means rl_girl; the value is sent as "sex". The sex
	 * form starts it at the account's sex, the tick it shows.
	 */
	private int sexType = 0;  //默认不填

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_boy:
			ivSexBoy.setVisibility(View.VISIBLE);
			ivSexGirl.setVisibility(View.GONE);
			sexType = 1;
			break;
		case R.id.rl_girl:
			ivSexBoy.setVisibility(View.GONE);
			ivSexGirl.setVisibility(View.VISIBLE);
			sexType = 2;
			break;
		case R.id.ll_bank:
			finish();
			break;
		case R.id.tv_complete:
			// The result intent names PersonInfoActivity but is only handed back through setResult
			// with code 0.
			Intent sendIntent = new Intent(ChangeInfoActivity.this, PersonInfoActivity.class);
			Bundle bundle = new Bundle();
			if (flag != null && flag.equals("0")) {
          // Emptiness is tested on trimmed text, but the 20-character limit on untrimmed text. So
          // 18 letters followed by three spaces are refused.
          if(TextUtils.isEmpty(etName.getText().toString().trim())){
			  WidgetUtils.showTextToast(R.string.username_isnull);
			  break;
		  }
				if(etName.getText().toString().length() > 20) {
					WidgetUtils.showTextToast(R.string.username_is_toolong);
					break;
				}
				Map<String, String> postData = new HashMap<>();
				// The server gets the trimmed name, and "send" returns the same trimmed name.
				postData.put("user_name", etName.getText().toString().trim());
				UserEngine.updateuserInfo(this, EventConstants.UPDATE_USER_INFO, postData);
				bundle.putString("send", etName.getText().toString().trim());
				bundle.putInt("type", 1);
				sendIntent.putExtras(bundle);
				setResult(0, sendIntent);
			} else if (flag != null && flag.equals("1")) {
          // sexType is 0 only when the account had no sex and neither row was tapped.
          if(sexType == 0){
			  WidgetUtils.showTextToast(R.string.change_sex);
			  break;
		  }
				Map<String, String> postData = new HashMap<>();
				// The concatenation sends "1" or "2", since 0 was rejected just above.
				postData.put("sex", ""+sexType);
				UserEngine.updateuserInfo(this, EventConstants.UPDATE_USER_INFO, postData);
				bundle.putString("send", sexType == 1 ? "男" : "女");
				bundle.putInt("type", 2);
				sendIntent.putExtras(bundle);
				setResult(0, sendIntent);
			}
			// This is reached after either branch, and also when flag is neither value, so the
			// screen closes even when nothing was sent. Failed checks break out earlier and keep
			// it open.
			finish();
			break;
		}
	}
	
	/**
	 * Any event carrying the UPDATE_USER_INFO request code, the same code given to updateuserInfo
	 * above, closes the screen.
	 */
	@Override
	public void onEventMainThread(EventMessage eventMessage) {
		if(eventMessage.getRequestCode() == EventConstants.UPDATE_USER_INFO){
			finish();
		}
	}
}
