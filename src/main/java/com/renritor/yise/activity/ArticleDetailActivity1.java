/*
 * Shows one article with its author, vote counts, collect state and a paged list of comments. A
 * logged-in user can vote up or down, collect or uncollect, share, and post top-level or reply
 * comments. Each resume requests the article and, 100 ms later, the first comment page. Answers
 * arrive as EventMessage objects in onEventMainThread, which matches request code plus sender type
 * and updates fields and views. Vote and collect requests are sent from here and, on errno 0,
 * posted back to that same handler under this class's name.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.app.ContentHelper;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleInfo;
import com.renritor.yise.data.AuthorInfoEntity;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.library.video_lib.JCVideoPlayer;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.EdittextUtils;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.TimeUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.CircleImageView;
import com.renritor.yise.view.LinearLayoutForListView;
import com.renritor.yise.view.LoginAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * The bound view fields are filled by ButterKnife.bind in loadViewLayout and nulled by
 * ButterKnife.unbind in onDestroy, so they are valid only between those two calls.
 */
public class ArticleDetailActivity1 extends BaseActivity {

    @Bind(R.id.im_bank)
    ImageView imBank;

    @Bind(R.id.ll_bank)
    AutoLinearLayout llBank;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.im_title)
    ImageView imTitle;

    @Bind(R.id.im_share2)
    ImageView imShare;

    @Bind(R.id.tv_complete)
    TextView tvComplete;

    @Bind(R.id.article_top_im)
    ImageView articleTopIm;

    @Bind(R.id.article_tv_title)
    TextView articleTvTitle;

    @Bind(R.id.article_avator)
    CircleImageView articleAvator;

    @Bind(R.id.art_name)
    TextView artName;

    @Bind(R.id.article_time)
    TextView articleTime;

    @Bind(R.id.parent_view)
    AutoLinearLayout parentView;

    /**
     * Renders the comments; each time it is given the whole commentsList together with etInput and
     * rlAddComments.
     */
    @Bind(R.id.lv_comments)
    LinearLayoutForListView lvComments;

    /***下拉刷新*/
    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    /**
     * Shown with pro on every resume. Hidden again when the article arrives successfully or when
     * any first-page comment answer arrives.
     */
    @Bind(R.id.shadow)
    ImageView shadow;

    @Bind(R.id.pro)
    ProgressBar pro;

    @Bind(R.id.src)
    AutoRelativeLayout src;

    @Bind(R.id.im_good)
    ImageView imGood;

    @Bind(R.id.tv_good)
    TextView tvGood;

    @Bind(R.id.im_bad)
    ImageView imBad;

    @Bind(R.id.tv_bad)
    TextView tvBad;

    @Bind(R.id.tv_input)
    TextView tvInput;

    @Bind(R.id.im_art_cellect)
    ImageView imArtCellect;

    /**
     * Made visible only when the first comment page fails with errno "2001", and hidden when a
     * first page succeeds.
     */
    @Bind(R.id.ll_empty)
    AutoLinearLayout llEmpty;

    /***popwindow*/
    private PopupWindow pw;
    /**
     * These rows live inside the popup built by initpop and route their clicks to this activity's
     * onClick.
     */
    private LinearLayout ll_share_qq;
    private LinearLayout ll_pop;
    private ImageView im_share_close;
    private LinearLayout ll_share_qq_zone;
    private LinearLayout ll_share_weixin;
    private LinearLayout ll_share_weixin_friend;
    private LinearLayout ll_share_sina;

    /**
     * Its tag R.id.tag_third selects the send mode: 1 posts a top-level comment, and 0 posts a
     * reply whose target and prefix are read from tag_first and tag_second.
     */
    @Bind(R.id.et_input)
    EditText etInput;

    @Bind(R.id.msg_send)
    TextView msgSend;

    /**
     * The comment input bar. While it is visible, back closes it instead of the screen, and
     * tapping it hides it and resets etInput.
     */
    @Bind(R.id.rl_add_comments)
    AutoRelativeLayout rlAddComments;

    @Bind(R.id.rl_bottom_tab)
    AutoRelativeLayout rlBottomTab;

    /**
     * **跳转到文章页面**
     */
    public static void startActivity(Context from, String id) {
        // from must be an Activity, because after the start it is cast to one to apply the slide
        // transition. The id extra is read back in processLogic.
        Intent intent = new Intent(from, ArticleDetailActivity1.class);
        intent.putExtra("id", id);
        from.startActivity(intent);
        ((Activity) from).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Set once from the intent in processLogic; every article, comment, vote and collect request
     * on this screen sends it.
     */
    private String id;
    /**
     * pageNum is the 1-based comment page sent with each comment request, with 40 comments asked
     * for per page. First-page loads reset it to 1, and each load-more raises it by one before the
     * request.
     */
    private int pageNum = 1, pageLimit = 40;
    /**
     * Set only by a load-more answer with errno "2001" and cleared by a successful first-page
     * load. While it is set, neither pull-up nor scroll-to-bottom requests more.
     */
    private boolean isLastPage = false;
    /**
     * The comment being replied to, taken from etInput's tag_first when a reply is sent.
     */
    private CommentsData commentDatas;
    private LoginAlertDialog dlg;
    /**
     * Which vote is in flight: "1" up, "2" down, "-1" none. onClick sets it before putArticleDc,
     * and the DC answer reads it to know which count to raise, then resets it.
     */
    private String type = "-1";
    private ArticleInfo articleInfo;
    /**
     * Comments shown so far, in page order; first-page answers replace its contents and load-more
     * answers append to it.
     */
    private ArrayList<CommentsData> commentsList = new ArrayList<>();
    private AuthorInfoEntity authorInfoEntity;
    /**
     * Counts ACTION_MOVE events since the last ACTION_UP, so a plain tap never starts a page load
     * in the touch listener.
     */
    private int moveCount = 0;
    private long firstTime = 0;

    @Override
    protected void loadViewLayout() {
        // The layout must be inflated before ButterKnife.bind, which looks up every bound id in
        // it. Pulling is limited to the end, so only the pull-up callback does work.
        setContentView(R.layout.activity_article_detail1);
        ButterKnife.bind(this);
        imTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.article_detail_title);
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Starts the input in top-level comment mode. msg_send unboxes this tag, so it has to be
        // present before the first send.
        etInput.setTag(R.id.tag_third, 1);
        EdittextUtils.emojiFilter(etInput);
        // The share popup is built once here; onClick rebuilds it only if pw is null.
        initpop();
    }

    @Override
    protected void setListener() {
        // All these views share this activity's onClick, which dispatches on view id.
        msgSend.setOnClickListener(this);
        tvInput.setOnClickListener(this);
        rlAddComments.setOnClickListener(this);
        imBad.setOnClickListener(this);
        imGood.setOnClickListener(this);
        llBank.setOnClickListener(this);
        imShare.setOnClickListener(this);
        imArtCellect.setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                QLog.LOGD("scrollView上拉加载");
                // On the last page, no request is sent and pageNum stays as it is; the toast shows
                // and the pull is ended after a 500 ms delay.
                if (isLastPage) {
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.onRefreshComplete();
                        }
                    }, 500);
                    WidgetUtils.showTextToast("没有更多数据了哦");
                    return;
                }
                // The page number is raised before the request, so the answer under
                // loadartcomments belongs to the new page.
                pageNum++;
                initCommentsData(EventConstants.loadartcomments);
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the raw text, so spaces alone enable send; msg_send trims the
                // text and rejects an empty result.
                if (s.length() == 0) {
                    msgSend.setTextColor(getResources().getColor(R.color.tv_gray_96));
                    msgSend.setEnabled(false);
                } else {
                    msgSend.setTextColor(getResources().getColor(R.color.tv_black_32));
                    msgSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch sequence counts as a scroll only if at least one move event came before
                // the up event.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        moveCount++;
                        break;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (moveCount > 0) {
                        moveCount = 0;
                        // The bottom counts as reached when the content's measured height is at
                        // most scroll offset plus viewport height. For example, content 2000,
                        // scrollY 1200 and height 800 gives 2000 <= 2000 and loads the next page,
                        // while scrollY 1100 does not.
                        View view = ((PullToRefreshScrollView) v).getChildAt(0);
                        // 内容已滑动到底部时加载下一页; a pull far enough to refresh is left to
                        // onPullUpToRefresh, so one pull-up loads one page. Past the last page
                        // nothing more is asked for.
                        if (!isLastPage && view.getMeasuredHeight() <= v.getScrollY() + v.getHeight() && scrollView.getState() != PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                            QLog.LOGD("scrollView滑动加载数据");
                            pageNum++;
                            initCommentsData(EventConstants.loadartcomments);
                        }
                    }
                }
                // Returning false leaves the touch to the scroll view, so scrolling and pulling
                // keep working.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the article and the first comment page, so state changed on other
        // screens shows on return.
        shadow.setVisibility(View.VISIBLE);
        pro.setVisibility(View.VISIBLE);
        initDta(EventConstants.getArticleInfo);
        // A new Timer is made on every resume. Its task runs 100 ms later on the Timer's own
        // thread, not the main thread. The answer is handled in onEventMainThread under
        // rfartcomments, which replaces the list.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pageNum = 1;
                initCommentsData(EventConstants.rfartcomments);
            }
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every JCVideoPlayer so no video keeps playing once the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void processLogic() {
        // id must be read here before onResume sends its requests, since initDta and
        // initCommentsData both pass it.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_share2:
                // Builds the popup again if it is missing, then shows it at the bottom of the
                // window and slides its panel in.
                if (pw == null)
                    initpop();
                pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                ll_pop.startAnimation(AnimationUtils.loadAnimation(getApplication(),
                        R.anim.pop_translate_in_form_bottom));
                break;
            case R.id.ll_bank:
                finish();
                break;
            case R.id.tv_input:
                if (Account.get().isLogined()) {
                    QLog.LOGD("rlAddComments-3-" + rlAddComments.getVisibility());
                    // The keyboard is toggled only when the bar was hidden, so tapping the field
                    // again while the bar is open does not close the keyboard.
                    if (rlAddComments.getVisibility() == View.GONE) {
                        rlAddComments.setVisibility(View.VISIBLE);
                        InputMethodManager im = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Focus is moved to the input on every tap by a logged-in user, so typing goes
                    // there.
                    etInput.setFocusable(true);
                    etInput.setFocusableInTouchMode(true);
                    etInput.requestFocus();
                    etInput.findFocus();
                } else {
                    loginDialog();
                }
                break;
            case R.id.rl_add_comments:
                // Dismissing the bar also drops any reply in progress: the text is cleared, the
                // mode goes back to 1 and the default hint is restored.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0); //隐藏键盘
                rlAddComments.setVisibility(View.GONE);
                etInput.setText("");
                etInput.setTag(R.id.tag_third, 1);
                etInput.setHint("写评论...");
                break;
            case R.id.msg_send:
                // Taps in quick succession are dropped, so one comment is not posted twice.
                if (Utils.isFastDoubleClick()) return;
                if (Account.get().isLogined()) {
                    String commet = etInput.getText().toString().trim();
                    int tag = (Integer) etInput.getTag(R.id.tag_third);
                    // In reply mode the prefix held in tag_second is removed from the typed text.
                    // For example, prefix "Re:" and text "Re:nice" leaves "nice", and if nothing
                    // else was typed, the empty check below rejects it.
                    if (tag == 0) {
                        commentDatas = (CommentsData) etInput.getTag(R.id.tag_first);
                        String hintTxt = (String) etInput.getTag(R.id.tag_second);
                        if (commentDatas != null) {
                            commet = commet.replace(hintTxt, "");
                        }
                    }
                    if (StringUtils.isEmpty(commet)) {
                        WidgetUtils.showTextToast("评论内容不能为空");
                        return;
                    }
                    // The spinner stays until the commentArticle answer arrives in
                    // onEventMainThread.
                    pro.setVisibility(View.VISIBLE);
                    if (tag == 0) {
                        QLog.LOGD("commentDatas 3----" + commentDatas.getId());
                        // A reply sends the target comment's id as the parent; a top-level comment
                        // sends "0".
                        BaikEngine.getInstance().commentArticle(this, EventConstants.commentArticle, YSConstants.COMMENTARTICLE, id, commentDatas.getId(), commet);
                    } else {
                        BaikEngine.getInstance().commentArticle(this, EventConstants.commentArticle, YSConstants.COMMENTARTICLE, id, "0", commet);
                    }
                } else {
                    loginDialog();
                }
                break;
            // Each share row logs its own analytics event, passes its own platform index from 0 to
            // 4 to EditShareArticleActivity.share and closes the popup.
            case R.id.ll_share_qq:
                MobclickAgent.onEvent(this, "share_qq_artilce");
                EditShareArticleActivity.share(this, articleInfo, 0);
                pw.dismiss();
                break;
            case R.id.ll_share_qq_zone:
                MobclickAgent.onEvent(this, "share_qq_zone_artilce");
                EditShareArticleActivity.share(this, articleInfo, 1);
                pw.dismiss();
                break;
            case R.id.ll_share_weixin:
                MobclickAgent.onEvent(this, "share_weixin_artilce");
                EditShareArticleActivity.share(this, articleInfo, 2);
                pw.dismiss();
                break;
            case R.id.ll_share_weixin_friend:
                MobclickAgent.onEvent(this, "share_weixin_friend_artilce");
                EditShareArticleActivity.share(this, articleInfo, 3);
                pw.dismiss();
                break;
            case R.id.ll_share_sina:
                MobclickAgent.onEvent(this, "share_sina_artilce");
                EditShareArticleActivity.share(this, articleInfo, 4);
                pw.dismiss();
                break;
            case R.id.im_good:
                if (Account.get().isLogined()) {
                    // Until the article has loaded there is nothing to vote on or collect.
                    if (articleInfo == null) break;
                    // has_dc "1" means already voted up and "2" already voted down. Either one
                    // blocks a second vote of any kind, so only some other value sends a request.
                    if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("1")) {
                        WidgetUtils.showTextToast("您已顶过");
                    } else if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("2")) {
                        WidgetUtils.showTextToast("您已踩过");
                    } else {
                        // type is stored before the request because the DC answer carries no sign
                        // of which vote it was.
                        type = "1";
                        putArticleDc(EventConstants.DC, YSConstants.PUTARTICLEDC, id, type);
                    }
                } else {
                    loginDialog();
                }
                break;
            case R.id.im_bad:
                if (Account.get().isLogined()) {
                    if (articleInfo == null) break;
                    if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("1")) {
                        WidgetUtils.showTextToast("您已顶过");
                    } else if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("2")) {
                        WidgetUtils.showTextToast("您已踩过");
                    } else {
                        type = "2";
                        putArticleDc(EventConstants.DC, YSConstants.PUTARTICLEDC, id, type);
                    }
                } else {
                    loginDialog();
                }
                break;
            case R.id.im_art_cellect:
                if (Account.get().isLogined()) {
                    if (articleInfo == null) break;
                    // Toggles on is_collect: "1" sends an uncollect and anything else a collect.
                    // The icon changes only when the answer comes back.
                    if ("1".equals(articleInfo.getIs_collect())) {//已收藏，点击取消收藏
                        MobclickAgent.onEvent(this, "cancel_article");
                        cancelCollectA(EventConstants.cancelCollectA, YSConstants.CANCELCOLLECTA, articleInfo.getId());
                    } else {
                        MobclickAgent.onEvent(this, "collect_article");
                        collectArticle(EventConstants.collectArticle, YSConstants.COLLECTARTICLE, articleInfo.getId());
                    }
                } else {
                    loginDialog();
                }
                break;
        }
    }

    private void initDta(int requestCode) {
        // The answer is handled in onEventMainThread for getArticleInfo events whose type is
        // YouxEngine.TAG.
        YouxEngine.getInstance().getArticleInfo(this, requestCode, YSConstants.GETARTICLEINFO, id);
    }

    private void initCommentsData(int requestCode) {
        // requestCode tells the handler how to merge the page: rfartcomments replaces the list and
        // loadartcomments appends to it. The request uses the current pageNum and pageLimit.
        BaikEngine.getInstance().getArticleComment(this, requestCode, YSConstants.GETARTICLECOMMENT, id, pageNum, pageLimit);
    }

    /**
     * //收藏
     */
    public void collectArticle(final int requestCode, String url, final String id) {
        // The article id goes in as a_id, both in the built URL and in the params map handed to
        // makeRequst.
        Map<String, String> params = new HashMap<>();
        params.put("a_id", id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);
        Networking.get().makeRequst(0, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject result) {
                try {
                    JSON.parseObject(result.toString());
                    // Only errno 0 counts as success. It is posted as an event under this class's
                    // name, so onEventMainThread updates the heart icon and articleInfo. Any other
                    // errno ends here with no message.
                    if (result.optInt("errno") == 0) {
                        EventBus.getDefault().post(new EventMessage(EventConstants.collectArticle, ArticleDetailActivity1.class.getName(), null));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(QError error) {
                // On a request error, a network error toast is shown and the collect state stays
                // unchanged.
                WidgetUtils.showTextToast(R.string.network_error);
            }
        }, params);
    }

    /**
     * //取消收藏
     */
    public void cancelCollectA(final int requestCode, String url, final String id) {
        // Same request shape as collectArticle. On errno 0, onEventMainThread sets is_collect to
        // "0" and posts REMOVEART with the article id.
        Map<String, String> params = new HashMap<>();
        params.put("a_id", id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);
        Networking.get().makeRequst(0, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject result) {
                try {
                    JSON.parseObject(result.toString());
                    if (result.optInt("errno") == 0) {
                        EventBus.getDefault().post(new EventMessage(EventConstants.cancelCollectA, ArticleDetailActivity1.class.getName(), null));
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
     * 顶,踩
     */
    public void putArticleDc(final int requestCode, String url, String id, String type) {
        // type is the vote kind, "1" up or "2" down, sent along with the article id.
        Map<String, String> params = new HashMap<>();
        params.put("a_id", id);
        params.put("type", type);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);
        Networking.get().makeRequst(0, requestUrl, new OnResponseListener<JSONObject>() {
            @Override
            public void onSucceed(JSONObject result) {
                try {
                    JSON.parseObject(result.toString());
                    if (result.optInt("errno") == 0) {
                        // Unlike the collect calls, this posts back under the requestCode it was
                        // given, which onClick passes as EventConstants.DC.
                        EventBus.getDefault().post(new EventMessage(requestCode, ArticleDetailActivity1.class.getName(), null));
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

    private void initpop() {
        // The popup fills the window. Its share rows go to the activity's onClick, while the close
        // icon and the ll_pop container dismiss it.
        pw = new PopupWindow();
        View view = View.inflate(this, R.layout.share_page, null);
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pup);
        im_share_close = (ImageView) view.findViewById(R.id.im_share_close);
        ll_share_qq = (LinearLayout) view.findViewById(R.id.ll_share_qq);
        ll_share_qq_zone = (LinearLayout) view.findViewById(R.id.ll_share_qq_zone);
        ll_share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        ll_share_weixin_friend = (LinearLayout) view.findViewById(R.id.ll_share_weixin_friend);
        ll_share_sina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        ll_share_qq.setOnClickListener(this);
        ll_share_qq_zone.setOnClickListener(this);
        ll_share_weixin.setOnClickListener(this);
        ll_share_weixin_friend.setOnClickListener(this);
        ll_share_sina.setOnClickListener(this);
        im_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();// 消失
            }
        });
    }

    /*****
     * 刷新UI
     */
    private void refreshUI() {
        // Does nothing until articleInfo has been loaded.
        if (articleInfo != null) {
            if (StringUtils.nullStrToEmpty(articleInfo.getIs_collect()).equals("1")) {
                imArtCellect.setImageResource(R.mipmap.heart_red);
            } else {
                imArtCellect.setImageResource(R.mipmap.heart_gray);
            }
            // has_dc picks the icons: "0" shows neither red, "1" shows up red, "2" shows down red.
            // Any other value leaves the icons as they were.
            if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("0")) {
                imBad.setImageResource(R.mipmap.im_cai_gray);
                imGood.setImageResource(R.mipmap.im_ding_gray);
            } else if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("1")) {
                imBad.setImageResource(R.mipmap.im_cai_gray);
                imGood.setImageResource(R.mipmap.im_ding_red);
            } else if (StringUtils.nullStrToEmpty(articleInfo.getHas_dc()).equals("2")) {
                imBad.setImageResource(R.mipmap.im_cai_red);
                imGood.setImageResource(R.mipmap.im_ding_gray);
            }
            UniversalImageLoader.loadImage(articleTopIm, StringUtils.nullStrToEmpty(articleInfo.getImg()), R.mipmap.default_youxuan);
            articleTvTitle.setText(StringUtils.nullStrToEmpty(articleInfo.getTitle()));
            // The avatar comes from authorInfoEntity, which the article-info handler sets just
            // before calling this method.
            UniversalImageLoader.loadImage(articleAvator, StringUtils.nullStrToEmpty(authorInfoEntity.get_avatar_info().getAvatar_100_100()), R.mipmap.defalut_loading_image_300);
            artName.setText(StringUtils.nullStrToEmpty(articleInfo.get_author_info().getUser_name()));
            articleTime.setText(TimeUtils.getTimeFormatText2(StringUtils.nullStrToEmpty(articleInfo.getAdd_t())));
            // A count of "0" shows the word label instead of a number.
            if (articleInfo.getCai_count().equals("0")) {
                tvBad.setText("踩");
            } else {
                tvBad.setText("" + StringUtils.nullStrToEmpty(articleInfo.getCai_count()));
            }
            if (articleInfo.getDing_count().equals("0")) {
                tvGood.setText("顶");
            } else {
                tvGood.setText("" + StringUtils.nullStrToEmpty(articleInfo.getDing_count()));
            }
            // Existing body views are removed before rebuilding, so the reload on each resume does
            // not add the body a second time.
            if (parentView.getChildCount() == 0) {
                ContentHelper.initView(this, parentView, articleInfo.getContentDatas());
            } else {
                parentView.removeAllViews();
                ContentHelper.initView(this, parentView, articleInfo.getContentDatas());
            }
        }
    }

    /***登录弹出提示框*/
    private void loginDialog() {
        // The dialog is built and set up on first use and reused after that; later calls only show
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
                    // Login opens on top of this screen; on return, onResume reloads the article
                    // and comments.
                    LoginActivity.startActivity(ArticleDetailActivity1.this);
                    dlg.dismiss();
                }
            });
        } else {
            dlg.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every bound view field, so no view field may be used after this point.
        ButterKnife.unbind(this);
        // Unregisters from EventBus only if registered, so a screen that never registered does not
        // fail here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Events are matched on request code plus the type naming their sender, so the same code
        // from another sender is ignored.
        int requestCode = event.getRequestCode();
        if (requestCode == EventConstants.getArticleInfo && event.getType().equals(YouxEngine.TAG)) {//文章详情
            // The spinner goes away on any answer, the shadow only on success.
            boolean success = event.getBundle().getBoolean("success");
            pro.setVisibility(View.GONE);
            if (success) {
                shadow.setVisibility(View.GONE);
                articleInfo = (ArticleInfo) event.getBundle().getSerializable("articleInfo");
                authorInfoEntity = articleInfo.get_author_info();
                QLog.LOGD("作者---" + authorInfoEntity);
                refreshUI();
            } else {
                String errno = event.getBundle().getString("errno");
                // errno "2001" is reported as no data; other errors show nothing.
                if (errno.equals("2001")) {
                    WidgetUtils.showTextToast("暂无数据");
                }
            }
        } else if (requestCode == EventConstants.collectArticle && event.getType().equals(ArticleDetailActivity1.class.getName())) {//收藏
            imArtCellect.setImageResource(R.mipmap.heart_red);
            articleInfo.setIs_collect("1");
            // Announces the change with FRESHCOLLECTArt under this class's name for other
            // subscribers.
            EventBus.getDefault().post(new EventMessage(EventConstants.FRESHCOLLECTArt, ArticleDetailActivity1.class.getName(), null));
        } else if (requestCode == EventConstants.cancelCollectA && event.getType().equals(ArticleDetailActivity1.class.getName())) {//取消收藏
            articleInfo.setIs_collect("0");
            imArtCellect.setImageResource(R.mipmap.heart_gray);
            Bundle bun = new Bundle();
            bun.putString("a_id", articleInfo.getId());
            // REMOVEART carries the article id under a_id, so subscribers can tell which article
            // was uncollected.
            EventBus.getDefault().post(new EventMessage(EventConstants.REMOVEART, ArticleDetailActivity1.class.getName(), bun));
        } else if (requestCode == EventConstants.rfartcomments && event.getType().equals(BaikEngine.TAG)) {//评论列表加载
            boolean success = event.getBundle().getBoolean("success");
            // A first-page answer ends the loading state and the pull whatever its outcome.
            shadow.setVisibility(View.GONE);
            pro.setVisibility(View.GONE);
            scrollView.onRefreshComplete();
            if (success) {//获取成功
                ArrayList<CommentsData> articleData = (ArrayList<CommentsData>) event.getBundle().getSerializable("articlelist");
                llEmpty.setVisibility(View.GONE);
                // A first page replaces the list and clears isLastPage, so paging starts over
                // after a reload or a new comment.
                commentsList.clear();
                commentsList.addAll(articleData);
                isLastPage = false;
                lvComments.addLayout(commentsList, etInput, rlAddComments);
            } else {//获取失败
                String errno = event.getBundle().getString("errno");
                // errno "2001" on the first page means no comments. The empty view is shown and
                // the old list is left as it was.
                if (errno.equals("2001")) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == EventConstants.loadartcomments && event.getType().equals(BaikEngine.TAG)) {//评论列表上拉加载更多数据
            Boolean success = event.getBundle().getBoolean("success");
            scrollView.onRefreshComplete();
            if (success) {
                ArrayList<CommentsData> msglist = (ArrayList<CommentsData>) event.getBundle().getSerializable("articlelist");
                QLog.LOGD("评论列表的长度" + commentsList.size());
                QLog.LOGD("加载到的评论的长度" + msglist.size());
                // An empty page changes nothing. If commentsList is empty, the received page list
                // becomes commentsList itself instead of being copied into it.
                if (!ListUtils.isEmpty(msglist)) {
                    if (!ListUtils.isEmpty(commentsList)) {
                        commentsList.addAll(msglist);
                    } else {
                        commentsList = msglist;
                    }
                    lvComments.addLayout(commentsList, etInput, rlAddComments);
                }
            } else {
                String errno = event.getBundle().getString("errno");
                // errno "2001" on a page load marks the end of the comments. From then on, pull-up
                // only shows the toast and makes no request, until page 1 loads again.
                if (errno.equals("2001")) {
                    WidgetUtils.showTextToast("没有更多数据");
                    isLastPage = true;
                    QLog.LOGD("isLastPage--2-" + isLastPage);
                }
            }
        } else if (requestCode == EventConstants.DC && event.getType().equals(ArticleDetailActivity1.class.getName())) {//顶,踩
            if (type.equals("1")) {
                articleInfo.setHas_dc("1");
                // The shown count is the loaded count plus one; for example, ding_count "5" shows
                // 6. articleInfo keeps its old count and only has_dc changes, which blocks further
                // votes.
                tvGood.setText("" + (Integer.parseInt(articleInfo.getDing_count()) + 1));
                imGood.setImageResource(R.mipmap.im_ding_red);
                // Reset to "-1" so a later DC event with no new vote changes nothing.
                type = "-1";
            } else if (type.equals("2")) {
                articleInfo.setHas_dc("2");
                tvBad.setText("" + (Integer.parseInt(articleInfo.getCai_count()) + 1));
                imBad.setImageResource(R.mipmap.im_cai_red);
                type = "-1";
            }
        } else if (requestCode == EventConstants.commentArticle && event.getType().equals(BaikEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                shadow.setVisibility(View.GONE);
                pro.setVisibility(View.GONE);
                rlAddComments.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0); //隐藏键盘
                // After a post, the first page is fetched again under rfartcomments, which
                // replaces the list so the new comment shows. The input then goes back to
                // top-level mode.
                pageNum = 1;
                BaikEngine.getInstance().getArticleComment(this, EventConstants.rfartcomments, YSConstants.GETARTICLECOMMENT, id, pageNum, pageLimit);
                etInput.setText("");
                etInput.setTag(R.id.tag_third, 1);
                etInput.setHint("写评论...");
                WidgetUtils.showTextToast("发表成功");
            } else {
                // A failed post hides the spinner that was shown for it and says so.
                pro.setVisibility(View.GONE);
                event.getBundle().getString("errno");
                WidgetUtils.showTextToast("发表失败");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the input bar open, back only closes it. Returning false without calling super
        // keeps the activity from finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlAddComments.getVisibility() == View.VISIBLE) {
                rlAddComments.setVisibility(View.GONE);
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
