/*
 * Settings screen with a back button, an about row, a feedback row, a share row and a logout
 * button. All of them feed one onClick dispatcher. The share row opens a full-screen PopupWindow.
 * The window is built once in initpop and has five share targets. Each target calls
 * EditShareAppActivity.share with an index from 0 to 4, then closes the window. onCreate runs
 * loadViewLayout, then setListener, then processLogic. This order matters: the views must be bound
 * before listeners are attached to them.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.mine.AboutUsActivity;
import com.renritor.yise.activity.mine.FeedBackActivity;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.data.Account;
import com.zhy.autolayout.AutoRelativeLayout;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.im_bank)
    ImageView imBank;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.im_title)
    ImageView imTitle;
    @Bind(R.id.im_share)
    ImageView imShare;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.rl_about)
    AutoRelativeLayout rlAbout;
    @Bind(R.id.rl_comments)
    AutoRelativeLayout rlComments;
    @Bind(R.id.rl_share_to_f)
    AutoRelativeLayout rlShareToF;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;
    /**
     * Created by initpop during loadViewLayout, so it is normally non-null by the time any click
     * arrives.
     */
    private PopupWindow pw;
    /**
     * The views below come from the share_page layout, not the activity layout. ButterKnife does
     * not bind them, so initpop looks them up by hand.
     */
    private LinearLayout ll_share_qq;
    private LinearLayout ll_share_qq_zone;
    private LinearLayout ll_share_weixin;
    private LinearLayout ll_share_weixin_friend;
    private LinearLayout ll_share_sina;
    private LinearLayout ll_pop;
    private ImageView im_share_close;

    /**
     * The context must be an Activity. The cast happens after startActivity, so any other context
     * would launch the screen and then throw. The transition makes the new screen slide in from
     * the right.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * The three hooks run in a fixed order. setListener dereferences the views that loadViewLayout
     * binds, so swapping them would fail with null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadViewLayout();
        setListener();
        processLogic();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, because the views are found in the layout that was
        // just set.
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        imTitle.setVisibility(View.GONE);
        // Builds the share popup up front, so the first tap on the share row only has to show it.
        initpop();
    }

    @Override
    protected void setListener() {
        imBank.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlComments.setOnClickListener(this);
        rlShareToF.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Inflates share_page without a parent and wraps it in a PopupWindow. It wires the five share
     * targets to this activity's onClick. The close icon and ll_pop both get their own listeners,
     * and each of these just dismisses the window.
     */
    private void initpop() {
        pw = new PopupWindow();
        View share_page = View.inflate(this, R.layout.share_page, null);
        ll_pop = (LinearLayout) share_page.findViewById(R.id.ll_pup);
        im_share_close = (ImageView) share_page.findViewById(R.id.im_share_close);
        ll_share_qq = (LinearLayout) share_page.findViewById(R.id.ll_share_qq);
        ll_share_qq_zone = (LinearLayout) share_page.findViewById(R.id.ll_share_qq_zone);
        ll_share_weixin = (LinearLayout) share_page.findViewById(R.id.ll_share_weixin);
        ll_share_weixin_friend = (LinearLayout) share_page.findViewById(R.id.ll_share_weixin_friend);
        ll_share_sina = (LinearLayout) share_page.findViewById(R.id.ll_share_sina);
        // 设置弹出窗体的宽和高
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With width and height at MATCH_PARENT, the popup covers the whole window, not just the
        // share panel.
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        pw.setFocusable(true);
        // Focusable plus outside-touchable lets the window take key events and be dismissed by a
        // touch outside it.
        pw.setOutsideTouchable(true);
        pw.setContentView(share_page);
        ll_share_qq.setOnClickListener(this);
        ll_share_qq_zone.setOnClickListener(this);
        ll_share_weixin.setOnClickListener(this);
        ll_share_weixin_friend.setOnClickListener(this);
        ll_share_sina.setOnClickListener(this);
        //关闭分享
        im_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // Any tap on ll_pop that a child view does not consume closes the popup.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each case is keyed by the id of the view that was clicked. That covers the activity's
        // own rows and the popup's share targets, all routed through this one listener.
        switch (v.getId()) {
            case R.id.rl_about:
                AboutUsActivity.startActivity(this);
                break;
            case R.id.rl_comments:
                FeedBackActivity.startActivity(this);
                break;
            case R.id.rl_share_to_f:
                // This rebuilds the popup only if it was never created. In the normal flow initpop
                // has already run from loadViewLayout.
                if (pw==null){
                    initpop();
                }
                // The clicked row serves only as the anchor that provides the window token. With
                // bottom gravity and zero offsets, the full-size window fills the screen.
                pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // Slides in on every show, now that the panel is on screen.
                ll_pop.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.pop_translate_in_form_bottom));
                break;
            case R.id.tv_login_out:
                // The screen closes right after logout, so the user goes back to the previous
                // screen.
                Account.get().logout(this);
                finish();
                break;
            case R.id.im_bank:
                finish();
                break;
            case R.id.ll_share_qq:
                // Index 0 through 4 picks the share channel, in the same order as the five popup
                // targets. Every share uses the same "shareapps" tag.
                EditShareAppActivity.share(this, 0, "shareapps");
                pw.dismiss();
                break;
            case R.id.ll_share_qq_zone:
                EditShareAppActivity.share(this, 1,  "shareapps");
                pw.dismiss();
                break;
            case R.id.ll_share_weixin:
                EditShareAppActivity.share(this, 2,  "shareapps");
                pw.dismiss();
                break;
            case R.id.ll_share_weixin_friend:
                EditShareAppActivity.share(this, 3,  "shareapps");
                pw.dismiss();
                break;
            case R.id.ll_share_sina:
                EditShareAppActivity.share(this, 4,  "shareapps");
                pw.dismiss();
                break;
        }
    }

}
