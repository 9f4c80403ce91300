/*
 * Builds a reusable cancel/confirm prompt dialog whose content view is inflated once in the
 * activity constructor. Chained setters then configure it: they set texts and colors and make
 * parts of the layout visible, such as an edit box, a content line, a delete-file row with an
 * icon, and a right-hand title. onCreateDialog wraps that view in a Dialog sized to 85% of the
 * screen width and keeps it for later calls. Taps on cancel and confirm go only to the registered
 * listeners, and neither closes the dialog, so the caller must call dismiss. A tap on the delete
 * row flips mBoolean and swaps its icon.
 */
package com.renritor.yise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.yise.R;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.base.YiSeBaseActivity;

public class CommonPromptDialogFragment extends DialogFragment implements OnClickListener{

	private YiSeBaseActivity baseActivity;
	/**
	 * Inflated by the activity constructor and reused by onCreateDialog; it stays null only under
	 * the no-arg constructor, which is how onCreate spots that copy.
	 */
	private View view;
	private TextView common_prompt_dialog_title;
	private TextView common_prompt_dialog_cancel;
	private TextView common_prompt_dialog_confirm;
	private TextView content,delete;
	private LinearLayout ll_delete_file;
	private ImageView iv_select;
	/**
	 * Public state of the delete row: it starts false while the icon shows delete_select, and each
	 * tap on ll_delete_file flips it.
	 */
	public boolean mBoolean = false;
	private EditText input_item;
	
	private OnClickCancelListener onClickCancelListener;
	private OnClickConfirmListener onClickConfirmListener;
	private int type;
	private RelativeLayout rl_common_prompt_dialog_tv;
    private TextView common_prompt_dialog_title2;
    
	/**
	 * The framework makes a showing dialog again through this constructor after a rotation or a
	 * process restore. That copy has neither the views nor the caller's listeners, so onCreate
	 * closes it.
	 */
	public CommonPromptDialogFragment(){
	}

	/**
	 * Every setter below works on views found here, so they can be called before the dialog is
	 * shown, but they throw a NullPointerException on a fragment made with the no-arg constructor.
	 * The icon is set to delete_select here to match the initial false of mBoolean.
	 */
	public CommonPromptDialogFragment(YiSeBaseActivity baseActivity){
		this.baseActivity = baseActivity;
		view = View.inflate(baseActivity, R.layout.common_prompt_dialog_fragment, null);
		common_prompt_dialog_title = (TextView) view.findViewById(R.id.common_prompt_dialog_title);
		common_prompt_dialog_cancel = (TextView) view.findViewById(R.id.common_prompt_dialog_cancel);
		common_prompt_dialog_confirm = (TextView) view.findViewById(R.id.common_prompt_dialog_confirm);
		
		content = (TextView) view.findViewById(R.id.content);
		ll_delete_file = (LinearLayout) view.findViewById(R.id.ll_delete_file);
		delete =  (TextView) view.findViewById(R.id.delete);
		iv_select = (ImageView) view.findViewById(R.id.iv_select);
		iv_select.setImageResource(R.drawable.delete_select);
		
		input_item = (EditText) view.findViewById(R.id.input_item);
		
		rl_common_prompt_dialog_tv =(RelativeLayout) view.findViewById(R.id.rl_common_prompt_dialog_tv);
		common_prompt_dialog_title2 =(TextView) view.findViewById(R.id.common_prompt_dialog_title2);
		
		
		common_prompt_dialog_cancel.setOnClickListener(this);
		common_prompt_dialog_confirm.setOnClickListener(this);
		ll_delete_file.setOnClickListener(this);
	}
	
	/**
	 * Passing false turns off click handling on confirm, so onClick never reaches the confirm
	 * listener until true is passed again.
	 */
	public void setConfirmClickable(boolean b) {
		common_prompt_dialog_confirm.setClickable(b);		
	}
	public CommonPromptDialogFragment setContent(String str ) {
		input_item.setText(str);
		return this;
	}
	/**
	 * Whitespace is trimmed from both ends, so an input of only spaces returns an empty string.
	 */
	public String getContent(){
		return input_item.getText().toString().trim();
	}
	public void initEdittext(){
		input_item.setText("");
	}
	
	public CommonPromptDialogFragment setEditTextVisible(){
		input_item.setVisibility(View.VISIBLE);
		return this;
	}
	public CommonPromptDialogFragment setRelativeLayoutVisible(){
		rl_common_prompt_dialog_tv.setVisibility(View.VISIBLE);
		return this;
	}
	public CommonPromptDialogFragment setContentVisible(){
		content.setVisibility(View.VISIBLE);
		return this;
	}
	public CommonPromptDialogFragment setContentString(String str){
		content.setText(str);
		return this;
	}

	public CommonPromptDialogFragment setDeleteString(String str){
		delete.setText(str);
		return this;
	}
	
	public CommonPromptDialogFragment setIv_selectVisible(){
		iv_select.setVisibility(View.VISIBLE);
		return this;
	}

