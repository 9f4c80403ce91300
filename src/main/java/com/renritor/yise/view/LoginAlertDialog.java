/*
 * Shows a modal prompt with no title bar and a transparent window background, built from its own
 * layout, which callers fill with a title, a message, extra description lines, an icon and up to
 * three buttons. The view fields are looked up only in onCreate, so every setter needs the dialog
 * to have been created first (for example after show()); before that the fields are null. Every
 * tap goes through one onClick. The cancel button, the third button and the close icon end in
 * dismiss(). A confirm button with a listener leaves closing to that listener. A background tap
 * only hides the keyboard. The back key also notifies an optional OnBackEventListener.
 */
package com.renritor.yise.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.utils.Utils;

public class LoginAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * Kept so onCreate can get the input method service and the type setters can read colour
	 * resources.
	 */
	private Context context;

	public LoginAlertDialog(Context context, boolean cancelable,
			OnCancelListener onCancelListener) {
		super(context, cancelable, onCancelListener);
		this.context = context;
		init(context);
	}

	public LoginAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		init(context);
	}

	public LoginAlertDialog(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		final Window window = getWindow();
		// The no-title feature must be requested before content is set, which is why it runs from
		// the constructors, ahead of setContentView in onCreate.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.color.transparent);
	}

	/**
	 * All of these stay null until onCreate has run.
	 */
	private TextView mTitle;
	private TextView mMessage1;
	private TextView mMessage2;
	private TextView mMessage;
	private LinearLayout mButtons;
	private TextView mButton1;
	private TextView mButton2;
	private TextView mButton3;
	private View mDivider1;
	private View mDivider2;
	private View mDivider3;
	private View mDivider4;
	private View mDivider5;
	private ImageView icon;
	private ImageView ivCloseDialog;
	private LinearLayout ll_context;
	private RelativeLayout rl_dialog;
	private InputMethodManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = getLayoutInflater().inflate(R.layout.login_alert_dialog,
				null);

		setContentView(view);

		// Only the background-tap branch of onClick uses this.
		manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		mTitle = (TextView) findViewById(R.id.title);
		mMessage = (TextView) findViewById(R.id.message);
		mButtons = (LinearLayout) findViewById(R.id.buttons);
		// mButton1 取消按钮
		// mButton2 确定按钮
		// mButton3 第三个按钮
		mButton1 = (TextView) findViewById(R.id.button1);
		mButton2 = (TextView) findViewById(R.id.button2);
		mDivider1 = findViewById(R.id.divider1);
		mDivider2 = findViewById(R.id.divider2);
		// 图标
		icon = (ImageView) findViewById(R.id.unlogin_icon);
		// 关闭对话框按钮
		ivCloseDialog = (ImageView) findViewById(R.id.iv_close_dialog);
		// 描述文字
		mMessage1 = (TextView) findViewById(R.id.message1);
		mMessage2 = (TextView) findViewById(R.id.message2);
		ll_context = (LinearLayout) findViewById(R.id.ll_context);
		mDivider3 = findViewById(R.id.divider3);
		mDivider4 = findViewById(R.id.divider4);
		mButton3 = (TextView) findViewById(R.id.button3);
		mDivider5 = findViewById(R.id.divider5);
		rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);

		mButton1.setOnClickListener(this);
		mButton2.setOnClickListener(this);
		mButton3.setOnClickListener(this);
		ivCloseDialog.setOnClickListener(this);
		// The whole-dialog container is clickable too, so taps outside the controls reach onClick.
		rl_dialog.setOnClickListener(this);
	}

	/**
	 * A resource id of 0 means no icon. INVISIBLE, unlike GONE, keeps the icon's space in the
	 * layout.
	 */
	public void seticonId(int res) {
		if (res == 0) {
			icon.setVisibility(View.INVISIBLE);
		} else {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(res);
		}
	}

	// 设置弹框的title
	public void setCustomTitle(String title) {
		// A null or empty title collapses the view. Any other text is parsed as HTML, so tags such
		// as font colours render and a literal '<' must be escaped.
		if (TextUtils.isEmpty(title)) {
			mTitle.setVisibility(View.GONE);
			mTitle.setText("");
		} else {
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(Html.fromHtml(title));
		}
	}

	// 设置弹框的title
	public void setCustomTitle(SpannableString title) {
		// Unlike the String overload, the spans are shown as given, with no HTML parsing.
		if (TextUtils.isEmpty(title)) {
			mTitle.setVisibility(View.GONE);
			mTitle.setText("");
		} else {
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(title);
		}
	}

	// 为弹框添加message
	public void setMessage(String message, int color, int size) {
		if (TextUtils.isEmpty(message)) {
			mMessage.setVisibility(View.GONE);
			mMessage.setText(null);
		} else {
			mMessage.setVisibility(View.VISIBLE);
			mMessage.setText(Html.fromHtml(message));

			// Colour and size apply only when both are nonzero. For example, the three-argument
			// setTuantype passes colour 0 and size 14, so neither is applied and the message keeps
			// its earlier style. The size is in scaled pixels.
			if (color != 0 && size != 0) {
				mMessage.setTextColor(color);
				mMessage.setTextSize(size);
			}

		}
	}

	/**
	 * Set by the button setters and read in onClick. A null confirm or cancel listener just lets
	 * the dialog close.
	 */
	private DialogInterface.OnClickListener mPositiveListener;
	private DialogInterface.OnClickListener mNegtiveListener;
	private DialogInterface.OnClickListener mYJTListener;
	private DialogInterface.OnClickListener mActionListener;
	private DialogInterface.OnClickListener mCopyListener;

	// 设置确定按钮
	public void setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		// Showing the confirm button also reveals the button bar and its divider. The divider
		// between the two buttons appears here only if cancel is already visible, and the cancel
		// setter does the mirror check, so either call order ends with both dividers shown.
		mButton2.setText(text);
		mPositiveListener = listener;
		mButtons.setVisibility(View.VISIBLE);
		mButton2.setVisibility(View.VISIBLE);
		mDivider1.setVisibility(View.VISIBLE);
		if (mButton1.getVisibility() == View.VISIBLE) {
			mDivider2.setVisibility(View.VISIBLE);
		}
	}

	// 设置取消按钮
	public void setNegtiveButton(String text,
			DialogInterface.OnClickListener listener) {
		mButton1.setText(text);
		mNegtiveListener = listener;
		mButtons.setVisibility(View.VISIBLE);
		mButton1.setVisibility(View.VISIBLE);
		mDivider1.setVisibility(View.VISIBLE);
		if (mButton2.getVisibility() == View.VISIBLE) {
			mDivider2.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == mButton1) {
			// On a fast repeat tap the listener is skipped, but the code still falls through to
			// dismiss().
			if (!Utils.isFastDoubleClick()) {
				if (mNegtiveListener != null)
					mNegtiveListener.onClick(this, DialogInterface.BUTTON1);
			}
		} else if (v == mButton2) {
			if (!Utils.isFastDoubleClick()) {
				if (mPositiveListener != null) {
					// The early return is taken only when a listener ran. With no listener, or on
					// a fast repeat tap, control reaches dismiss().
					mPositiveListener.onClick(this, DialogInterface.BUTTON2);
					// 确定按钮由监听者决定是否关闭对话框
					return;
				}
			}
		} else if (v == ivCloseDialog)

		{
			// 设置点击关闭直接关闭dialog
		} else if (v == mButton3)

		{
			if (!Utils.isFastDoubleClick()) {
				// The third-button listener gets which = 1 and the dialog then closes.
				mYJTListener.onClick(this, 1);
			}
		} else if (v == rl_dialog)

		{
			// A tap on the background hides the soft keyboard when a focused window has one, then
			// returns before dismiss(), so the dialog stays open, on a fast repeat tap too.
			if (!Utils.isFastDoubleClick()) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			}
			return;
		}
		// Reached after the cancel button, the close icon, the third button, or a confirm tap that
		// did not return early.
		this.dismiss();
	}

	public void setNegtiveTextColor(int color) {
		// Affects only the cancel button.
		mButton1.setTextColor(color);
	}

	// 设置button的大小
	public void setButtonsTextSize(float size) {
		// The third button keeps its own size.
		mButton1.setTextSize(size);
		mButton2.setTextSize(size);
	}

	// 设置取消按钮是否显示
	public void setNegtiveButtonVisiable(boolean flag) {
		// This changes only the cancel button, not the dividers.
		if (flag) {
			mButton1.setVisibility(View.VISIBLE);
		} else {
			mButton1.setVisibility(View.GONE);
		}
	}

	// 显示关闭按钮
	public void setCloseDialog() {
		// A tap on the shown icon reaches onClick and closes the dialog.
		ivCloseDialog.setVisibility(View.VISIBLE);
	}

	// 隐藏关闭按钮
	public void setCancelCloseDialog() {
		ivCloseDialog.setVisibility(View.GONE);
	}

	// 设置联盟说明文字是否显示
	public void setMessageLianmengVisable(boolean flag) {
		// Fills both description lines with fixed built-in HTML texts, or hides both.
		if (flag) {
			mMessage1.setVisibility(View.VISIBLE);
			mMessage2.setVisibility(View.VISIBLE);
			mMessage1.setText(Html
					.fromHtml("每天获得大量<font color='#ff0000'>主动关注</font>你的粉丝"));
			mMessage2.setText(Html
					.fromHtml("测试期间加入联盟的用户，<font color='#ff0000'>永久免费</font>！"));
		} else {
			mMessage1.setVisibility(View.GONE);
			mMessage2.setVisibility(View.GONE);
		}
	}
	
	//text文字居左
	public void setTextAtLeft(boolean flag){
		// Only the main message is aligned. The description lines keep their own gravity.
		if(flag) {
			mMessage.setGravity(Gravity.LEFT);
		}else {
			mMessage.setGravity(Gravity.CENTER);
		}
	}
	

	// 设置团购类型对话框
	public void setTuantype(String title, String msg, String msg1, String msg2) {
		// Hides the icon, shows the close button, draws the message in black at 14sp and
		// left-aligns everything. It shows both dividers and both description lines as HTML. On
		// screens where Utils.isMidScreen is true, the description text drops to 13sp.
		setCustomTitle(title);
		seticonId(0);
		setCloseDialog();
		setMessage(msg, context.getResources().getColor(R.color.black), 14);
		ll_context.setGravity(Gravity.LEFT);
		mMessage.setGravity(Gravity.LEFT);
		mDivider3.setVisibility(View.VISIBLE);
		mDivider4.setVisibility(View.VISIBLE);
		mMessage2.setVisibility(View.VISIBLE);
		mMessage1.setVisibility(View.VISIBLE);
		mMessage1.setText(Html.fromHtml(msg1));
		mMessage2.setText(Html.fromHtml(msg2));
		mMessage1.setGravity(Gravity.LEFT);
		mMessage2.setGravity(Gravity.LEFT);
		if(Utils.isMidScreen(context)) {
			mMessage1.setTextSize(13.0f);
			mMessage2.setTextSize(13.0f);
		}
	}
	
	/**
	 * Same layout as the four-argument setTuantype, except that it leaves the close button as it
	 * was and never shrinks the description text.
	 */
	public void setWapTuantype(String title, String msg, String msg1, String msg2) {
		setCustomTitle(title);
		seticonId(0);
		setMessage(msg, context.getResources().getColor(R.color.black), 14);
		ll_context.setGravity(Gravity.LEFT);
		mMessage.setGravity(Gravity.LEFT);
		mDivider3.setVisibility(View.VISIBLE);
		mDivider4.setVisibility(View.VISIBLE);
		mMessage2.setVisibility(View.VISIBLE);
		mMessage1.setVisibility(View.VISIBLE);
		mMessage1.setText(Html.fromHtml(msg1));
		mMessage2.setText(Html.fromHtml(msg2));
		mMessage1.setGravity(Gravity.LEFT);
		mMessage2.setGravity(Gravity.LEFT);
	}
	
	// 设置第三个按钮
	public void setYJTButton(String text,
			DialogInterface.OnClickListener listener) {
		// Unlike the confirm and cancel pair, this shows only its own divider, not the others.
		mButton3.setText(text);
		mYJTListener = listener;
		mButtons.setVisibility(View.VISIBLE);
		mButton3.setVisibility(View.VISIBLE);
		mDivider5.setVisibility(View.VISIBLE);
	}


	public void setTuantype(String title, String msg, String msg1) {
		// Only the first description line and its divider are shown. Because colour is 0, the 14sp
		// size is not applied either.
		mDivider3.setVisibility(View.VISIBLE);
		mMessage1.setVisibility(View.VISIBLE);
		setCustomTitle(title);
		// 隐藏图标
		seticonId(0);
		// 显示关闭按钮
		setCloseDialog();
		// 设置消息
		setMessage(msg, 0, 14);
		mMessage.setGravity(Gravity.LEFT);
		// 设置文字描述
		mMessage1.setText(Html.fromHtml(msg1));
		mMessage1.setGravity(Gravity.LEFT);

	}
	
	public void setWapTuantype(String title, String msg, String msg1) {
		// Same as the three-argument setTuantype, but passes black, so the colour and the 14sp
		// size both take effect.
		mDivider3.setVisibility(View.VISIBLE);
		mMessage1.setVisibility(View.VISIBLE);
		setCustomTitle(title);
		// 隐藏图标
		seticonId(0);
		// 显示关闭按钮
		setCloseDialog();
		// 设置消息
		setMessage(msg, context.getResources().getColor(R.color.black), 14);
		mMessage.setGravity(Gravity.LEFT);
		// 设置文字描述
		mMessage1.setText(Html.fromHtml(msg1));
		mMessage1.setGravity(Gravity.LEFT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener is told in addition, not instead: super still runs, so the usual back
		// handling (cancelling when the dialog is cancelable) is kept.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			if (mListener != null) {
				mListener.onBackClick();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Optional. When null, the back key gets only the default handling.
	 */
	private OnBackEventListener mListener;

	public void setOnBackEventListener(OnBackEventListener listener) {
		mListener = listener;
	}

	public interface OnBackEventListener {
		public void onBackClick();
	}

}
