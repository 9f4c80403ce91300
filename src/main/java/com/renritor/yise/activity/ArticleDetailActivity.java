/*
 * Shows one article, identified by the "id" extra. It loads the article through YouxEngine on
 * every resume, and the result comes back as an EventBus event to onEventMainThread, which stores
 * it in articleInfo and fills the views through refreshUI. Collecting or uncollecting the article
 * sends a network request. On success it posts its own event, which makes onEventMainThread update
 * the heart icon, reload the article and tell other subscribers. A share popup, a login prompt and
 * a bottom bar that hides on scroll-down and returns on scroll-up complete the screen. Every click
 * from the bound views and from the popup goes through onClick.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.renritor.yise.app.ContentHelper;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleInfo;
import com.renritor.yise.data.AuthorInfoEntity;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.OnResponseListener;
import com.renritor.yise.utils.QError;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.TimeUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.utils.Utils;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.CircleImageView;
import com.renritor.yise.view.LoginAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself is the click listener for the bound views and for the share rows in the
 * popup, so onClick tells them apart by view id.
 */
public class ArticleDetailActivity extends BaseActivity {
	@Bind(R.id.im_bank)
	ImageView imBank;
	@Bind(R.id.tv_title)
	TextView tvTitle;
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
	@Bind(R.id.ll_read_allgoods)
	AutoLinearLayout llReadAllgoods;
	@Bind(R.id.im_title)
	ImageView imTitle;
	@Bind(R.id.pro)
	ProgressBar pro;
	@Bind(R.id.shadow)
	ImageView shadow;
	@Bind(R.id.im_share)
	ImageView imShare;
	private Bitmap bitmap;
	private boolean blurred = false;
	@Bind(R.id.parent_view)
	AutoLinearLayout parentView;
	/**
	 * Stays null until the first successful load. The collect tap checks for this, while the share
	 * rows pass it on as it is.
	 */
	private ArticleInfo articleInfo;
	/**
	 * Holds the intent extra and is used for loading the article, for the goods list and for the
	 * comments screen.
	 */
	private String id;
	private AuthorInfoEntity authorInfoEntity;
	@Bind(R.id.tv_read_all)
	TextView tvreadall;
	@Bind(R.id.src)
	AutoRelativeLayout src;
	@Bind(R.id.scrollView)
	ScrollView scrollView;
	@Bind(R.id.im_art_cellect)
	ImageView imArtCellect;
	@Bind(R.id.im_art_comment)
	ImageView imArtComment;
	@Bind(R.id.ll_bank)
	LinearLayout llBank;