	public CommonPromptDialogFragment setDeleteVisible(){
		delete.setVisibility(View.VISIBLE);
		return this;
	}
	public CommonPromptDialogFragment setEditText(String content){
		input_item.setText(content);
		return this;
	}

	/**
	 * The int goes to TextView.setText(int), which treats it as a string resource id, not a number
	 * to display; to show 5, pass "5" to the String overload.
	 */
	public CommonPromptDialogFragment setEditText(int content){
		input_item.setText(content);
		return this;
	}
	public CommonPromptDialogFragment setInputType(int inputType){
		input_item.setInputType(inputType);
		return this;
	}
	
	/**
	 * This sets the text and also makes the right title visible; the null check only matters if
	 * the layout lacks that id.
	 */
	public CommonPromptDialogFragment setRightTitle(String content){
		if(common_prompt_dialog_title2 != null){
			common_prompt_dialog_title2.setVisibility(View.VISIBLE);
			common_prompt_dialog_title2.setText(content);
		
		}
		return this;
	}
	/**
	 * Unlike the String overload, this neither checks for null nor makes the title visible, and
	 * the int is a string resource id.
	 */
	public CommonPromptDialogFragment setRightTitle(int content){
		common_prompt_dialog_title2.setText(content);
		return this;
	}
	
	
	
	public CommonPromptDialogFragment setOnClickCancelListener(OnClickCancelListener onClickCancelListener){
		this.onClickCancelListener = onClickCancelListener;
		return this;
	}
	public CommonPromptDialogFragment setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener){
		this.onClickConfirmListener = onClickConfirmListener;
		return this;
	}
	public CommonPromptDialogFragment setTitleText(String titleText){
		common_prompt_dialog_title.setText(titleText);
		return this;
	}
	public CommonPromptDialogFragment setTitleText(int titleTextId){
		common_prompt_dialog_title.setText(titleTextId);
		return this;
	}
	public CommonPromptDialogFragment setCancelText(String cancelText){
		common_prompt_dialog_cancel.setText(cancelText);
		return this;
	}
	public CommonPromptDialogFragment setCancelText(int cancelTextId){
		common_prompt_dialog_cancel.setText(cancelTextId);
		return this;
	}
	public CommonPromptDialogFragment setConfirmText(String confirmText){
		common_prompt_dialog_confirm.setText(confirmText);
		return this;
	}
	public CommonPromptDialogFragment setConfirmText(int confirmTextId){
		common_prompt_dialog_confirm.setText(confirmTextId);
		return this;
	}
	public CommonPromptDialogFragment setCancelTextColor(int cancelTextColor){
		common_prompt_dialog_cancel.setTextColor(cancelTextColor);
		return this;
	}
	public CommonPromptDialogFragment setConfirmTextColor(int confirmTextColor){
		common_prompt_dialog_confirm.setTextColor(confirmTextColor);
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (view == null) {
			// Dialog showing is turned off first, so the fragment does not build a dialog around
			// the null view before dismiss removes it.
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Built on the first onCreateDialog call and returned as-is on later calls, so the same window
	 * and view are reused.
	 */
	private Dialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (dialog == null) {
			dialog = new Dialog(getActivity(), R.style.DialogIn);
			dialog.setContentView(view);
			// Taps outside the window do not close it.
			dialog.setCanceledOnTouchOutside(false);
			Window window = dialog.getWindow();
			DisplayMetrics dm = new DisplayMetrics();
			// Metrics come from the application context's window service, so the width is that of
			// the default display.
			WindowManager wm = (WindowManager) YApplication.getApp().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);  
			wm.getDefaultDisplay().getMetrics(dm);  
			int winWidth = dm.widthPixels;  
	        // The width is 85% of the display width, truncated: a 1080-pixel screen gives 918
	        // pixels; the height wraps the content.
	        window.setLayout((int)(winWidth * 0.85), LayoutParams.WRAP_CONTENT);
		}
		return dialog;
	}

	public interface OnClickCancelListener{
		public void cancel();
	}
	
	public interface OnClickConfirmListener{
		public void confirm();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_delete_file:
			// The branches pair the icon with the new state: true goes back to delete_select and
			// false, while false moves to delete_default and true.
			if(mBoolean){
				iv_select.setImageResource(R.drawable.delete_select);
				mBoolean = !mBoolean;
			}else{
				iv_select.setImageResource(R.drawable.delete_default);
				mBoolean = !mBoolean;
			}
			break;
			case R.id.common_prompt_dialog_cancel:
				// Without a listener nothing happens, and neither this branch nor the confirm
				// branch dismisses the dialog.
				if(onClickCancelListener != null){
					onClickCancelListener.cancel();
				}
				break;
			case R.id.common_prompt_dialog_confirm:
				if(onClickConfirmListener != null){
					onClickConfirmListener.confirm();
				}
				
				break;
		}
	}
	
	@Override
	public void dismiss() {
	   // Any exception from the framework dismiss is printed and swallowed, so neither onCreate
	   // nor a caller fails here.
	   try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}


}
