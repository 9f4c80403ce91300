/*
 * Launches a share of the app's recommendation text to QQ, QZone, WeChat friends or timeline, or
 * Sina Weibo, and turns each platform's result into a toast before the screen closes. share()
 * starts it with a numeric share type and an origin tag. onCreate reads the intent, checks that
 * WeChat is usable where needed, builds the text and shares only when the origin is "shareapps".
 * QQ and QZone report back through listeners. WeChat and Weibo results come back later as new
 * intents from wxShareFinished or wbShareFinished, which setNewsData routes to onWxResp or
 * onWbResp.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.Constant;
import com.renritor.yise.sns.MyWeiboListener;
import com.renritor.yise.sns.TencentWrapper;
import com.renritor.yise.sns.WeiboWrapper;
import com.renritor.yise.utils.BitMapUtils;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Each share ends in finish(), so the activity never stays open for editing.
 */
public class EditShareAppActivity extends BaseActivity {
	
	private final static String SHARE_KEY = "type";
	private final static String DATA_KEY = "data";
	private final static String SHARE_RESULT = "result";
	private final static int[] SHARE_NAME = { R.string.sina_weibo, R.string.weixin, R.string.qq_friend, R.string.weixin_timeline, R.string.q_zone };
	private final static int SINA_LINK_LENGHT = 20;
	private final static int MAX_SHARE_LENGHT = 140;
	private static final int WEIXIN_THUMB_SIZE = 120;
	private String content;
	/**
	 * The codes follow doShare: 0 QQ, 1 QZone, 2 WeChat friend, 3 WeChat timeline, 4 Sina Weibo.
	 */
	private int mShareType;
	private IWXAPI mWXApi;
	public static final String IS_SHARE = "is_share";
	private String fromWhere;
	public static final String URL_IMAGE = "http://assets.share.example/shared/icon256.png";

