/*
 * Shows one goods item: a square image carousel with a page counter, the name, the price, a linked
 * article and rich content, plus a bottom buy bar that slides away on upward drags. The goods id
 * comes from the launch intent in processLogic. Each onResume asks YouxEngine.getShopInfo for the
 * item, and the reply arrives in onEventMainThread, which stores data, builds shareGoodsData and
 * calls refreshUI. Button taps are routed by view id through onClick. Collect and uncollect send
 * requests whose success is posted back on EventBus; onEventMainThread then flips the heart icon,
 * refetches the item and broadcasts the change. The share PopupWindow is built once and reused.
 */
package com.renritor.yise.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.adapter.ShopImagePagerAdapter;
import com.renritor.yise.app.ContentHelper;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.GoodsDetailData;
import com.renritor.yise.data.ShareGoodsData;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.ScreenUtils;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.AutoScrollViewPager;
import com.renritor.yise.view.LoginAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity {

    @Bind(R.id.im_bank)
    ImageView imBank;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.goods_tv_title)
    TextView goodsTvTitle;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.im_title)
    ImageView imTitle;
    @Bind(R.id.hs_viewpager)
    AutoScrollViewPager hsViewpager;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_art_title)
    TextView tvArtTitle;
    @Bind(R.id.im_art)
    ImageView imArt;
    @Bind(R.id.tv_now_buy)
    TextView tvNowBuy;
    @Bind(R.id.tv_same_goods)
    TextView tvSameGoods;
    @Bind(R.id.im)
    ImageView im;
    @Bind(R.id.pro)
    ProgressBar pro;
    @Bind(R.id.shadow)
    ImageView shadow;
    @Bind(R.id.im_share)
    ImageView imShare;
    @Bind(R.id.parent_view)
    AutoLinearLayout parentView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ll_buy_goods)
    AutoLinearLayout llBuyGoods;
    @Bind(R.id.im_good_cellect)
    ImageView imGoodCellect;
    @Bind(R.id.im_good_comments)
    ImageView imGoodComments;
    @Bind(R.id.ll_bank)
    LinearLayout llBank;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    private ArticleData articleData;
    private View common_back;
    /**
     * Last goods detail delivered by getShopInfo. It stays null until the first successful reply,
     * which is why most onClick cases break out early on null.
     */
    private GoodsDetailData data;
    /**
     * Rebuilt from data on each successful load and handed unchanged to
     * EditShareGoodsActivity.share by every share button.
     */
    private ShareGoodsData shareGoodsData;
    /**
     * Created and configured on the first login prompt; later prompts only show it again.
     */
    private LoginAlertDialog dlg;
    private Bitmap bitmap;

    /**
     * Share panel built in initpop. Its five share buttons send their clicks to this activity's
     * onClick.
     */
    private PopupWindow pw;
    private ImageView im_share_close;
    private LinearLayout ll_share_qq;
    private LinearLayout ll_share_qq_zone;
    private LinearLayout ll_share_weixin;
    private LinearLayout ll_share_weixin_friend;
    private LinearLayout ll_share_sina;
    private ImageView im_bg;
    private LinearLayout ll_pop;
    /**
     * Goods id from the launch intent, used by every getShopInfo call, including the reloads after
     * collecting and uncollecting.
     */
    private String id;
    private String tagId;
    private boolean blurred = false;
    private ShopImagePagerAdapter topLoopPictureAtapter;
    /**
     * Index of the carousel page last reported by onPageScrolled. It is reset to 0 whenever a new
     * image list is bound.
     */
    private int previousEnabledPosition;

    /**
     * Opens the detail page for one goods id with a slide-in-from-right transition. The cast to
     * Activity means from must be an Activity: any other Context throws ClassCastException after
     * the launch has already been requested.
     */
    public static void startActivity(Context from, String id) {
        Intent in = new Intent(from, GoodsDetailActivity.class);
        in.putExtra("id", id);
        from.startActivity(in);
        ((Activity) from).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * ButterKnife.bind has to come before initview, because initview immediately uses the bound
     * views. initpop then builds the share panel ahead of the first share tap.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        common_back = findViewById(R.id.common_back);
        initview();
        initpop();
    }

    /**
     * Sizes the carousel, starts its auto-scroll, sets the title bar for this page and installs
     * the drag detector that hides and shows the buy bar.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void initview() {
        imShare.setVisibility(View.VISIBLE);
        imTitle.setVisibility(View.GONE);
        tvTitle.setText(R.string.goods_detail_title);
        // The existing layout params are edited in place, and both sides are set from the screen
        // width. On a screen 1080 pixels wide, for example, the carousel becomes 1080 by 1080.
        ViewGroup.LayoutParams params = hsViewpager.getLayoutParams();
        params.width = (int) ScreenUtils.getScreenWidth(this);
        params.height = (int) ScreenUtils.getScreenWidth(this);
        hsViewpager.startAutoScroll();
        hsViewpager.setStopScrollWhenTouch(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            // Y position the drag is measured from. It is reset on each press and each time the
            // bar toggles, so one long drag can toggle again after another 60 pixels in the
            // opposite direction.
            private int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveY = (int) event.getY();
                        // A finger moving up by more than 60 pixels hides the bar. For example, a
                        // press at y=500 followed by a move to y=430 gives 70, which is more than
                        // 60, so the bar hides and 430 becomes the new reference. A move down by
                        // more than 60 pixels shows the bar.
                        if ((downY - moveY) > 60) {
                            downY = moveY;
                            hideBottomBar();
                        } else if ((moveY - downY) > 60) {
                            downY = moveY;
                            showBottomBar();
                        }
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls as
                // usual.
                return false;
            }
        });

    }

    /**
     * 显示底部菜单
     */
    public void showBottomBar() {
        // Acts only when the bar is GONE, so repeated downward drags do not replay the animation.
        if (llBuyGoods == null) return;
        //显示自定义导航栏
        if (llBuyGoods.getVisibility() == View.GONE) {
            llBuyGoods.setVisibility(View.VISIBLE);

            // Starts the bar one bar-height below its resting place and slides it up over 300 ms.
            // fillAfter is false, so nothing is kept after the animation ends, and the final
            // offset is zero anyway.
            TranslateAnimation ta = new TranslateAnimation(0, 0, llBuyGoods.getHeight(), 0);
            ta.setDuration(300);
            ta.setFillAfter(false);
            llBuyGoods.startAnimation(ta);
        }
    }

    /**
     * 隐藏底部菜单
     */
    private void hideBottomBar() {
        if (llBuyGoods == null) return;
        //隐藏自定义导航栏
        if (llBuyGoods.getVisibility() == View.VISIBLE) {
            // The visibility changes at once; the 200 ms animation then moves the bar down by its
            // own height.
            llBuyGoods.setVisibility(View.GONE);
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, llBuyGoods.getHeight());
            ta.setDuration(200);
            ta.setFillAfter(false);
            llBuyGoods.startAnimation(ta);
        }

    }

    /**
     * Only these seven views are wired here. The share panel's buttons are wired in initpop, and
     * the image carousel has its own listeners.
     */
    @Override
    protected void setListener() {
        llBank.setOnClickListener(this);
        tvNowBuy.setOnClickListener(this);
        tvSameGoods.setOnClickListener(this);
        imArt.setOnClickListener(this);
        imShare.setOnClickListener(this);
        imGoodComments.setOnClickListener(this);
        imGoodCellect.setOnClickListener(this);
    }

    /**
     * Shows the shadow and spinner, then refetches the item every time the page returns to the
     * foreground. It relies on processLogic having already set id.
     */
    @Override
    public void onResume() {
        super.onResume();
        shadow.setVisibility(View.VISIBLE);
        pro.setVisibility(View.VISIBLE);
        // The reply arrives as an EventMessage with the getShopInfo request code and
        // YouxEngine.TAG as its type.
        YouxEngine.getInstance().getShopInfo(this, EventConstants.getShopInfo, YSConstants.GETSHOPINFO, id);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads the extras that the caller placed in the intent; startActivity in this class sets only
     * "id".
     */
    @Override
    protected void processLogic() {
        Intent i = getIntent();
        id = i.getStringExtra("id");
        tagId = i.getStringExtra("tagId");
    }

    @Override
    public void onClick(View view) {
        // Every case that needs the loaded item does nothing while data is still null.
        switch (view.getId()) {
            case R.id.im_art:
                // The detail (and its article) must have loaded first.
                if (data == null || data.get_article() == null) break;
                //跳转到文章详情
                ArticleDetailActivity1.startActivity(this, data.get_article().getId());
                break;
            case R.id.tv_now_buy:
                if (data == null) break;
                MobclickAgent.onEvent(this, "buy_goods");
                WebActivity.startActivity(this, data.getUrl());
                break;
            case R.id.tv_same_goods:
                if (data == null) break;
                GoodsListActivity.startActivity(this, data.getTag2_id(), "same");
                break;
            //收藏
            case R.id.im_good_cellect:
                if (data == null) break;
                if (Account.get().isLogined()) {
                    // An Is_collect value of "1" means the item is already collected, so a tap
                    // removes it. Any other value, including null, collects it. Logged-out users
                    // get the login prompt instead.
                    if ("1".equals(data.getIs_collect())) {
                        MobclickAgent.onEvent(this, "cancel_good");
                        //取消收藏
                        cancelCollectS(EventConstants.cancelCollectS, YSConstants.CANCELCOLLECTS, data.getId());

                    } else {
                        MobclickAgent.onEvent(this, "collect_good");
                        collectShop(EventConstants.collectShop, YSConstants.COLLECTSHOP, data.getId());
                    }
                } else {
                    loginDialog();
                }
                break;
            //评论
            case R.id.im_good_comments:
                if (data == null) break;
                MobclickAgent.onEvent(this, "good_comments");
                CommentsActivity.startActivity(this, GoodsDetailActivity.class.getName(), data.getId());
                break;
            //返回上级
            case R.id.ll_bank:
                finish();
                break;
            //分享
            case R.id.im_share:
                // initpop already runs in loadViewLayout, so this branch rebuilds the panel only
                // if pw is missing.
                if (pw == null) {
                    initpop();
                }
                pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // Slides in on every show, now that the panel is on screen.
                ll_pop.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.pop_translate_in_form_bottom));
                break;
            // Each share button passes its own fixed index, 0 to 4 in the order listed, to
            // EditShareGoodsActivity.share, then closes the panel.
            case R.id.ll_share_qq:
                MobclickAgent.onEvent(this, "share_qq_goods");
                EditShareGoodsActivity.share(this,shareGoodsData,0);
                pw.dismiss();
                break;
            case R.id.ll_share_qq_zone:
                MobclickAgent.onEvent(this, "share_qq_zone_goods");
                EditShareGoodsActivity.share(this,shareGoodsData,1);
                pw.dismiss();
                break;
            case R.id.ll_share_weixin:
                MobclickAgent.onEvent(this, "share_weixin_goods");
                EditShareGoodsActivity.share(this,shareGoodsData,2);
                pw.dismiss();
                break;
            case R.id.ll_share_weixin_friend:
                MobclickAgent.onEvent(this, "share_weixin_friend_goods");
                EditShareGoodsActivity.share(this,shareGoodsData,3);
                pw.dismiss();
                break;
            case R.id.ll_share_sina:
                MobclickAgent.onEvent(this, "share_sina_goods");
                EditShareGoodsActivity.share(this,shareGoodsData,4);
                pw.dismiss();
                break;
        }
    }

    /**
     * Sends the collect request, with the goods id as s_id both in the URL built by
     * splitParamsWithUrlToInterface and in the params map. An errno of 0 posts an EventMessage
     * that carries the caller's request code and this class name as its type, and
     * onEventMainThread picks it up. Any other errno posts nothing, and a request error shows the
     * network-error toast.
     */
    public void collectShop(final int requestCode, String url, String id) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("s_id", id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);
        Networking.get().makeRequst(0, requestUrl, new OnResponseListener<JSONObject>() {

            @Override
            public void onSucceed(JSONObject response) {
                try {
                    //创建json对象
                    JSON.parseObject(response.toString());
                    int errno = response.optInt("errno");
                    // Only errno 0 is treated as success. The heart icon and the data are updated
                    // later, when the posted event is handled, not here.
                    if (errno == 0) {

                        EventBus.getDefault().post(new EventMessage(requestCode, GoodsDetailActivity.class.getName(), null));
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
     * Follows the same flow as collectShop but uses the uncollect URL. Its success is posted under
     * the cancel request code, so onEventMainThread can tell the two replies apart.
     */
    public void cancelCollectS(final int requestCode, String url, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("s_id", id);
        String requestUrl = Utils.splitParamsWithUrlToInterface(url, params);

        Networking.get().makeRequst(0, requestUrl, new OnResponseListener<JSONObject>() {

            @Override
            public void onSucceed(JSONObject response) {
                try {
                    //创建json对象
                    JSON.parseObject(response.toString());
                    int errno = response.optInt("errno");
                    if (errno == 0) {

                        EventBus.getDefault().post(new EventMessage(requestCode, GoodsDetailActivity.class.getName(), null));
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
     * Builds a full-screen, focusable PopupWindow from share_page, keeps its views in fields and
     * connects the five share buttons to onClick. Each call replaces pw with a new window.
     */
    private void initpop() {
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
        // Being focusable lets the popup take input, such as the back key, while it is showing.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setContentView(view);
        ll_share_qq.setOnClickListener(this);
        ll_share_qq_zone.setOnClickListener(this);

        ll_share_weixin.setOnClickListener(this);
        ll_share_weixin_friend.setOnClickListener(this);
        ll_share_sina.setOnClickListener(this);

        //关闭
        im_share_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pw.dismiss();
            }
        });
        // A tap anywhere on the panel container closes it, just as the close icon does. Taps on
        // the share buttons are handled by their own listeners instead.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pw.dismiss();
            }
        });

    }

    /**
     * The first call creates the dialog, shows it and then sets its title, message and buttons.
     * Later calls show the same instance again with those settings. The login button opens
     * LoginActivity and closes the dialog.
     */
    private void loginDialog() {
        if (dlg == null) {
            dlg = new LoginAlertDialog(this);
            dlg.show();
            dlg.seticonId(0);
            dlg.setCustomTitle(getString(R.string.warm_prompt));
            dlg.setMessage(getString(R.string.not_login_remind_content),
                    0, 0);
            dlg.setNegtiveButton(getString(R.string.retur)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dlg.dismiss();
                        }
                    });
            dlg.setPositiveButton(getString(R.string.login),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.startActivity(GoodsDetailActivity.this);
                            dlg.dismiss();
                        }
                    });
        } else {
            dlg.show();
        }
    }

    /**
     * Unbinds the views, then unregisters from EventBus. The isRegistered check avoids
     * unregistering an instance that was never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fills the views from a loaded detail. A null argument changes nothing.
     */
    private void refreshUI(final GoodsDetailData data) {

        if (data != null) {
            final List<String> img = data.get_img();
            // An empty image list leaves the carousel's previous adapter and counter in place.
            if(img.size() != 0) {
                topLoopPictureAtapter = new ShopImagePagerAdapter(getApplicationContext(), this, img);
                hsViewpager.setAdapter(topLoopPictureAtapter);
                hsViewpager.setInterval(3000);
                hsViewpager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
                // Auto-scroll, started in initview, is stopped once the new images are bound. The
                // 3000 ms interval only matters if scrolling starts again.
                hsViewpager.stopAutoScroll();
                previousEnabledPosition = 0;
                // The counter is one-based: with 5 images it starts at 1/5.
                tvNum.setText(previousEnabledPosition + 1 + "/" + img.size());
                hsViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // This runs on every scroll callback, which reports the left-hand page.
                        // While swiping from the first page to the second, the counter therefore
                        // stays at 1/5 until the second page fully settles.
                        tvNum.setText(position + 1 + "/" + img.size());
                        previousEnabledPosition = position;
                    }


                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            // nullStrToEmpty lets a missing flag fall through to the gray heart instead of
            // throwing.
            if (StringUtils.nullStrToEmpty(data.getIs_collect()).equals("1")) {
                imGoodCellect.setImageResource(R.mipmap.heart_red);
            } else {
                imGoodCellect.setImageResource(R.mipmap.heart_gray);
            }
            goodsTvTitle.setText(StringUtils.nullStrToEmpty(data.getName()));
            tvPrice.setText(StringUtils.nullStrToEmpty("￥"+data.getPrice()));
            // get_article is null when the article text does not parse as an article (goods
            // with no linked article); the article block is then left empty.
            final ArticleData articleData = data.get_article();
            if (articleData != null) {
                UniversalImageLoader.loadImage(imArt, StringUtils.nullStrToEmpty(articleData.getImg()), R.mipmap.default_youxuan);
                tvArtTitle.setText(StringUtils.nullStrToEmpty(articleData.getTitle()));
            }
            //商品图文详情
            if (parentView.getChildCount() == 0) {
                ContentHelper.initView(this, parentView, data.getContentData());
            } else {
                parentView.removeAllViews();
                ContentHelper.initView(this, parentView, data.getContentData());
            }
        }
    }


    /**
     * Handles three request codes. Each must also match its expected type string, so events from
     * other screens that reuse a code are ignored.
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();

        if (requestCode == EventConstants.getShopInfo && event.getType().equals(YouxEngine.TAG)) {
            //加载数据
            boolean success = event.getBundle().getBoolean("success");
            pro.setVisibility(View.GONE);
            if (success) {
                shadow.setVisibility(View.GONE);
                data = (GoodsDetailData) event.getBundle().getSerializable("shopinfo");
                shareGoodsData = new ShareGoodsData();
                shareGoodsData.setName(data.getName());
                shareGoodsData.setBrand(data.getBrand());
                shareGoodsData.setId(data.getId());
                // The first image, if there is one, becomes the share image; otherwise the share
                // data has no image.
                if (!data.get_img().isEmpty()) {
                    shareGoodsData.setImg(data.get_img().get(0));
                }
                refreshUI(data);
            } else {
                if (event.getBundle().getString("errno").equals("2001")) {
                    WidgetUtils.showTextToast("暂无数据");
                }
            }
        } else if (requestCode == EventConstants.collectShop &&
                event.getType().equals(GoodsDetailActivity.class.getName())) {
            // The heart turns red at once. The refetch that follows redraws it from the server's
            // Is_collect value.
            imGoodCellect.setImageResource(R.mipmap.heart_red);
            //刷新
            YouxEngine.getInstance().getShopInfo(this, EventConstants.getShopInfo, YSConstants.GETSHOPINFO, id);
            // Tells other listeners that the collected list changed. The uncollect branch below
            // sends REMOVGOOD instead, carrying the goods id under s_id.
            EventBus.getDefault().post(new EventMessage(EventConstants.FRESHCOLLECTGOODS, GoodsDetailActivity.class.getName(), null));
        } else if (requestCode == EventConstants.cancelCollectS
                && event.getType().equals(GoodsDetailActivity.class.getName())) {
            imGoodCellect.setImageResource(R.mipmap.heart_gray);
            //刷新
            YouxEngine.getInstance().getShopInfo(this, EventConstants.getShopInfo, YSConstants.GETSHOPINFO, id);
            Bundle bun = new Bundle();
            bun.putString("s_id", data.getId());
            EventBus.getDefault().post(new EventMessage(EventConstants.REMOVGOOD, GoodsDetailActivity.class.getName(), bun));
        }
    }

    /**
     * Binds the views again after super.onCreate; a repeated bind only reassigns the same fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
