/*
 * Renders a list of CommentsData as rows stacked inside a LinearLayout, with one inflated
 * item_comments view per comment and no adapter or recycling. addLayout fills each row through a
 * ViewHolder bound by ButterKnife. It also wires the row's reply area to an EditText and input bar
 * supplied by the caller. Tapping reply prepares that EditText with an "@name:" prefix and the
 * comment attached as tags. If no account is logged in, the tap instead shows a login dialog that
 * is built once and reused.
 */
package com.renritor.yise.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.TimeUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class LinearLayoutForListView extends LinearLayout {
    /**
     * Context from the constructor, used for inflation, the input-method service, strings and the
     * login dialog.
     */
    private Context context;
    private LayoutInflater inflater;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LinearLayoutForListView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null list leaves the current rows untouched. Any other list, even an empty one, first
     * clears all rows, so each call replaces the whole display. Every row's click listener
     * captures et and ll.
     */
    public void addLayout(final List<CommentsData> commentsDatas, final EditText et, final AutoRelativeLayout ll) {
        if (commentsDatas != null) {
            removeAllViews();
            inflater = LayoutInflater.from(context);
            for (int i = 0; i < commentsDatas.size(); i++) {
                // Inflated without a parent, then attached by addView at the end of this loop
                // body.
                final View view = inflater.inflate(R.layout.item_comments, null);
                ViewHolder holder = new ViewHolder(view);
                final CommentsData commentsData = commentsDatas.get(i);
                // The divider above a row is hidden only for the first comment.
                if (i == 0) {
                    holder.viewLine.setVisibility(GONE);
                } else {
                    holder.viewLine.setVisibility(VISIBLE);
                }
                // A pid of "0" hides the quoted-parent block. Any other value fills the block from
                // get_p_info(); for example, a parent on floor 3 shows "3楼".
                if (StringUtils.nullStrToEmpty(commentsData.getPid()).equals("0")) {
                    holder.llCopy.setVisibility(GONE);
                } else {
                    holder.llCopy.setVisibility(VISIBLE);
                    holder.copyCreateTime.setText(TimeUtils.getTimeFormatText2(commentsData.get_p_info().getAdd_t()));
                    holder.copyUserName.setText(StringUtils.nullStrToEmpty(commentsData.get_p_info().get_author().getUser_name()));
                    holder.tvCopyFloor.setText(StringUtils.nullStrToEmpty(commentsData.get_p_info().getFlor()) + "楼");
                    holder.tvCopyContent.setText(StringUtils.nullStrToEmpty(commentsData.get_p_info().getWord()));
                }
                // The default loading image also serves as the empty-URI and failure image.
                UniversalImageLoader.loadImage(holder.imAv, StringUtils.nullStrToEmpty(commentsData.get_author().get_avatar_info().getAvatar_100_100()), R.mipmap.defalut_loading_image_300);
                // Floor label: "1" becomes 沙发, "2" becomes 板凳, and any other value n becomes n楼,
                // so "7" shows 7楼.
                if (commentsData.getFlor().equals("1")) {
                    holder.tvStatus.setText("沙发");
                } else if (commentsData.getFlor().equals("2")) {
                    holder.tvStatus.setText("板凳");
                } else {
                    holder.tvStatus.setText(commentsData.getFlor() + "楼");
                }
                holder.commentsContents.setText(StringUtils.nullStrToEmpty(commentsData.getWord()));
                holder.tvDisCreateName.setText(StringUtils.nullStrToEmpty(commentsData.get_author().getUser_name()));
                holder.tvHuifuTime.setText(TimeUtils.getTimeFormatText2(commentsData.getAdd_t()));
                holder.llDisComment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login state is read at click time, so logging in after the rows are
                        // built takes effect without rebuilding them.
                        if (Account.get().isLogined()) {
                            boolean isP = false;
                            et.setFocusable(true);
                            et.setFocusableInTouchMode(true);
                            et.requestFocus();
                            et.findFocus();
                            ll.setVisibility(VISIBLE);
                            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the keyboard's visibility rather than forcing
                            // it open.
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            // For the user name "abc" this builds "@abc:", and setSelection(5)
                            // then places the cursor after the colon.
                            String name = "@" + commentsData.get_author().getUser_name() + ":";
                            // The tags carry the reply target for whatever code sends the text:
                            // the comment itself, the prefix string, and a flag that is always 0
                            // here because isP is never set to true.
                            et.setTag(R.id.tag_first, commentsData);
                            et.setTag(R.id.tag_second, name);
                            et.setTag(R.id.tag_third, isP ? 1 : 0);
                            et.setText(name);
                            et.setSelection(name.length());
                        } else {
                            loginDialog();
                        }
                    }
                });
                addView(view);
            }
        }
    }

    /**
     * Null until the first logged-out tap, then kept for reuse.
     */
    private LoginAlertDialog dlg;

    private void loginDialog() {
        // The first call builds, shows and configures the dialog. Later calls only show it again,
        // keeping the earlier title, message and buttons.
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
                    // Starts login, then dismisses the dialog; dlg itself stays for later reuse.
                    LoginActivity.startActivity(context);
                    dlg.dismiss();
                }
            });
        } else {
            dlg.show();
        }
    }

    /**
     * Holds one row's views. The constructor fills the fields through the matching ViewBinder,
     * which fails if any bound id is missing from the inflated row.
     */
    static class ViewHolder {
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
}