	/**
	 * No IS_SHARE extra is set, so setNewsData takes its callback branch. For type 2 or 4 it
	 * passes result -1, which matches no case in onWxResp or onWbResp, so nothing happens there.
	 */
	public static void share(Activity from, int shareType, String fromWhere) {
		Intent intent = new Intent(from, EditShareAppActivity.class);
		intent.putExtra(SHARE_KEY, shareType);
		intent.putExtra("fromWhere", fromWhere);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.no_style_in, R.anim.no_style_out);
	}

	// 仅供微信分享完成以后回调
	public static void wxShareFinished(Activity from, int errorCode) {
		Intent intent = new Intent(from, EditShareAppActivity.class);
		intent.putExtra(SHARE_RESULT, errorCode);
		intent.putExtra(IS_SHARE, false);
		// With SINGLE_TOP, a running instance on top receives this through onNewIntent instead of
		// a second instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 2: 微信好友
		intent.putExtra(SHARE_KEY, 2);
		from.startActivity(intent);
		from.overridePendingTransition(0, 0);
	}

	// 仅供微博分享完成以后回调
	public static void wbShareFinished(Activity from, int errorCode) {
		Intent intent = new Intent(from, EditShareAppActivity.class);
		intent.putExtra(SHARE_RESULT, errorCode);
		intent.putExtra(IS_SHARE, false);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 4: 新浪微博
		intent.putExtra(SHARE_KEY, 4);
		from.startActivity(intent);
		from.overridePendingTransition(0, 0);
	}

	@Override
	protected void loadViewLayout() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void finish(){
		// The slide animation replaces the no_style transition that share() used for opening.
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	private void setNewsData(Intent intent) {
		QLog.LOGD("setNewsData");
		int shareType = intent.getIntExtra(SHARE_KEY, -1);
		fromWhere = intent.getStringExtra("fromWhere");
		boolean isShare = intent.getBooleanExtra(IS_SHARE, false);
		if (isShare) {
			mShareType = shareType;
		} else {
			// Only callback intents reach here; shareType picks which result table reads
			// SHARE_RESULT, and any other type is ignored.
			switch (shareType) {
				// 微信好友 / 朋友圈
				case 2:
				case 3:
					int errorCode = intent.getIntExtra(SHARE_RESULT, -1);
					onWxResp(errorCode);
					break;
				// 新浪微博
				case 4:
					errorCode = intent.getIntExtra(SHARE_RESULT, -1);
					onWbResp(errorCode);
					break;
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QLog.LOGD("setNewsData3:");
		setNewsData(intent);
		// Stored after handling so later getIntent calls see the result intent, not the launch
		// intent.
		setIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		setNewsData(intent);

		setContentView(R.layout.share_layout);

		mWXApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		mWXApi.registerApp(Constant.getWEIXIN_APP_ID());
		
		// This overwrites any value set by setNewsData, using default 0 instead of -1, so a
		// missing type falls back to QQ.
		mShareType = intent.getIntExtra(SHARE_KEY, 0);
		if (!checkShareSupport()) {
			finish();
			return;
		}
		
		// The text depends on mShareType, so it must be built after the type is read.
		content = getDefaultShareContent();
		// Any other origin, including a result intent with no fromWhere, skips sharing and only
		// closes.
		if (null != fromWhere && fromWhere.equals("shareapps")) {
			doShare();
		}
		finish();
		
	}
	

	// 生成分享内容
	private String getDefaultShareContent() {
		StringBuilder sb = new StringBuilder();
		String tempShareString = "给小伙伴们推荐『一色生活』，解决生活中碰到的各类疑难杂症";
		
		sb.append(tempShareString);
		// 新浪微博附带链接
		if (mShareType == 4) {
			// Only Weibo gets the "from" label and link in the text; WeChat carries its link in
			// the web page object instead.
			sb.append(getString(R.string.share_content_from) + "http://www.share.example/");
		}
		return sb.toString();
	}

	// 0: QQ, 1: QQ空间, 2: 微信好友, 3: 微信朋友圈, 4: 新浪微博
	private void doShare() {
		switch (mShareType) {
			case 0:
				shareQQ();
				break;
			case 1:
				shareQZone();
				break;
			case 2:
				QLog.LOGD("doShare    weixin");
				shareWeixin(false);
				break;
			case 3:
				shareWeixin(true);
				break;
			case 4:
				shareSina();
				break;
		}
	}

	private void onShareSucced() {
		WidgetUtils.showTextToast("分享成功");
		finish();
	}

	private void onShareCanceled() {
		WidgetUtils.showTextToast("分享取消");
		finish();
	}

	private void onShareFailed() {
		WidgetUtils.showTextToast("分享失败");
		finish();
	}

	private void shareQZone() {
		TencentWrapper tencent = TencentWrapper.get(this);
		// Both QQ listener methods post to the UI thread so the toast and finish run there
		// whichever thread the listener is called on.
		String content = EditShareAppActivity.this.content.toString();

		tencent.shareAppToQZone(this, content, new MyWeiboListener() {

			@Override
			public void onSuccess(String response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onShareSucced();
					}
				});
			}

			@Override
			public void onFail(final int errorCode) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// -1 counts as a user cancel; every other code counts as a failure.
						if (errorCode == -1) {
							onShareCanceled();
						} else {
							onShareFailed();
						}
					}
				});
			}
		});
	}

	private void shareQQ() {
		TencentWrapper tencent = TencentWrapper.get(this);
		String content = EditShareAppActivity.this.content.toString();

		tencent.shareAppToQQ(this, content, new MyWeiboListener() {

			@Override
			public void onSuccess(String response) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MobclickAgent.onEvent(EditShareAppActivity.this, "share_to_qq_succeed");
						onShareSucced();
					}
				});
			}

			@Override
			public void onFail(final int errorCode) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (errorCode == -1) {
							onShareCanceled();
						} else {
							onShareFailed();
						}
					}
				});
			}
		});
	}

	private void shareWeixin(boolean timeline) {
		WXWebpageObject webpageObject = new WXWebpageObject();
		String webUrl = "http://www.share.example/";
		String title = content.toString();
		webpageObject.webpageUrl = webUrl;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObject;
		byte[] bb = getWeixinShareImage();
		if (null != bb) {
			msg.thumbData = bb;
		}

		msg.title = title;

		SendMessageToWX.Req message = new SendMessageToWX.Req();
		message.transaction = buildTransaction("shareapp");
		message.message = msg;
		// The timeline flag selects the WeChat scene: true posts to the timeline, false sends to a
		// chat.
		message.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		boolean success = mWXApi.sendReq(message);
		// True only means the request reached WeChat; the outcome arrives later through
		// wxShareFinished and onWxResp.
		if (success) {
			setResult(RESULT_OK);
		} else {
			onShareFailed();
		}
	}

	private void shareSina() {
		Toast.makeText(this, R.string.share_progress, Toast.LENGTH_LONG).show();

		WeiboWrapper weibo = WeiboWrapper.getInstance(this);
		String content = EditShareAppActivity.this.content.toString();

		String contentUrl = URL_IMAGE;
		QLog.LOGD("图片的url----" + contentUrl);

		// The image is looked up in ImageLoader's disk cache by its URL, and the path is sent only
		// if it decodes to a bitmap, otherwise the text goes without an image.
		File imageFile = ImageLoader.getInstance().getDiscCache().get(contentUrl);
		String path = imageFile.getAbsolutePath();
		Bitmap shareBitmap = BitMapUtils.getBitMapFormFilePath(path);

		if (null != shareBitmap) {
			weibo.shareContentWithImage(this, content, path, "EditShareAppActivity");
		} else {
			weibo.shareContentWithImage(this, content, null, "EditShareAppActivity");
		}
	}
	
	private String buildTransaction(final String type) {
		// For "shareapp" this gives "shareapp" followed by the current milliseconds; a null type
		// gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private boolean checkShareSupport() {
		switch (mShareType) {
			// 微信好友 / 朋友圈
			case 2:
			case 3:
				// Only the WeChat types need a check; every other type passes.
				if (!mWXApi.isWXAppInstalled() || !mWXApi.isWXAppSupportAPI()) {
					Toast.makeText(this, R.string.install_weixin, Toast.LENGTH_SHORT).show();
					return false;
				}
				break;
		}
		return true;
	}
	
	// 微信收到响应
	public void onWxResp(int errorCode) {
		// Codes other than 0, -2 and -4 are ignored, so the activity is not finished from this
		// path.
		switch (errorCode) {
			// 成功
			case 0:
				QLog.LOGD("onWxResp:ERR_OK2222222");
				onShareSucced();
				break;
			// 取消
			case -2:
				QLog.LOGD("onWxResp:ERR_USER_CANCEL");
				onShareCanceled();
				break;
			// 认证失败
			case -4:
				onShareFailed();
				break;
		}
	}
	
	// 0: 成功, 1: 取消, 2: 失败
	public void onWbResp(int errorCode) {
		switch (errorCode) {
		case 0:
			onShareSucced();
			break;
		case 1:
			onShareCanceled();
			break;
		case 2:
			onShareFailed();
			break;
		}
	}

	private byte[] getWeixinShareImage() {

		int imageId = R.mipmap.share_wximage;
		byte[] bb = null;
		Bitmap bm = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageId);
		if (null != bm) {
			Bitmap thumbBitmap = null;
			try {
				// A 120x120 RGB_565 target; if memory runs out the method returns null and the
				// message goes without a thumbnail.
				thumbBitmap = Bitmap.createBitmap(WEIXIN_THUMB_SIZE, WEIXIN_THUMB_SIZE, Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError outOfMemoryError) {
				return bb;
			}

			Canvas canvas = new Canvas(thumbBitmap);

			int originWidth = bm.getWidth();
			int originHeight = bm.getHeight();
			int fixHeightOrWidth = 0;

			// 居中裁剪为正方形
			fixHeightOrWidth = Math.min(originHeight, originWidth);
			Rect src = new Rect();
			src.left = (originWidth - fixHeightOrWidth) / 2;
			src.top = (originHeight - fixHeightOrWidth) / 2;
			src.right = src.left + fixHeightOrWidth;
			src.bottom = src.top + fixHeightOrWidth;

			Rect dest = new Rect();
			dest.left = 0;
			dest.top = 0;
			dest.right = WEIXIN_THUMB_SIZE;
			dest.bottom = WEIXIN_THUMB_SIZE;

			Paint paint = null;
			canvas.drawBitmap(bm, src, dest, paint);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 100; the thumbnail is recycled only after compress has written its
			// bytes.
			thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			thumbBitmap.recycle();
			bb = baos.toByteArray();
			try {
				baos.flush();
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bb;
	}

	private File getShareFile() {
		String contentUrl = URL_IMAGE;
		File imageFile = ImageLoader.getInstance().getDiscCache().get(contentUrl);
		File convertedFile = null;
		// Returns null when the URL has no entry in the cache or the file is gone.
		if (null != imageFile && imageFile.exists()) {
			// Read where it is, so the entry stays in the cache for the next share.
			return imageFile;
		} else {
			return convertedFile;
		}
	}
}
