/*
 * Shows comments in a ListView. Each row has the author's avatar, name, time, text and a floor
 * label, plus a quoted block for the parent when the comment replies to another. Tapping a row's
 * reply area while logged in focuses the EditText passed to the constructor, opens the keyboard,
 * prefills an @mention and stores the target comment in that EditText's tags for whatever code
 * sends the reply. When not logged in, the same tap shows a login prompt dialog that is built once
 * and reused.
 */
package com.renritor.yise.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.TimeUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.view.CircleImageView;
import com.renritor.yise.view.LoginAlertDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {
	private Context context;
	private List<CommentsData> data;
	/**
	 * Shared input box for replies. Every row's click handler writes into it.
	 */
	private EditText et;
	private LoginAlertDialog dlg;

	public CommentsAdapter(Context context,EditText et){
		this.context=context;
		this.et = et;

	}

	/**
	 * A list that ListUtils reports as empty leaves the current data in place instead of clearing
	 * it. A non-empty one is adopted by reference, not copied.
	 */
	public void resetData(List<CommentsData> _comments){
		if(!ListUtils.isEmpty(_comments)){
			data = _comments;
		}
		notifyDataSetChanged();
	}

	public void addData(List<CommentsData> _comments){
		if(!ListUtils.isEmpty(_comments)){
			// Appends into the current list object, which may be one the caller handed over
			// earlier.
			if(!ListUtils.isEmpty(data)){
				data.addAll(_comments);
			}else {
				data = _comments;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the data unconditionally. Passing null empties the list view, since getCount then
	 * returns 0.
	 */
	public void setData(List<CommentsData> datas){
		this.data=datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data==null?0:data.size();
	}

	@Override
	public CommentsData getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder h;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.item_comments,null);
			h=new ViewHolder(convertView);
			convertView.setTag(h);
			AutoUtils.autoSize(convertView);
		}else{
			h=(ViewHolder)convertView.getTag();
		}

		final CommentsData commentsData = getItem(position);
		// A pid of "0" marks a top-level comment with no quoted block. Any other pid, including
		// null, shows the parent from get_p_info.
		if(StringUtils.nullStrToEmpty(commentsData.getPid()).equals("0")){
			h.llCopy.setVisibility(View.GONE);
		}else {
			h.llCopy.setVisibility(View.VISIBLE);
			h.copyCreateTime.setText(TimeUtils.getTimeFormatText2(commentsData.get_p_info().getAdd_t()));
			h.copyUserName.setText(StringUtils.nullStrToEmpty(commentsData.get_p_info().get_author().getUser_name()));
			h.tvCopyFloor.setText(StringUtils.nullStrToEmpty(commentsData.get_p_info().getFlor())+"楼");
			h.tvCopyContent.setText(StringUtils.nullStrToEmpty(commentsData.get_p_info().getWord()));
		}
		UniversalImageLoader.loadImage(h.imAv, StringUtils.nullStrToEmpty(commentsData.get_author().get_avatar_info().getAvatar_100_100()), R.mipmap.defalut_loading_image_300);
		// Floors "1" and "2" get their own fixed labels. Every other value is shown as the number
		// followed by the same suffix used for the quoted floor.
		if(commentsData.getFlor().equals("1")){
			h.tvStatus.setText("沙发");
		}else if(commentsData.getFlor().equals("2")){
			h.tvStatus.setText("板凳");
		} else{
			h.tvStatus.setText( commentsData.getFlor()+"楼");
		}
		h.commentsContents.setText(StringUtils.nullStrToEmpty(commentsData.getWord()));
		h.tvDisCreateName.setText(StringUtils.nullStrToEmpty(commentsData.get_author().getUser_name()));
		h.tvHuifuTime.setText(TimeUtils.getTimeFormatText2(commentsData.getAdd_t()));
		// The listener captures this row's commentsData, so each getView gives a recycled row a
		// fresh listener for its current item.
		h.llDisComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Account.get().isLogined()){
					et.setFocusable(true);
					et.setFocusableInTouchMode(true);
					et.requestFocus();
					et.findFocus();
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput flips the keyboard's state, showing it when it is hidden.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					String hintTxt = "@" + commentsData.get_author().getUser_name() + ":";
					int flag = 0;
					// The three tags carry the reply target, the prefilled mention text and a flag
					// of 0 for code that reads the EditText later. The text is set afterwards with
					// the cursor at its end; for example, "@abc:" puts the cursor at 5.
					et.setTag(R.id.tag_first, commentsData);
					et.setTag(R.id.tag_second,hintTxt);
					et.setTag(R.id.tag_third, flag);
					et.setText(hintTxt);
					et.setSelection(hintTxt.length());
				}else {
					loginDialog();
				}

			}
		});
		return convertView;
	}


	static class ViewHolder{
		@Bind(R.id.view_line)
		View viewLine;
		@Bind(R.id.tv_dis_create_name)
		TextView tvDisCreateName;
		@Bind(R.id.tv_status)
		TextView tvStatus;
		@Bind(R.id.tv_huifu_time)
		TextView tvHuifuTime;
		@Bind(R.id.comments_contents)
		TextView commentsContents;
		@Bind(R.id.copy_user_name)
		TextView copyUserName;
		@Bind(R.id.copy_create_time)
		TextView copyCreateTime;
		@Bind(R.id.tv_copy_floor)
		TextView tvCopyFloor;
		@Bind(R.id.tv_copy_content)
		TextView tvCopyContent;
		@Bind(R.id.pin_fo_image)
		ImageView pinFoImage;
		@Bind(R.id.ll_copy)
		AutoLinearLayout llCopy;
		@Bind(R.id.tv_dis_reply_num)
		TextView tvDisReplyNum;
		@Bind(R.id.ll_dis_comment)
		AutoLinearLayout llDisComment;
		@Bind(R.id.im_av)
		CircleImageView imAv;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Builds the dialog on first use and shows it before setting its title, message and buttons.
	 * Later calls just show the same instance. The return button dismisses it, and the login
	 * button starts LoginActivity and then dismisses it.
	 */
	private void loginDialog() {
		if (dlg == null) {
			dlg = new LoginAlertDialog(context);
			dlg.show();
			dlg.seticonId(0);
			dlg.setCustomTitle("温馨提示");
			dlg.setMessage(context.getString(R.string.not_login_remind_content), 0, 0);
			dlg.setNegtiveButton(context.getString(R.string.retur), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dlg.dismiss();
				}
			});
			dlg.setPositiveButton(context.getString(R.string.login), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LoginActivity.startActivity(context);
					dlg.dismiss();


				}
			});
		} else {
			dlg.show();
		}
	}

}