	/**
	 * from must be an Activity: after the new screen is started, from is cast to apply the
	 * slide-from-right transition.
	 */
	public static void startActivity(Context from, String id){
		Intent intent=new Intent(from, ArticleDetailActivity.class);
		intent.putExtra("id",id);
		from.startActivity(intent);
		((Activity)from).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	private View common_back;
	/**
	 * 分享拉出框
	 */
	private LinearLayout ll_pop;
	/**
	 * PopupWindow
	 */
	private PopupWindow pw;
	private ImageView im_share_close;
	private LinearLayout ll_share_qq;
	private LinearLayout ll_share_qq_zone;
	private LinearLayout ll_share_weixin;
	private LinearLayout ll_share_weixin_friend;
	private LinearLayout ll_share_sina;
	private ImageView im_bg;

	@Override
	protected void loadViewLayout() {
		// The layout must be set before ButterKnife.bind so the bound ids exist, and binding must
		// come before the bound fields are used below.
		setContentView(R.layout.activity_article_detail);
		ButterKnife.bind(this);
		common_back = findViewById(R.id.common_back);
		imShare.setVisibility(View.VISIBLE);
		imTitle.setVisibility(View.GONE);
		tvTitle.setText(R.string.article_detail_title);
		// The popup is built once here. The share tap rebuilds it only if pw is null.
		initpop();
		// hide the bottom bar when scrolling down, show it when scrolling up
		scrollView.setOnTouchListener(new View.OnTouchListener(){
			// The reference point for the drag. It moves to the current y after each toggle, so a
			// long drag has to travel another 60 px before it can toggle again.
			private int downY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						downY=(int)event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						int moveY=(int)event.getY();
						// Finger down at y=500, then moved to y=430: 500-430=70 is more than 60,
						// so the bar hides and downY becomes 430. Moving back to y=495 gives 65 in
						// the other direction, so the bar shows again.
						if (downY-moveY>60){
							downY=moveY;
							hideBottomBar();
						}else if (moveY-downY>60){
							downY=moveY;
							showBottomBar();
						}

						break;
				}
				// Returning false leaves the touch to the ScrollView, so it still scrolls
				// normally.
				return false;
			}
		});
	}

	/**
	 * Does nothing unless the bar is currently GONE, so repeated calls while it is visible start
	 * no extra animations.
	 */
	public void showBottomBar() {
		if (llReadAllgoods!=null&&llReadAllgoods.getVisibility()==View.GONE){
			llReadAllgoods.setVisibility(View.VISIBLE);
			// Starts offset down by the bar's own height and slides up to its resting place over
			// 300 ms. With fillAfter false, no transform is kept after the animation ends.
			TranslateAnimation ta=new TranslateAnimation(0,0,llReadAllgoods.getHeight(),0);
			ta.setDuration(300L);
			ta.setFillAfter(false);
			llReadAllgoods.startAnimation(ta);
		}

	}

	/**
	 * The reverse of showBottomBar, and only acts while the bar is VISIBLE. It slides from rest
	 * down by its own height.
	 */
	private void hideBottomBar() {
		if (llReadAllgoods!=null&&llReadAllgoods.getVisibility()==View.VISIBLE){
			llReadAllgoods.setVisibility(View.GONE);
			TranslateAnimation ta=new TranslateAnimation(0,0,0,llReadAllgoods.getHeight());
			ta.setDuration(300L);
			ta.setFillAfter(false);
			llReadAllgoods.startAnimation(ta);
		}

	}

	@Override
	protected void setListener() {
		// Only the bound views get listeners here. The share rows in the popup get theirs in
		// initpop.
		llBank.setOnClickListener(this);
		llReadAllgoods.setOnClickListener(this);
		imShare.setOnClickListener(this);
		imArtCellect.setOnClickListener(this);
		imArtComment.setOnClickListener(this);
		tvreadall.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shadow and progress cover the content until the load result arrives. onEventMainThread
		// always hides the progress bar but hides the shadow only on success.
		shadow.setVisibility(View.VISIBLE);
		pro.setVisibility(View.VISIBLE);
		// Reloading on every resume also refreshes the collect state after the user comes back
		// from LoginActivity.
		initDta(EventConstants.getArticleInfo);

	}

	@Override
	protected void processLogic() {
        // initDta sends whatever id holds at the time of the call, so this must have run before
        // the first onResume.
        id=getIntent().getStringExtra("id");
	}
	private void initDta(int requestCode) {
		// Returns nothing. The result arrives later in onEventMainThread as an event with this
		// request code and type YouxEngine.TAG.
		YouxEngine.getInstance().getArticleInfo(this, requestCode, YSConstants.GETARTICLEINFO, id);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_bank:
				finish();
				break;
			case R.id.im_art_cellect://点击收藏文章逻辑
				if (Account.get().isLogined()){
					// Until the article has loaded there is nothing to collect or cancel.
					if (articleInfo == null) break;
					// An is_collect value of "1" means the article is already collected, so a tap
					// cancels (1014); any other value, or none, collects (1013).
					if ("1".equals(articleInfo.getIs_collect())){
						MobclickAgent.onEvent(this,"cancel_article");
						cancelCollectA(EventConstants.cancelCollectA, YSConstants.CANCELCOLLECTA, articleInfo.getId());
					}else {
						MobclickAgent.onEvent(this,"collect_article");
						collectArticle(EventConstants.collectArticle, YSConstants.COLLECTARTICLE,articleInfo.getId());
					}
				}else {
					loginDialog();
				}
				break;
			case R.id.tv_read_all://阅读文中全部商品
				// Uses the intent id rather than articleInfo, so this works even before the
				// article has loaded.
				GoodsListActivity.startActivity(this,id,"all");
				break;
			case R.id.im_art_comment:
				MobclickAgent.onEvent(this,"article_comments");
				CommentsActivity.startActivity(this,ArticleDetailActivity.class.getName(),id);
				break;
			case R.id.im_share://分享文章
				// Rebuilds the popup if it is missing, then shows it over the bottom of the
				// screen.
				if (pw==null){
					initpop();
				}
				pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				// The panel runs the slide-in-from-bottom animation each time the popup is shown.
				ll_pop.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.pop_translate_in_form_bottom));
				break;
			case R.id.ll_share_qq://分享给QQ好友
				MobclickAgent.onEvent(this, "share_qq_artilce");
				// The share rows pass indexes 0 to 4 for the five targets, each pass articleInfo
				// as it is, and each closes the popup afterwards.
				EditShareArticleActivity.share(this,articleInfo, 0);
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
		}
	}
	/**
	 * 收藏文章
	 * @param requestCode
	 * @param url
	 * @param id
	 */
	public void collectArticle(int requestCode, final String url, final String id) {
		Map<String, String> params = new HashMap<String, String>();
		// The article id is sent as a_id. It is built into dataUrl and also handed to makeRequst
		// as params.
		params.put("a_id", id);
		String dataUrl = Utils.splitParamsWithUrlToInterface(url, params);
		// 创建请求
		Networking.get().makeRequst(
				0,
				dataUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {
							JSON.parseObject(response.toString());
							// Only errno 0 counts as success. Success posts an event typed with
							// this class's name, which onEventMainThread handles on the main
							// thread. A nonzero errno does nothing visible.
							int errno = response.optInt("errno");
							if (errno == 0) {
								EventBus.getDefault().post(new EventMessage(EventConstants.collectArticle,ArticleDetailActivity.class.getName(),null));

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(QError error) {
						// Request failures only show the network error toast and leave the heart
						// icon as it was.
						WidgetUtils.showTextToast(R.string.network_error);
					}
				}, params);

	}

	/**
	 * 取消收藏文章
	 * @param requestCode
	 * @param url
	 * @param id
	 */
	public void cancelCollectA(int requestCode, final String url, final String id) {
		// Same request shape as collectArticle, but a success posts cancelCollectA.
		Map<String, String> params = new HashMap<String, String>();
		params.put("a_id", id);
		String dataUrl = Utils.splitParamsWithUrlToInterface(url, params);
		// 创建请求
		Networking.get().makeRequst(
				0,
				dataUrl,
				new OnResponseListener<JSONObject>() {
					@Override
					public void onSucceed(JSONObject response) {
						try {
							JSON.parseObject(response.toString());
							int errno = response.optInt("errno");
							if (errno == 0) {
								EventBus.getDefault().post(new EventMessage(EventConstants.cancelCollectA,ArticleDetailActivity.class.getName(),null));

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
	 * 分享弹出框
	 */
	private void initpop() {
		// Each call makes a new PopupWindow and inflates new views, replacing the earlier
		// references.
		pw = new PopupWindow();
		View view = View.inflate(this, R.layout.share_page, null);
		ll_pop = (LinearLayout)view.findViewById(R.id.ll_pup);
		im_share_close = (ImageView)view.findViewById(R.id.im_share_close);
		ll_share_qq = (LinearLayout)view.findViewById(R.id.ll_share_qq);
		ll_share_qq_zone = (LinearLayout)view.findViewById(R.id.ll_share_qq_zone);
		ll_share_weixin = (LinearLayout)view.findViewById(R.id.ll_share_weixin);
		ll_share_weixin_friend = (LinearLayout)view.findViewById(R.id.ll_share_weixin_friend);
		ll_share_sina = (LinearLayout)view.findViewById(R.id.ll_share_sina);
		// The popup is match_parent in both directions, so it covers the whole window. It is
		// focusable so it takes input while shown.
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
		// The share rows have their own listeners and take their own taps, so only taps on the
		// rest of the panel reach this handler and close the popup.
		ll_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
	}


	/**
	 * Expects authorInfoEntity to be set, which onEventMainThread does just before calling this.
	 * It runs after every successful load.
	 */
	private void refreshUI() {
		if (articleInfo!=null){
			// A has_shop value of "1" enables the read-all button with a black background. Any
			// other value disables it and grays it out.
			if (articleInfo.getHas_shop().equals("1")){
				tvreadall.setEnabled(true);
				tvreadall.setClickable(true);
				tvreadall.setBackgroundResource(R.drawable.agbad_button_bg_black);
			}else {
				tvreadall.setEnabled(false);
				tvreadall.setClickable(false);
				tvreadall.setBackgroundResource(R.drawable.agbad_button_bg_gray_solid);

			}
			// nullStrToEmpty turns a missing is_collect into "", so it falls through to the gray
			// heart.
			if (StringUtils.nullStrToEmpty(articleInfo.getIs_collect()).equals("1")){
				imArtCellect.setImageResource(R.mipmap.heart_red);
			}else {
				imArtCellect.setImageResource(R.mipmap.heart_gray);
			}
			UniversalImageLoader.loadImage(articleTopIm, StringUtils.nullStrToEmpty(articleInfo.getImg()), R.mipmap.default_youxuan);
			articleTvTitle.setText(StringUtils.nullStrToEmpty(articleInfo.getTitle()));
			// The avatar comes from authorInfoEntity and the name from articleInfo's author info,
			// which onEventMainThread sets to the same object.
			UniversalImageLoader.loadImage(articleAvator,StringUtils.nullStrToEmpty(authorInfoEntity.get_avatar_info().getAvatar_100_100()), R.mipmap.defalut_loading_image_300);
			artName.setText(StringUtils.nullStrToEmpty(articleInfo.get_author_info().getUser_name()));
			articleTime.setText(TimeUtils.getTimeFormatText2(StringUtils.nullStrToEmpty(articleInfo.getAdd_t())));
			// The body is rebuilt on every load, so old children are removed first. Otherwise each
			// reload after a resume or a collect would add a second copy of the content.
			if (parentView.getChildCount()==0){
				ContentHelper.initView(this, parentView,articleInfo.getContentDatas());
			}else {
				parentView.removeAllViews();
				ContentHelper.initView(this, parentView,articleInfo.getContentDatas());

			}
		}

	}

	private LoginAlertDialog dlg;

	/**
	 * The dialog is created and set up once. Later calls only show the same instance again.
	 */
	private  void loginDialog() {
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
			dlg.setPositiveButton(
					getString(R.string.login),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							                 // Opens the login screen, then closes the prompt. The
							                 // reload in onResume picks up the login on return.
							                 LoginActivity.startActivity(ArticleDetailActivity.this);
											dlg.dismiss();


						}
					}
			);
		}else {
			dlg.show();
		}
	}
	@Override
	protected void onDestroy() {
		// Bound fields are null after unbind, so nothing after this line should use them.
		super.onDestroy();
		ButterKnife.unbind(this);
		// Unregisters only when this activity is currently subscribed on the default bus.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		// Checking the type as well keeps events with the same code but from another sender out of
		// this branch.
		if (requestCode == EventConstants.getArticleInfo&&event.getType().equals(YouxEngine.TAG)) {
			boolean isSuccess=event.getBundle().getBoolean("success");
			pro.setVisibility(View.GONE);
			if (isSuccess) {
				shadow.setVisibility(View.GONE);
				// The loaded article arrives as a Serializable in the bundle, and its author info
				// is cached for refreshUI.
				articleInfo= (ArticleInfo) event.getBundle().getSerializable("articleInfo");
				authorInfoEntity=articleInfo.get_author_info();
				QLog.LOGD("作者---"+authorInfoEntity);
				refreshUI();
			}else {
                // On failure, only errno "2001" shows a toast. Any other failure leaves the shadow
                // covering the content.
                if (event.getBundle().getString("errno").equals("2001")){
					WidgetUtils.showTextToast("暂无数据");
				}
			}
		}else if (requestCode==EventConstants.collectArticle&&event.getType().equals(ArticleDetailActivity.class.getName())){
				// The heart turns red right away, and the reload that follows brings the rest of
				// the state up to date. FRESHCOLLECTArt tells other subscribers that the collected
				// list changed.
				imArtCellect.setImageResource(R.mipmap.heart_red);
				initDta(EventConstants.getArticleInfo);
				EventBus.getDefault().post(new EventMessage(EventConstants.FRESHCOLLECTArt,
						ArticleDetailActivity.class.getName(), null));

		}else if (requestCode==EventConstants.cancelCollectA&&event.getType().equals(ArticleDetailActivity.class.getName())){
			// Reloads and grays the heart, then posts REMOVEART with the article id under a_id so
			// other subscribers can drop it.
			initDta(EventConstants.getArticleInfo);
			imArtCellect.setImageResource(R.mipmap.heart_gray);
			Bundle bun=new Bundle();
			bun.putString("a_id",articleInfo.getId());
			EventBus.getDefault().post(new EventMessage(EventConstants.REMOVEART,ArticleDetailActivity.class.getName(),bun));
		}
	}
}
