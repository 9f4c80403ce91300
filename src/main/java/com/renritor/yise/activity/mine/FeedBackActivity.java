/*
 * Sends one text suggestion to the Umeng feedback service and confirms it with a dialog. The
 * layout's views are found by id, and the send label turns yellow once the box holds text. A send
 * tap adds the account's user_sign as "uid" to the agent's user info. It then adds the text as a
 * reply on the default conversation and syncs it with this activity as listener. When the reply is
 * sent, onSendUserReply clears the box and shows a dialog whose button closes the screen.
 */
package com.renritor.yise.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.data.Account;
import com.renritor.yise.view.LoginAlertDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements SyncListener {
	
	private EditText mContent;
	private TextView mSend;
	private ImageView mFeedback;
	private FeedbackAgent agent;
	private Conversation defaultConversation;
	private TextView mTextCount;
	private LoginAlertDialog dlg;
	private InputMethodManager manager;
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FeedBackActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		setListener();
		processLogic();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.umeng_fb_activity_conversation);
		mContent=(EditText) findViewById(R.id.umeng_fb_reply_content);
		mSend=(TextView) findViewById(R.id.umeng_fb_send);
		mFeedback=(ImageView) findViewById(R.id.umeng_fb_back);
	    mContent.setCursorVisible(false);
	    mContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 0){
					mSend.setTextColor(getResources().getColor(R.color.tv_gray_63));
				}else{
					mSend.setTextColor(getResources().getColor(R.color.tv_yelloy));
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
	protected void setListener() {
		mSend.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// The agent is created in processLogic, which onCreate runs last. onClick reads it, so it
		// exists before any tap can happen.
		agent=new FeedbackAgent(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.umeng_fb_back:	
			finish();
			break;
		case R.id.umeng_fb_send:
            // Trimming means text made only of spaces is refused with a toast, even though the
            // watcher had already turned the label yellow for it.
            String content=mContent.getText().toString().trim();
            if(content.equals("")){
            	Toast.makeText(this, "请填入建议", Toast.LENGTH_LONG).show();
            	break;
            }
            UserInfo info = agent.getUserInfo();
			// A new UserInfo stands in when the agent has none. The contact map read from it gets
			// a "uid" entry and is set back before the info is stored.
			if(info == null) {
				info = new UserInfo();
			}
			Map<String, String> contact = info.getContact();
			contact.put("uid", String.valueOf(Account.get().getUser_sign()));
			info.setContact(contact);
			agent.setUserInfo(info);
            defaultConversation = agent.getDefaultConversation();
            defaultConversation.addUserReply(content);
            // This activity is passed as the SyncListener, so the outcome arrives in
            // onSendUserReply.
            defaultConversation.sync(this);
            break;
			
		default:
			break;
		}

	}
	/**
	 * Developer replies from a sync are ignored.
	 */
	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		
	}
	@Override
	public void onSendUserReply(List<Reply> replies) {
		mContent.setText("");
		SendDialog();
		
	}
	/**
	 * The dialog is built and shown on the first call and only shown again afterwards. show runs
	 * before the title and message are set. Its button dismisses the dialog and finishes the
	 * activity.
	 */
	private void SendDialog(){
		if (dlg == null) {
			dlg = new LoginAlertDialog(this);
			dlg.show();
			dlg.seticonId(0);
			dlg.setCustomTitle(getString(R.string.warm_prompt));
			dlg.setMessage(getString(R.string.dialog_feedback_message),0,0);
			dlg.setNegtiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dlg.dismiss();
					finish();
				}
			});
			
		} else {
			dlg.show();
		}
	}
}
