/*
 * Builds an article body by inflating one child view per ContentData entry into a caller-supplied
 * ViewGroup. The layout for each entry is chosen from its numeric type: headings, HTML text,
 * scaled images, product cards, web-hosted video, reference lists or an inline player. The
 * instance exists only to run addView from its constructor and to keep the video polling state
 * alive. For video entries a WebView loads the page, and a Handler repeatedly injects JavaScript
 * that reports the first video element's src into videoUrl through a bridge object. The play
 * button reads that shared field.
 */
package com.renritor.yise.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.yise.R;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.VideoActivity;
import com.renritor.yise.data.ContentData;
import com.renritor.yise.library.video_lib.JCVideoPlayer;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.StringUtils;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class ContentHelper {

	private List<ContentData> data;
	private ContentData contentData;
	private ViewGroup parentView;
	private Context context;
	/**
	 * Stays empty until the JavaScript bridge reports a video source. The play button and the poll
	 * both treat "" as not yet known, and this one field serves every video entry.
	 */
	private String videoUrl = "";
	/**
	 * Holds the WebView of the last type-8 entry built, so the poll only ever queries that one.
	 */
	private WebView webview;

	/**
	 * Field initializers, including mHandler and mRefreshTimer, run before this body, so addView
	 * can already post the first poll message.
	 */
	private ContentHelper(Context context, ViewGroup parentView,
			List<ContentData> data) {
		this.context = context;
		this.parentView = parentView;
		this.data = data;
		addView();

	}

	/**
	 * Views are appended in list order after any children parentView already has. The helper is
	 * not returned and stays reachable only through the listeners and handler callbacks it
	 * registers.
	 */
	public static void initView(Context context, ViewGroup parentView,
			List<ContentData> data) {
		new ContentHelper(context, parentView, data);

	}

	private void addView() {
		// A null list adds nothing, and types outside 1 to 11 reach default and are skipped.
		if(data != null){
			for (int i = 0; i < data.size(); i++) {
				int type = data.get(i).type;
				// contentData is overwritten on every pass, so the click listeners below copy what
				// they need into final locals instead of reading this field later.
				contentData = data.get(i);
				switch (type) {
				case 1:
					View firstTitleView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_first_title_layout, null);
					TextView tv_first_title = (TextView) firstTitleView
							.findViewById(R.id.tv_first_title);
					String firstTitle = contentData.getHtml();
					// Square brackets stand in for angle brackets, so "[b]x[/b]" becomes
					// "<b>x</b>". The other heading and text cases apply the same rewrite.
					firstTitle = firstTitle.replaceAll("\\[", "<");
					firstTitle = firstTitle.replaceAll("\\]", ">");
					firstTitle = Utils.getTextFromHtml(firstTitle);
					tv_first_title.setText(firstTitle);
					parentView.addView(firstTitleView);
					break;
				case 2:
					View secondTitleView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_second_title_layout, null);
					TextView tv_second_title = (TextView) secondTitleView
							.findViewById(R.id.tv_second_title);
					String secondTitle = contentData.getHtml();
					secondTitle = secondTitle.replaceAll("\\[", "<");
					secondTitle = secondTitle.replaceAll("\\]", ">");
					tv_second_title.setText(secondTitle);
					secondTitle = Utils.getTextFromHtml(secondTitle);
					tv_second_title.setText(secondTitle);
					parentView.addView(secondTitleView);
					break;
				case 3:
					View thirdTitleView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_third_title_layout, null);
					TextView tv_third_title = (TextView) thirdTitleView
							.findViewById(R.id.tv_third_title);
					String thirdTitle = contentData.getHtml();
					thirdTitle = thirdTitle.replaceAll("\\[", "<");
					thirdTitle = thirdTitle.replaceAll("\\]", ">");
					thirdTitle = Utils.getTextFromHtml(thirdTitle);
					tv_third_title.setText(thirdTitle);
					parentView.addView(thirdTitleView);
					break;
				//普通文本
				case 4:
					View contentView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_normal_textview_layout, null);
					TextView tv_content = (TextView) contentView
							.findViewById(R.id.tv_content);
		            // setMargins takes pixels: 30 left and right, 50 top, none below. The cast
		            // requires the TextView to sit in a RelativeLayout.
		            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_content.getLayoutParams();
		            layoutParams.setMargins(30, 50, 30, 0);
					tv_content.setLayoutParams(layoutParams);
					String content = contentData.getHtml();
					content = content.replaceAll("\\[", "<");
					content = content.replaceAll("\\]", ">");
					// Html.fromHtml treats raw newlines as spaces, so each one becomes <br> to
					// keep its line break.
					content = content.replaceAll("\n", "<br>");
					QLog.LOGD("content = "+content);
					
					tv_content.setText(Html.fromHtml(content));
					parentView.addView(contentView);
					break;
				//图片
				case 5:
					View imageView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_imageview_layout, null);
					ImageView iv_image = (ImageView) imageView
							.findViewById(R.id.iv_image);
				//按比例给图片设置对应的宽高
					QLog.LOGD("sacle = "+contentData.getScale());
					// Scale is width divided by height, so a 1080 px screen and scale "1.5" give a
					// 1080 × 720 image. A null or "NaN" scale falls back to full width with
					// content height.
					if(contentData.getScale() != null &&!"NaN".equals(contentData.getScale()) ){
						ViewGroup.LayoutParams layoutParams2 = iv_image.getLayoutParams();
						layoutParams2.width = (int) Utils.getScreenWidth(context);
						layoutParams2.height = (int) (Utils.getScreenWidth(context)/Double.parseDouble(contentData.getScale()));
					}else{
						iv_image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					}
					TextView tv_desc = (TextView) imageView
							.findViewById(R.id.tv_desc);
					UniversalImageLoader.loadImage(iv_image,
							contentData.getImg());

					// An empty description hides the caption view rather than leaving a blank
					// line.
					if (contentData.getImgdesc().equals("")) {
						tv_desc.setVisibility(View.GONE);
					} else {
						tv_desc.setText(contentData.getImgdesc());
					}
					parentView.addView(imageView);
					break;
					//商品标题
				case 6:
					View goodsTitleView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_goods_title_layout, null);
					TextView tv_goods_title = (TextView) goodsTitleView
							.findViewById(R.id.tv_goods_title);
					String goodsTitle = contentData.getHtml();
					goodsTitle = goodsTitle.replaceAll("\\[", "<");
					goodsTitle = goodsTitle.replaceAll("\\]", ">");
					goodsTitle = Utils.getTextFromHtml(goodsTitle);
					tv_goods_title.setText(goodsTitle);
					parentView.addView(goodsTitleView);
					break;
					//商品
				case 7:
					QLog.LOGD("content   goods");
					View goodsView = LayoutInflater.from(context).inflate(
							R.layout.item_goods, null);
					ImageView im_good = (ImageView) goodsView.findViewById(R.id.im_good);
					TextView tv_good_name = (TextView) goodsView.findViewById(R.id.tv_good_name);
					TextView tv_goods_des = (TextView) goodsView.findViewById(R.id.tv_goods_des);
					TextView tv_goods_price = (TextView) goodsView.findViewById(R.id.tv_goods_price);
					// Only the first product image is shown, and an empty image list passes "" to
					// the loader.
					UniversalImageLoader.loadImage(im_good, contentData.getshops()
							.get_img().size()>0?contentData.getshops()
									.get_img().get(0):"");
					tv_good_name.setText(StringUtils.nullStrToEmpty(contentData
							.getshops().getBrand()));
					tv_goods_des.setText(StringUtils.nullStrToEmpty(contentData
							.getshops().getName()));
					// The price is prefixed with the yuan sign, and null fields show as empty
					// text.
					tv_goods_price.setText("￥"+StringUtils.nullStrToEmpty(contentData
							.getshops().getPrice()));
					// Captured as a final local because contentData changes on later iterations,
					// long before any click happens.
					final String id = contentData.getshops().getId(); 
					goodsView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GoodsDetailActivity.startActivity(context, id);							
						}
					});
					parentView.addView(goodsView);
					break;
				//视频	
				case 8:
					View videoView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_video_layout, null);
					 webview = (WebView) videoView.findViewById(R.id.webview);
					 // The bridge and settings below are in place before mHandler runs its first
					 // message, because that message is handled only after this loop returns.
					 webview.loadUrl(contentData.getHtml());
					    
					 WebSettings webSettings = webview.getSettings();
					 webSettings.setBuiltInZoomControls(true);//显示放大缩小    
					 webSettings.setSupportZoom(true);//可以缩放 
					 webSettings.setJavaScriptEnabled(true);   
					 webSettings.setLightTouchEnabled(true);    
					 webSettings.setDatabaseEnabled(true);
		                webSettings.setDomStorageEnabled(true);//打开DOM storage APIs 
					 webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置允许JS弹窗  
					 // The name aliasInHtml must match the window.aliasInHtml call that mHandler
					 // injects.
					 webview.addJavascriptInterface(new JavaScriptInterface(), "aliasInHtml");
					 			        //水平   
					    webview.setHorizontalScrollBarEnabled(true);    
					    webview.setHorizontalScrollbarOverlay(true);    

					    //垂直   
					    webview.setVerticalScrollBarEnabled(true);    
					    webview.setVerticalScrollbarOverlay(true);  
					    // A plain WebViewClient keeps link navigation inside this WebView instead
					    // of handing it to another app.
					    webview.setWebViewClient(new WebViewClient());

						// Starts the polling loop on the Looper of the thread that created this
						// helper.
						mHandler.sendEmptyMessage(0);
					final ImageView iv_video_image = (ImageView)videoView.findViewById(R.id.iv_image);
				    TextView tv_timer = (TextView)videoView.findViewById(R.id.tv_timer);
					   AutoRelativeLayout rl_play_video = (AutoRelativeLayout) videoView.findViewById(R.id.rl_play_video);
					   rl_play_video.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MobclickAgent.onEvent(context, "play_video");
							// Until the poll has captured a source, a tap only shows a "buffering,
							// try again later" toast.
							if(videoUrl.equals("")){
								Toast.makeText(context, "视频缓冲中，请稍后再试！", Toast.LENGTH_LONG).show();
							}else{
								VideoActivity.startActivity(context, videoUrl);	
								}
						}
					});
					   UniversalImageLoader.loadImage(iv_video_image, contentData.getImg(),R.mipmap.defalut_loading_image_300);
					   QLog.LOGD("play----z走了一次");

					parentView.addView(videoView);
					break;
				//文献展示    
				case 9:
					View literatureTitleView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_literature_title_layout, null);
					// The heading is added once, before the individual reference entries.
					parentView.addView(literatureTitleView);
					String wenxianContent = contentData.getHtml();
					// Newlines become "br" and the text is then split on "br", so "A\nB" yields
					// the entries "A" and "B".
					wenxianContent = wenxianContent.replaceAll("\n", "br");
					QLog.LOGD("content wenxian"+wenxianContent);
					String[] wenxians = wenxianContent.split("br");
					for (int j = 0; j < wenxians.length; j++) {
						// Empty pieces, such as those between adjacent separators, produce no
						// view.
						if(!wenxians[j].equals("")){
							View wenxianView = LayoutInflater.from(context).inflate(
									R.layout.detail_sub_literature_content_layout, null);
							TextView tv_wenxian = (TextView) wenxianView.findViewById(R.id.tv_wenxian);
							tv_wenxian.setText(wenxians[j]);
							parentView.addView(wenxianView);
						}
					}
					break;
				//说文解字   
				case 10:
					View wenzhangContentView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_normal_textview_layout, null);
					TextView tv_content2 = (TextView) wenzhangContentView
					.findViewById(R.id.tv_content);
		            // Uses the same layout and bracket rewriting as type 4, but with a 40 px top
		            // margin.
		            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_content2.getLayoutParams();
		            layoutParams2.setMargins(30, 40, 30, 0);
					tv_content2.setLayoutParams(layoutParams2);
					String content2 = contentData.getHtml();
					content2 = content2.replaceAll("\\[", "<");
					content2 = content2.replaceAll("\\]", ">");
					content2 = content2.replaceAll("\n", "<br>");
					QLog.LOGD("content = "+content2);
					
					tv_content2.setText(Html.fromHtml(content2));
					parentView.addView(wenzhangContentView);
					break;
				case 11:
					View playContentView = LayoutInflater.from(context).inflate(
							R.layout.detail_sub_play_content_layout, null);
					JCVideoPlayer jcVideoPlayer = (JCVideoPlayer) playContentView.findViewById(R.id.video_player);
					jcVideoPlayer.setBackGone();
					// HD is preferred over SD. With no version, or with both fields empty, setUp
					// is never called and only the thumbnail is shown.
					if(contentData.get_version()!= null){
						if(!StringUtils.nullStrToEmpty(contentData.get_version().getPt_hd()).equals("")){
							jcVideoPlayer.setUp(contentData.get_version().getPt_hd(), "", "");
						}else if(!StringUtils.nullStrToEmpty(contentData.get_version().getPt_sd()).equals("")){
							jcVideoPlayer.setUp(contentData.get_version().getPt_sd(), "", "");
						}
					}
					ImageLoader.getInstance().displayImage(contentData.getImg(), jcVideoPlayer.ivThumb);
					parentView.addView(playContentView);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 自定义一个JavaScript对象 实客户端和js的交互
	 */
	class JavaScriptInterface {
	    /**
	     * Page JavaScript calls this with the src of the first video element. Storing it ends the
	     * polling and enables the play button.
	     */
	    @JavascriptInterface
	    public void getHTML(String html) {
	    	System.out.println("html = "+html);
	    	videoUrl = html;
	    }
	}
	
	/**
	 * Message 0 injects a script that asks the page for the first video's src through the bridge.
	 * It then schedules mRefreshTimer to check the result one second later.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				System.out.println("html webview  ");

				webview.loadUrl("javascript:window.aliasInHtml.getHTML((document.getElementsByTagName(\"video\")[0]).src);");
				
				mHandler.postDelayed(mRefreshTimer, 1000);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * An empty videoUrl here means the previous script has not reported yet, so message 0 is sent
	 * again. This repeats roughly once per second.
	 */
	private Runnable mRefreshTimer = new Runnable() {

		@Override
		public void run() {
			QLog.LOGD("html  重新走js");
			// 页面关闭后 webview 已离开窗口，不再轮询
			if (videoUrl.equals("") && webview.getWindowToken() != null) {
				mHandler.sendEmptyMessage(0);
			}
		}
	};

}
