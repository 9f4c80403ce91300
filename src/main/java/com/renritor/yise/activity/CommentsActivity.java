/*
 * Shows a paged list of comments for either an article or a shop item and lets a logged-in user
 * post a new comment or a reply. The "flag" and "id" extras choose the kind of item and which item
 * it is. Any flag other than ArticleDetailActivity's class name selects the shop calls.
 * processLogic asks BaikEngine for page 1. Every reply comes back through EventBus to
 * onEventMainThread, where the request code decides whether the list is replaced, appended to, or
 * reloaded after a post. pageNum and isLastPage are shared by the pull-to-refresh callbacks and
 * that handler, while the reply target for a post travels in etInput's view tags.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.adapter.CommentsAdapter;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.utils.EdittextUtils;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.LoginAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentsActivity extends BaseActivity {
    @Bind(R.id.im_bank)
    ImageView imBank;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.im_title)
    ImageView imTitle;
    @Bind(R.id.im_share)
    ImageView imShare;
    @Bind(R.id.lv_comments)
    PullToRefreshListView lvComments;
    @Bind(R.id.dis_im_update_pic)
    ImageView disImUpdatePic;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.msg_send)
    TextView msgSend;
    @Bind(R.id.ll_add_comments)
    AutoLinearLayout llAddComments;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.shadow)
    ImageView shadow;
    @Bind(R.id.pro)
    ProgressBar pro;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;

    private CommentsAdapter commentsAdapter;
    /**
     * One-based page index sent with every list request. It is reset to 1 by pull-down and by a
     * successful post, and raised by one before each load-more request.
     */
    private int              pageNum      = 1;
    /**
     * Page size passed with every list request.
     */
    private int              pageLimit    = 20;
    /**
     * Becomes true only when a load-more reply fails with errno "2001". It goes back to false only
     * when a page-1 refresh succeeds.
     */
    private boolean isLastPage = false;                        // 是否已是最后一页；
    /**
     * Compared with ArticleDetailActivity's class name on every branch. It must be non-null,
     * because processLogic calls equals on it straight after reading it.
     */
    private String  flag;
    private String  id;
    /**
     * Comment being replied to, read from etInput's tag_first when tag_third is 0. Its id is sent
     * as the parent id.
     */
    private CommentsData commentDatas;

    /**
     * Built and set up on the first call to loginDialog. Later calls only show it again.
     */
    private LoginAlertDialog dlg;

    /**
     * mContext has to be an Activity: it is cast for the slide transition after the start call, so
     * any other Context fails there.
     */
    public static void startActivity(final Context mContext, String flag, String id) {
        Intent intentActivity = new Intent(mContext, CommentsActivity.class);
        intentActivity.putExtra("flag", flag);
        intentActivity.putExtra("id", id);
        mContext.startActivity(intentActivity);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * The order matters. loadViewLayout binds the views that processLogic makes visible, and
     * setListener expects the adapter and views to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadViewLayout();
        processLogic();
        setListener();
    }

    @Override
    protected void loadViewLayout() {
        // ButterKnife.bind has to follow setContentView so the ids can be found in the inflated
        // layout.
        setContentView(R.layout.content_comments);
        ButterKnife.bind(this);
        imTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.comments);
        // Mode BOTH turns on the pull-down refresh and the pull-up load-more callbacks set up in
        // setListener.
        lvComments.setMode(PullToRefreshBase.Mode.BOTH);
        lvComments.setEmptyView(llEmpty);
        commentsAdapter = new CommentsAdapter(this, etInput);
        lvComments.setAdapter(commentsAdapter);
        // tag_third set to 1 means a top-level comment. onClick treats 0 as a reply and then reads
        // tag_first and tag_second.
        etInput.setTag(R.id.tag_third, 1);
        EdittextUtils.emojiFilter(etInput);
        // Each touch hides the soft keyboard first. A logged-in user gets the input and send
        // button re-enabled, and anyone else gets the login dialog.
        etInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                if(Account.get().isLogined()){
                    etInput.setEnabled(true);
                    etInput.setFocusable(true);
                    msgSend.setClickable(true);
                }else{
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    loginDialog();
                }

                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch.
                return false;
            }
        });
    }
    /**
     * The dialog is shown before its title, message and buttons are set. A second call skips the
     * setup and reuses the same dialog.
     */
    private void loginDialog() {
        if(dlg==null){
            dlg = new LoginAlertDialog(this);

            dlg.show();
            dlg.seticonId(0);
            dlg.setCustomTitle("温馨提示");
            dlg.setMessage(getString(R.string.not_login_remind_content), 0, 0);
            dlg.setNegtiveButton(getString(R.string.retur), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dlg.dismiss();
                }
            });
            dlg.setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the login screen and then closes the prompt. onResume re-enables the
                    // input when the user comes back.
                    LoginActivity.startActivity(CommentsActivity.this);
                    dlg.dismiss();
                }
            });
        }else{
            dlg.show();
        }

    }
    @Override
    protected void setListener() {
        // Both views go to this activity's onClick, which tells them apart by view id.
        llBank.setOnClickListener(this);
        msgSend.setOnClickListener(this);
        lvComments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 and using a refresh request code makes the reply replace
                // the adapter's data instead of appending to it.
                pageNum = 1;
                if(flag.equals(ArticleDetailActivity.class.getName())){
                    initData(EventConstants.rfartcomments);
                }else{
                    initData(EventConstants.rfgoodscomments);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent. The refresh indicator is cleared 500 ms
                // later through postDelayed.
                if(isLastPage){
                    lvComments.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvComments.onRefreshComplete();
                        }
                    }, 500);
                    WidgetUtils.showTextToast("没有更多数据了哦");
                } else {
                    // The page is raised before the request, for example from 1 to 2. The load
                    // request code makes the reply append to the list.
                    pageNum++;
                    if (flag.equals(ArticleDetailActivity.class.getName())) {
                        initData(EventConstants.loadartcomments);
                    } else {
                        initData(EventConstants.loadgoodscomments);
                    }
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-enabling the input on every resume covers a return from LoginActivity.
        etInput.setEnabled(true);
        etInput.setFocusable(true);
        msgSend.setClickable(true);
    }

    @Override
    protected void processLogic() {
        // The check keeps this activity from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        id = intent.getStringExtra("id");
        // shadow and pro stay visible until a page-1 refresh reply arrives and hides them.
        shadow.setVisibility(View.VISIBLE);
        pro.setVisibility(View.VISIBLE);
        if(flag.equals(ArticleDetailActivity.class.getName())){
            initData(EventConstants.rfartcomments);
        }else{
            initData(EventConstants.rfgoodscomments);
        }
    }

    /**
     * flag chooses the endpoint, and requestCode only decides which branch of onEventMainThread
     * handles the reply. Callers therefore pass an article code with an article flag and a shop
     * code with a shop flag.
     */
    private void initData(final int requestCode) {
        if (flag.equals(ArticleDetailActivity.class.getName())) {
            BaikEngine.getInstance().getArticleComment(CommentsActivity.this, requestCode, YSConstants.GETARTICLECOMMENT, id, pageNum, pageLimit);
        }else{
            BaikEngine.getInstance().getShopComment(CommentsActivity.this, requestCode, YSConstants.GETSHOPCOMMENT, id, pageNum, pageLimit);
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The keyboard is hidden before anything else. A logged-out user gets the login
            // dialog, and nothing is sent.
            case R.id.msg_send:
                MobclickAgent.onEvent(this, "msg_send");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                if(Account.get().isLogined()){
                    // The text is trimmed before the empty check, so input made only of whitespace
                    // is refused.
                    String commet = etInput.getText().toString().trim();
                    // The cast relies on tag_third having been set, which loadViewLayout does with
                    // 1.
                    int tag = (Integer) etInput.getTag(R.id.tag_third);
                    if (tag == 0) {
                        commentDatas = (CommentsData) etInput.getTag(R.id.tag_first);
                        String hintTxt = (String) etInput.getTag(R.id.tag_second);
                        if(commentDatas!=null){
                            // The reply hint text is removed from the input before sending. For
                            // example, tag_second "@x " and input "@x nice" become "nice". If
                            // nothing is left, the empty-content toast is shown.
                            commet = commet.replace(hintTxt, "");
                        }
                    }
                    if(StringUtils.isEmpty(commet)){
                        WidgetUtils.showTextToast("评论内容不能为空");
                    } else {
                        // Only the progress bar is shown while posting. The shadow overlay stays
                        // as it is.
                        pro.setVisibility(View.VISIBLE);
                        if (flag.equals(ArticleDetailActivity.class.getName())) {
                            // A reply sends commentDatas' id as the parent id. A top-level comment
                            // sends "0".
                            if(tag==0){
                                QLog.LOGD("commentDatas 3----"+commentDatas.getId());
                                BaikEngine.getInstance().commentArticle(CommentsActivity.this, EventConstants.commentArticle, YSConstants.COMMENTARTICLE, id, commentDatas.getId(),commet);
                            }else{
                                BaikEngine.getInstance().commentArticle(CommentsActivity.this, EventConstants.commentArticle, YSConstants.COMMENTARTICLE, id, "0",commet);
                            }

                        }else{
                            if(tag==0){
                                BaikEngine.getInstance().commentShop(CommentsActivity.this, EventConstants.commentShop, YSConstants.COMMENTSHOP, id, commentDatas.getId(),commet);
                            }else{
                                BaikEngine.getInstance().commentShop(CommentsActivity.this, EventConstants.commentShop, YSConstants.COMMENTSHOP, id, "0",commet);
                            }

                        }
                    }
                }else{
                    loginDialog();
                }
                break;
            case R.id.ll_bank:
                finish();
                break;
        }
    }
    /**
     * Replies are handled only when the type equals BaikEngine.TAG and the request code matches
     * one of the six codes below. Anything else is ignored.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Page-1 article reply: the refresh indicator and loading overlay are cleared whatever the
        // outcome. On success the adapter's data is replaced and isLastPage is cleared so pull-up
        // works again.
        if (requestCode == EventConstants.rfartcomments && event.getType().equals(BaikEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            lvComments.onRefreshComplete();
            shadow.setVisibility(View.GONE);
            pro.setVisibility(View.GONE);
            if (success) {
                ArrayList<CommentsData> articleData = (ArrayList<CommentsData>) event.getBundle().getSerializable("articlelist");
                isLastPage = false;
                commentsAdapter.resetData(articleData);
                lvComments.setAdapter(commentsAdapter);
            } else {
                // errno "2001" on a page-1 load means there are no comments. The empty view is
                // attached again and a toast says so.
                if (event.getBundle().getString("errno").equals("2001")) {
                    lvComments.setEmptyView(llEmpty);
                    WidgetUtils.showTextToast("暂无数据");
                }
            }
        } else if (requestCode == EventConstants.loadartcomments && event.getType().equals(BaikEngine.TAG)) {
            // Load-more article reply: a non-empty page is appended. errno "2001" marks the end,
            // and later pull-ups then send nothing.
            Boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<CommentsData> msglist = (ArrayList<CommentsData>) event.getBundle().getSerializable("articlelist");
                if(!ListUtils.isEmpty(msglist))
                    commentsAdapter.addData(msglist);
            } else {
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("没有更多数据");
                    // Once this is set, pull-up sends no more requests until page 1 loads again.
                    isLastPage = true;
                    QLog.LOGD("isLastPage--2-" + isLastPage);
                }
            }
            // The pull-up indicator is finished after both success and failure.
            lvComments.onRefreshComplete();
        } else if (requestCode == EventConstants.rfgoodscomments  && event.getType().equals(BaikEngine.TAG)) {
            // Same handling as the article refresh, but the list is read from the "goodslist" key.
            boolean success = event.getBundle().getBoolean("success");
            lvComments.onRefreshComplete();
            shadow.setVisibility(View.GONE);
            pro.setVisibility(View.GONE);
            if (success) {
                ArrayList<CommentsData> articleData = (ArrayList<CommentsData>) event.getBundle().getSerializable("goodslist");
                isLastPage = false;
                commentsAdapter.resetData(articleData);
                lvComments.setAdapter(commentsAdapter);
            } else {
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("暂无数据");
                    lvComments.setEmptyView(llEmpty);
                }
            }
        } else if (requestCode == EventConstants.loadgoodscomments && event.getType().equals(BaikEngine.TAG)) {
            // Load-more for shop comments. It works like the article branch and reads "goodslist".
            Boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<CommentsData> msglist = (ArrayList<CommentsData>) event.getBundle().getSerializable("goodslist");
                if(!ListUtils.isEmpty(msglist))
                    commentsAdapter.addData(msglist);
            } else {
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("没有更多数据");
                    isLastPage = true;
                }
            }
            lvComments.onRefreshComplete();
        }else if (requestCode == EventConstants.commentArticle && event.getType().equals(BaikEngine.TAG)) {
            // A successful article post resets to page 1 and requests it with the refresh code, so
            // the new comment appears in a replaced list. The input is then cleared and tag_third
            // goes back to 1, making the next send a top-level comment.
            boolean success = event.getBundle().getBoolean("success");
            if(success){
                shadow.setVisibility(View.GONE);
                pro.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                pageNum = 1;
                BaikEngine.getInstance().getArticleComment(CommentsActivity.this, EventConstants.rfartcomments, YSConstants.GETARTICLECOMMENT, id, pageNum,pageLimit);
                etInput.setText("");
                etInput.setTag(R.id.tag_third, 1);
                etInput.setHint("写评论...");
                WidgetUtils.showTextToast("发表成功");
            }else{
                // A failed post hides the spinner that was shown for it.
                pro.setVisibility(View.GONE);
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("暂无数据");
                }
            }
        }else if (requestCode == EventConstants.commentShop && event.getType().equals(BaikEngine.TAG)) {
            // A successful shop post does the same as the article case. It reloads page 1 of the
            // shop comments with the refresh code and resets the input to top-level mode.
            boolean success = event.getBundle().getBoolean("success");
            if(success){
                shadow.setVisibility(View.GONE);
                pro.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                pageNum = 1;
                BaikEngine.getInstance().getShopComment(CommentsActivity.this, EventConstants.rfgoodscomments, YSConstants.GETSHOPCOMMENT, id, pageNum,pageLimit);
                initData(EventConstants.rfgoodscomments);
                etInput.setText("");
                etInput.setTag(R.id.tag_third, 1);
                etInput.setHint("写评论...");
                WidgetUtils.showTextToast("发表成功");
            }else{
                // A failed post hides the spinner that was shown for it.
                pro.setVisibility(View.GONE);
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("暂无数据");
                }
            }
        }
    }
}
