/*
 * Shows one video post: a player sized to 16:9 of the screen width, the post content, like and
 * dislike counts, collect state and a paged comment list that grows on pull-up or on scrolling to
 * the bottom. Details come back through YiSeDetailPagerModel callbacks that replace the static
 * info and redraw the header and player. Comment posting, comment pages and collect results arrive
 * as EventBus messages that onEventMainThread sorts by request code. initView wires the views and
 * loads details once; each onResume reloads comment page 1 and refreshes the player and like
 * state. View tags on the input switch it between top-level comments and replies.
 */
package com.renritor.yise.activity.yise;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.yise.Interface.OnGetVideoDetailInfoListener;
import com.renritor.yise.Interface.OnPutLikeOrDislikeListener;
import com.renritor.yise.R;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.EditShareArticleActivity;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.adapter.CommentAdapter;
import com.renritor.yise.app.ContentHelper;
import com.renritor.yise.base.YiSeBaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleInfo;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.video.VideoDetailInfo;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.library.video_lib.JCVideoPlayer;
import com.renritor.yise.model.YiSeDetailPagerModel;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.EdittextUtils;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.ScreenUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.LinearLayoutForListView;
import com.renritor.yise.view.LoginAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetailActivity extends YiSeBaseActivity {

    private PopupWindow pw;
    /**
     * Returned by getInstance, which creates it with new when it is still null.
     */
    private static VideoDetailActivity activity;
    private JCVideoPlayer jcVideoPlayer;
    /**
     * Post id read from the intent in initView; every detail, comment, like and collect request in
     * this class is keyed by it.
     */
    private String a_id;
    /**
     * 1-based page of comments to request next; reset to 1 on resume and after a successful post,
     * raised by one before each load-more request.
     */
    private int pageNum = 1;
    /**
     * Comments requested per page, passed with pageNum on every getArticleComment call.
     */
    private int pageLimit = 40;
    private AutoLinearLayout ll_empty;
    private LinearLayout ll_share_sina, ll_share_weixin, ll_share_weixin_friend, ll_share_qq, ll_share_qq_zone, ll_pop;
    private ImageView im_share_close;
    /**
     * Stream address picked by getDataAndSet; getVideoInfo reuses it rather than choosing again.
     */
    private String url;
    private ArrayList<CommentsData> commentsList = new ArrayList<>();
    /**
     * Static, so it is shared by all instances of this class; both detail callbacks overwrite it,
     * and the like, collect and share code read it.
     */
    private static VideoDetailInfo info = new VideoDetailInfo();
    private TextView comment_header_title;
    private LinearLayout ll_over;
    private CommentsData commentData;
    private ImageView comment_bottom_collect, comment_bottom_share, save, restart, share;
    /**
     * Set when a load-more reply carries errno "2001" and cleared when a page-1 refresh succeeds;
     * while true, both load-more paths stop asking for pages.
     */
    private boolean isLastPage = false;
    private LinearLayoutForListView lv_comments;
    private PullToRefreshScrollView scrollView_comment;
    /**
     * Counts ACTION_MOVE events since the last finger lift, so a plain tap never triggers a load.
     */
    private int index = 0;
    private long firstTime = 0L;
    private EditText et_comment_input;
    private AutoRelativeLayout rl_add_comments;
    private TextView comment_send_button;
    private TextView comment_header_like_count, comment_header_dislike_count;
    private AutoLinearLayout parent_view;
    private TextView comment_input_hint;
    private ImageView comment_header_like, comment_header_dislike;
    private CommentAdapter adapter ;
    private LoginAlertDialog dlg;

    /**
     * Hands back the static activity field, creating an instance with new when the field is null.
     */
    public static VideoDetailActivity getInstance() {
        if (activity == null) {
            activity = new VideoDetailActivity();
        }
        return activity;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView() {
        // Read before anything else, because getDataAndSet at the end of initView sends this id.
        a_id = getIntent().getStringExtra("a_id");
        jcVideoPlayer = (JCVideoPlayer) findViewById(R.id.video_player);
        restart = (ImageView) jcVideoPlayer.findViewById(R.id.restart);
        save = (ImageView) jcVideoPlayer.findViewById(R.id.save);
        share = (ImageView) jcVideoPlayer.findViewById(R.id.share);
        restart.setOnClickListener(this);
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        ll_over = (LinearLayout) jcVideoPlayer.findViewById(R.id.ll_over);
        parent_view = (AutoLinearLayout) findViewById(R.id.parent_view);
        scrollView_comment = (PullToRefreshScrollView) findViewById(R.id.scrollView_comment);
        lv_comments = (LinearLayoutForListView) findViewById(R.id.lv_comments);
        comment_header_title = (TextView) findViewById(R.id.comment_header_title);
        comment_header_like = (ImageView) findViewById(R.id.comment_header_like);
        comment_header_like.setOnClickListener(this);
        comment_header_like_count = (TextView) findViewById(R.id.comment_header_like_count);
        comment_header_dislike = (ImageView) findViewById(R.id.comment_header_dislike);
        comment_header_dislike.setOnClickListener(this);
        comment_header_dislike_count = (TextView) findViewById(R.id.comment_header_dislike_count);
        ll_empty = (AutoLinearLayout) findViewById(R.id.ll_empty);
        comment_input_hint = (TextView) findViewById(R.id.comment_input_hint);
        comment_input_hint.setOnClickListener(this);
        comment_bottom_collect = (ImageView) findViewById(R.id.comment_bottom_collect);
        comment_bottom_share = (ImageView) findViewById(R.id.comment_bottom_share);
        comment_bottom_collect.setOnClickListener(this);
        comment_bottom_share.setOnClickListener(this);
        rl_add_comments = (AutoRelativeLayout) findViewById(R.id.rl_add_comments);
        rl_add_comments.setOnClickListener(this);
        et_comment_input = (EditText) findViewById(R.id.et_comment_input);
        comment_send_button = (TextView) findViewById(R.id.comment_send_button);
        comment_send_button.setOnClickListener(this);
        // tag_third set to 1 puts the input in top-level comment mode; the send handler treats 0
        // as reply mode.
        et_comment_input.setTag(R.id.tag_third, 1);
        EdittextUtils.emojiFilter(et_comment_input);
        //根据屏幕的宽度计算jcvideo视频的大小
        ViewGroup.LayoutParams params = jcVideoPlayer.getLayoutParams();
        // Width is the screen width and height is width times 9/16, truncated by the int cast: a
        // 1080 px screen gives 1080 × 9 / 16 = 607.5, so 607 px.
        params.width = (int) ScreenUtils.getScreenWidth(this);
        params.height = (int) (ScreenUtils.getScreenWidth(this) * 9.0F / 16.0F);

        et_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables and darkens the send button only while the input holds at least one
                // character, and greys and disables it when the input is emptied.
                if (s.length() == 0) {
                    comment_send_button.setTextColor(getResources().getColor(R.color.tv_gray_96));
                    comment_send_button.setEnabled(false);
                } else {
                    comment_send_button.setTextColor(getResources().getColor(R.color.tv_black_32));
                    comment_send_button.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the pull-from-end gesture is enabled, so onPullUpToRefresh is the one refresh
        // callback that runs.
        scrollView_comment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                QLog.LOGD("scrollView上拉加载");
                // No request is sent on the last page; the spinner is closed after 500 ms so the
                // pull animation can finish before onRefreshComplete.
                if (isLastPage) {
                    scrollView_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView_comment.onRefreshComplete();
                        }
                    }, 500);
                    WidgetUtils.showTextToast("没有更多数据了哦");
                } else {
                    // pageNum is raised before the request, so the request asks for the next page;
                    // the reply is appended in onEventMainThread under loadartcomments.
                    pageNum++;
                    initCommentsData(EventConstants.loadartcomments);
                }
            }
        });
        //滑动加载数据
        scrollView_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Only moves are counted here; the lift is handled by the check below.
                        index++;
                        break;
                }
                // A page loads only when the finger lifts after at least one move and the content
                // bottom is in view. For example, a child 2000 px tall, a 1200 px viewport and
                // scrollY 800 give 2000 <= 2000, so it loads. Past the last page nothing loads, and
                // a pull far enough to refresh is left to onPullUpToRefresh, so one pull-up loads
                // one page.
                if (event.getAction() == MotionEvent.ACTION_UP && index > 0) {
                    index = 0;
                    View view = ((PullToRefreshScrollView) v).getChildAt(0);
                    if (!isLastPage && view.getMeasuredHeight() <= v.getScrollY() + v.getHeight()
                            && scrollView_comment.getState() != PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                        QLog.LOGD("scrollView滑动加载数据");
                        pageNum++;
                        initCommentsData(EventConstants.loadartcomments);
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // and runs its own pull-to-refresh handling.
                return false;
            }
        });
        // Runs once per initView; later detail reloads go through getVideoInfo from onResume.
        getDataAndSet();
    }

    /**
     * The request code decides how onEventMainThread merges the reply: rfartcomments replaces the
     * list, while loadartcomments appends to it.
     */
    private void initCommentsData(int requestCode) {
        BaikEngine.getInstance().getArticleComment(this, requestCode, YSConstants.GETARTICLECOMMENT,
                a_id, pageNum, pageLimit);
    }

    private void getDataAndSet() {
        YiSeDetailPagerModel.getVideoDetailInfo(YSConstants.GETARTICLEINFO, a_id, new OnGetVideoDetailInfoListener() {
            @Override
            public void onSuccess(VideoDetailInfo info) {
                Log.d("yyyyyy",info.getHas_dc()+"");
                // Replaces the shared static info, so later likes, collects and shares use these
                // values.
                VideoDetailActivity.this.info = info;
                // With both qualities present, hd is used when Utils.isHeightPixel is true and sd
                // otherwise. With only one present, that one is used. With neither, the second
                // branch sets url to the null hd value.
                if (info.getV_info().getVersion().getPt_sd() != null && info.getV_info().getVersion().getPt_hd() != null) {
                    if (Utils.isHeightPixel(VideoDetailActivity.this)) {
                        url = info.getV_info().getVersion().getPt_hd();
                    } else {
                        url = info.getV_info().getVersion().getPt_sd();
                    }
                } else if (info.getV_info().getVersion().getPt_sd() == null) {
                    url = info.getV_info().getVersion().getPt_hd();
                } else if (info.getV_info().getVersion().getPt_hd() == null) {
                    url = info.getV_info().getVersion().getPt_sd();
                }
                jcVideoPlayer.setUp(url, info.getTitle(), a_id);
                ImageLoader.getInstance().displayImage(info.getImg(), jcVideoPlayer.ivThumb);
                comment_header_title.setText(info.getTitle());
                // A zero count shows the label text in place of the number; any other string from
                // the server is shown as it is.
                if (info.getDing_count().equals("0")) {
                    comment_header_like_count.setText("顶");
                } else {
                    comment_header_like_count.setText(info.getDing_count());
                }
                if (info.getCai_count().equals("0")) {
                    comment_header_dislike_count.setText("踩");
                } else {
                    comment_header_dislike_count.setText(info.getCai_count());
                }
                // has_dc 2 lights dislike, 1 lights like, and any other value greys both; the like
                // and dislike handlers read the same codes.
                if (info.getHas_dc()==2){
                    comment_header_dislike.setImageResource(R.mipmap.im_cai_red);
                    comment_header_like.setImageResource(R.mipmap.im_ding_gray);
                }else if (info.getHas_dc()==1){
                    comment_header_dislike.setImageResource(R.mipmap.im_cai_gray);
                    comment_header_like.setImageResource(R.mipmap.im_ding_red);
                }else {
                    comment_header_dislike.setImageResource(R.mipmap.im_cai_gray);
                    comment_header_like.setImageResource(R.mipmap.im_ding_gray);
                }
                // A null is_collect counts as not collected. The player's save icon is changed
                // only in the collected case and is otherwise left as it is.
                if (StringUtils.nullStrToEmpty(info.getIs_collect()).equals("1")){
                    comment_bottom_collect.setImageResource(R.mipmap.heart_red);
                    save.setImageResource(R.mipmap.title_heart);
                }else {
                    comment_bottom_collect.setImageResource(R.mipmap.heart_gray);
                }
                // Clearing first keeps a second success callback from adding the content views
                // twice; both branches then build the content from info.getContent().
                if (parent_view.getChildCount() == 0) {
                    ContentHelper.initView(VideoDetailActivity.this, parent_view, info.getContent());
                } else {
                    parent_view.removeAllViews();
                    ContentHelper.initView(VideoDetailActivity.this, parent_view, info.getContent());
                }
            }

            @Override
            public void onFailed() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Built on every click, whatever the button, from the current static info; only the share
        // cases below use it.
        ArticleInfo articleInfo = translateToArticleInfo(info);
        switch (v.getId()) {
            case R.id.rl_add_comments:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closing the panel also resets the input to top-level mode with the default hint,
                // so a reply target does not carry over.
                imm.hideSoftInputFromWindow(et_comment_input.getWindowToken(), 0);
                rl_add_comments.setVisibility(View.GONE);
                et_comment_input.setText("");
                et_comment_input.setTag(R.id.tag_third,1);
                et_comment_input.setHint("写评论...");
                break;
            case R.id.comment_header_like:
                if (Account.get().isLogined()) {
                    // Only a user with no vote yet (has_dc neither 1 nor 2) reaches the server;
                    // any earlier vote, either way, just shows a toast.
                    if (info.getHas_dc() == 1) {
                        WidgetUtils.showTextToast("您已顶过");
                    } else if (info.getHas_dc() == 2) {
                        WidgetUtils.showTextToast("您已踩过");
                    } else {
                        YiSeDetailPagerModel.putLikeOrDislike(YSConstants.PUTARTICLEDC, a_id, "1", new OnPutLikeOrDislikeListener() {
                            @Override
                            public void onSuccess() {
                                // On success the vote is recorded locally so the guard above
                                // blocks a second vote without reloading the details.
                                info.setHas_dc(1);
                                comment_header_like.setImageResource(R.mipmap.im_ding_red);
                                // The shown count is the server count plus one, parsed from info:
                                // ding_count "5" displays "6". info itself is not updated.
                                comment_header_like_count.setText("" + (Integer.parseInt(info.getDing_count()) + 1));
                            }

                            @Override
                            public void pleaseLogin() {
                                // The server may still require login even when the local account
                                // says logged in; that path opens the same dialog.
                                loginDialog();
                            }
                        });
                    }
                } else {
                    loginDialog();
                }
                break;
            case R.id.comment_header_dislike:
                if (Account.get().isLogined()) {
                    if (info.getHas_dc() == 1) {
                        WidgetUtils.showTextToast("您已顶过");
                    } else if (info.getHas_dc() == 2) {
                        WidgetUtils.showTextToast("您已踩过");
                    } else {
                        // Same flow as the like case with value "2", which the has_dc checks treat
                        // as a dislike.
                        YiSeDetailPagerModel.putLikeOrDislike(YSConstants.PUTARTICLEDC, a_id, "2", new OnPutLikeOrDislikeListener() {

                            @Override
                            public void onSuccess() {
                                info.setHas_dc(2);
                                comment_header_dislike.setImageResource(R.mipmap.im_cai_red);
                                comment_header_dislike_count.setText("" + (Integer.parseInt(info.getCai_count()) + 1));
                            }

                            @Override
                            public void pleaseLogin() {
                                loginDialog();
                            }
                        });
                    }
                } else {
                    loginDialog();
                }
                break;
            //点击输入评论
            case R.id.comment_input_hint:
                if (Account.get().isLogined()) {
                    // The panel and keyboard are shown only when the panel is hidden; focus is
                    // requested each time so that typing goes to the input.
                    if (rl_add_comments.getVisibility() == View.GONE) {
                        rl_add_comments.setVisibility(View.VISIBLE);
                        //显示软键盘
                        InputMethodManager imm1 = (InputMethodManager) et_comment_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    et_comment_input.setFocusable(true);
                    et_comment_input.setFocusableInTouchMode(true);
                    et_comment_input.requestFocus();
                    et_comment_input.findFocus();
                } else {
                    loginDialog();
                }
                break;
            case R.id.comment_bottom_collect://收藏视频
                saveVideo();
                break;
            case R.id.comment_bottom_share://分享
                share(v);
                break;
            case R.id.comment_send_button:
                // Utils.isFastDoubleClick filters rapid repeat taps so one tap posts one comment.
                if (!Utils.isFastDoubleClick()) {
                    if (Account.get().isLogined()) {
                        String comment = et_comment_input.getText().toString().trim();
                        // tag_third 0 means reply mode: tag_first holds the CommentsData replied
                        // to and tag_second the hint text placed in the input.
                        int tag = (int) et_comment_input.getTag(R.id.tag_third);
                        if (tag == 0) {
                            commentData = (CommentsData) et_comment_input.getTag(R.id.tag_first);
                            String hintTxt = (String) et_comment_input.getTag(R.id.tag_second);
                            if (commentData != null) {
                                // Removes the hint text from what was typed, so only the user's
                                // words are sent: with hint "Re: " and input "Re: hi", "hi" is
                                // sent.
                                comment = comment.replace(hintTxt, "");
                            }
                        }

                        // Checked after stripping, so input that was only the reply hint is
                        // rejected as empty.
                        if (StringUtils.isEmpty(comment)) {
                            WidgetUtils.showTextToast("评论内容不能为空");
                            return;
                        }

                        if (tag == 0) {
                            // A reply sends the target comment's id as parent; a top-level comment
                            // sends "0". The result returns as a commentArticle event.
                            BaikEngine.getInstance().commentArticle(this, EventConstants.commentArticle, YSConstants.COMMENTARTICLE,
                                    a_id, commentData.getId(), comment);
                        } else {
                            BaikEngine.getInstance().commentArticle(this, EventConstants.commentArticle, YSConstants.COMMENTARTICLE,
                                    a_id, "0", comment);
                        }
                    } else {
                        loginDialog();
                    }
                }
                break;
            //分享到qq
            case R.id.ll_share_qq:
                MobclickAgent.onEvent(this, "share_qq_artilce");
                // Each share item logs its own analytics event, passes its own platform code to
                // EditShareArticleActivity.share and closes the popup.
                EditShareArticleActivity.share(this, articleInfo, 5);
                pw.dismiss();
                break;
            case R.id.ll_share_qq_zone:
                MobclickAgent.onEvent(this, "share_qq_zone_artilce");
                EditShareArticleActivity.share(this, articleInfo, 6);
                pw.dismiss();
                break;
            case R.id.ll_share_weixin:
                MobclickAgent.onEvent(this, "share_weixin_artilce");
                EditShareArticleActivity.share(this, articleInfo, 7);
                pw.dismiss();
                break;
            case R.id.ll_share_weixin_friend:
                MobclickAgent.onEvent(this, "share_weixin_friend_artilce");
                EditShareArticleActivity.share(this, articleInfo, 8);
                pw.dismiss();
                break;
            case R.id.ll_share_sina:
                MobclickAgent.onEvent(this, "share_sina_artilce");
                EditShareArticleActivity.share(this, articleInfo, 9);
                pw.dismiss();
                break;
            case R.id.restart:
                // Reloads details so the player is set up again with url, then hides the
                // end-of-video overlay.
                getVideoInfo();
                ll_over.setVisibility(View.GONE);
                break;
            case R.id.save:
                saveVideo();
                break;
            case R.id.share:
                share(v);
                break;
        }
    }

    /**
     * 分享文章
     *
     * @param v
     */
    public void share(View v) {
        // Built once on first use and reused on later shares, anchored at the bottom of the
        // clicked view.
        if (pw == null) {
            initPop();
        }
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 将VideoDetailInfo转化为ArticleInfo
     *
     * @param info
     * @return
     */
    private ArticleInfo translateToArticleInfo(VideoDetailInfo info) {
        // Copies only the fields the share screen uses; the content is passed as its toString()
        // text.
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.setId(info.getId());
        articleInfo.setImg(info.getImg());
        articleInfo.setIs_collect(info.getIs_collect());
        articleInfo.setTitle(info.getTitle());
        articleInfo.setContent(info.getContent().toString());
        articleInfo.setDesc(info.getDesc());
        return articleInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 and using rfartcomments makes the reply replace the whole comment
        // list, so comments posted elsewhere show up on return.
        pageNum = 1;
        initCommentsData(EventConstants.rfartcomments);
        //加载视频数据
        getVideoInfo();
    }

    /**
     * Refreshes the player, thumbnail and vote icons. Unlike getDataAndSet, it does not touch the
     * counts, the title, the collect icons or the content views.
     */
    private void getVideoInfo() {
        YiSeDetailPagerModel.getVideoDetailInfo(YSConstants.GETARTICLEINFO, a_id, new OnGetVideoDetailInfoListener() {
            @Override
            public void onSuccess(VideoDetailInfo info) {
                VideoDetailActivity.this.info = info;
                // Uses the url chosen earlier by getDataAndSet, not a fresh pick from the new
                // info.
                jcVideoPlayer.setUp(url, info.getTitle(), a_id);

                ImageLoader.getInstance().displayImage(info.getImg(), jcVideoPlayer.ivThumb);
                if (info.getHas_dc()==2){
                    comment_header_dislike.setImageResource(R.mipmap.im_cai_red);
                    comment_header_like.setImageResource(R.mipmap.im_ding_gray);
                }else if (info.getHas_dc()==1){
                    comment_header_dislike.setImageResource(R.mipmap.im_cai_gray);
                    comment_header_like.setImageResource(R.mipmap.im_ding_red);
                }else {
                    comment_header_dislike.setImageResource(R.mipmap.im_cai_gray);
                    comment_header_like.setImageResource(R.mipmap.im_ding_gray);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void loginDialog() {
        // Builds and configures the dialog on the first call; later calls reuse it and only show
        // it again.
        if (dlg == null) {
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
                    LoginActivity.startActivity(VideoDetailActivity.this);
                    dlg.dismiss();
                }
            });
        } else {
            dlg.show();
        }
    }

    private void initPop() {
        // Called only from share while pw is null; the click listeners set here send the share
        // items to this activity's onClick.
        pw = new PopupWindow();
        View view = View.inflate(this, R.layout.share_page, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pup);
        im_share_close = (ImageView) view.findViewById(R.id.im_share_close);
        ll_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        ll_share_qq_zone = (LinearLayout) view.findViewById(R.id.ll_share_qq_zone);
        ll_share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        ll_share_weixin_friend = (LinearLayout) view.findViewById(R.id.ll_share_weixin_friend);
        ll_share_sina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets taps outside the content and the back key close
        // the popup.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        ll_share_qq.setOnClickListener(this);
        ll_share_qq_zone.setOnClickListener(this);
        ll_share_weixin.setOnClickListener(this);
        ll_share_weixin_friend.setOnClickListener(this);
        ll_share_sina.setOnClickListener(this);
        // Started here during construction, which runs only on the first share.
        Animation pop = AnimationUtils.loadAnimation(getApplication(), R.anim.pop_translate_in_form_bottom);
        ll_pop.startAnimation(pop);
        im_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        // ll_pop is the popup's container, so a tap on any part of it that no share item handles
        // closes the popup.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    /**
     * Adds the id as "a_id" to the url and sends the request. A reply with errno 0 posts
     * cancelCollectVideo, which onEventMainThread handles by resetting the collect icons and
     * announcing removal.
     */
    public void cancelCollectA(int requestCode, String url, final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("a_id", id);
        url = Utils.splitParamsWithUrlToInterface(url, params);
        Networking.get().makeRequst(0, url, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    JSON.parseObject(response.toString());
                    // Only errno 0 counts as success; other codes post nothing. A network failure
                    // shows a toast, and saveVideo's optimistic change stays in place.
                    if (response.optInt("errno") == 0) {
                        EventBus.getDefault().post(new EventMessage(EventConstants.cancelCollectVideo, ArticleDetailActivity1.class.getName(), null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                WidgetUtils.showTextToast(R.string.network_error);
            }
        }, params);
    }

    /**
     * Same request flow as cancelCollectA, except that success posts collectVideo, which
     * onEventMainThread turns into the collected icons and a collection refresh event.
     */
    public void collectArticle(int requestCode, final String url, final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("a_id", id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);
        Networking.get().makeRequst(0, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject response) {
                try {
                    JSON.parseObject(response.toString());
                    if (response.optInt("errno") == 0) {
                        EventBus.getDefault().post(new EventMessage(EventConstants.collectVideo, ArticleDetailActivity1.class.getName(), null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                WidgetUtils.showTextToast(R.string.network_error);
            }
        }, params);
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        int requestCode = event.getRequestCode();
        // Sets both heart icons and marks info collected, then posts FRESHCOLLECTArt so other
        // screens can refresh their collections.
        if (requestCode == EventConstants.collectVideo) {
            save.setImageResource(R.mipmap.title_heart);
            comment_bottom_collect.setImageResource(R.mipmap.heart_red);
            info.setIs_collect("1");
            EventBus.getDefault().post(new EventMessage(EventConstants.FRESHCOLLECTArt, ArticleDetailActivity1.class.getName(), null));
        } else if (requestCode == EventConstants.cancelCollectVideo) {
            save.setImageResource(R.mipmap.save);
            info.setIs_collect("0");
            comment_bottom_collect.setImageResource(R.mipmap.heart_gray);
            Bundle bun = new Bundle();
            bun.putString("a_id", a_id);
            EventBus.getDefault().post(new EventMessage(EventConstants.REMOVEART, ArticleDetailActivity1.class.getName(), bun));
        } else if (requestCode == EventConstants.commentArticle && event.getType().equals(BaikEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment_input.getWindowToken(), 0);
                rl_add_comments.setVisibility(View.GONE);
                pageNum = 1;
                BaikEngine.getInstance().getArticleComment(this, EventConstants.rfartcomments, YSConstants.GETARTICLECOMMENT,
                        a_id, pageNum, pageLimit);
                et_comment_input.setText("");
                et_comment_input.setTag(R.id.tag_third,1);
                et_comment_input.setHint("写评论...");
                WidgetUtils.showTextToast("发表成功");
            } else {
                event.getBundle().getString("errno");
            }
        } else if (requestCode == EventConstants.rfartcomments && event.getType().equals(BaikEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            scrollView_comment.onRefreshComplete();
            if (success) {
                ArrayList<CommentsData> articleData = (ArrayList<CommentsData>) event.getBundle().getSerializable("articlelist");
                ll_empty.setVisibility(View.GONE);
                commentsList.clear();
                commentsList.addAll(articleData);
                isLastPage = false;
                lv_comments.addLayout(commentsList, et_comment_input,rl_add_comments);
            } else {
                // errno "2001" on a refresh means no comments at all, so the empty view is shown;
                // other failures leave the screen as it was.
                if (event.getBundle().getString("errno").equals("2001")) {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == EventConstants.loadartcomments && event.getType().equals(BaikEngine.TAG)) {
            Boolean success = event.getBundle().getBoolean("success");
            scrollView_comment.onRefreshComplete();
            if (success) {
                ArrayList<CommentsData> msglist = (ArrayList<CommentsData>) event.getBundle().getSerializable("articlelist");
                QLog.LOGD("评论列表的长度" + commentsList.size());
                QLog.LOGD("加载到的评论的长度" + msglist.size());
                // New comments are appended to a non-empty list; when the list is empty, the field
                // is pointed at the received list instead.
                if (!ListUtils.isEmpty(msglist)) {
                    if (!ListUtils.isEmpty(commentsList)) {
                        commentsList.addAll(msglist);
                    } else {
                        commentsList = msglist;
                    }
                    lv_comments.addLayout(commentsList, et_comment_input, rl_add_comments);
                }
            } else {
                // errno "2001" on load-more marks the end, which stops both the pull and scroll
                // loaders.
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("没有更多数据");
                    isLastPage = true;
                }
            }
        }
    }

    /**
     * Toggles the collect state for a logged-in user. Nothing happens while info or its is_collect
     * is null; a logged-out user gets the login dialog.
     */
    public void saveVideo() {
        if (Account.get().isLogined()) {
            if (info != null && info.getIs_collect() != null) {
                // The heart icon and info.is_collect change at once, before the server answers;
                // the player's save icon changes only when the result event arrives.
                if (info.getIs_collect().equals("1")) {
                    cancelCollectA(EventConstants.cancelCollectVideo, YSConstants.CANCELCOLLECTA, a_id);
                    comment_bottom_collect.setImageResource(R.mipmap.heart_gray);
                    info.setIs_collect("0");
                } else {
                    collectArticle(EventConstants.collectVideo, YSConstants.COLLECTARTICLE, a_id);
                    comment_bottom_collect.setImageResource(R.mipmap.heart_red);
                    info.setIs_collect("1");
                }
            }
        } else {
            loginDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open comment panel and keeps the screen; otherwise it finishes the
        // activity and then passes the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_add_comments.getVisibility() == View.VISIBLE) {
                rl_add_comments.setVisibility(View.GONE);
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
