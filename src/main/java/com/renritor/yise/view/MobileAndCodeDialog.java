/*
 * Builds a dialog with no title bar from a layout holding a message line and an OK button that
 * dismisses it.
 */
package com.renritor.yise.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.yise.R;

/**
 * 手机号、验证码、密码等校验失败时的提示框：一行提示文字和一个确定按钮。
 * 先 show() 再 setTitle(String)。
 */
public class MobileAndCodeDialog extends Dialog {

	private TextView tvTitle;

	public MobileAndCodeDialog(Context context) {
		super(context);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_mobile_and_code);
		tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
		findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * An overload taking String, so it writes the layout's text view rather than the window title,
	 * which is turned off.
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
