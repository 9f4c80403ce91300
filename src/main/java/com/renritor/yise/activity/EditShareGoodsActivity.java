/*
 * Shares one goods item to QQ, QZone, Weixin chat, Weixin timeline or Sina Weibo, chosen by an
 * integer type, and turns each platform's result code into a toast. share() launches it with the
 * item and the type; onCreate checks Weixin support, builds the text, runs doShare once and then
 * calls finish. wxShareFinished and wbShareFinished relaunch it as single-top with only a result
 * code and a type, which setNewsData hands to onWxResp or onWbResp. QQ and QZone results instead
 * arrive through listener callbacks, which switch to the UI thread. mShareType and shareData are
 * the state the share methods read, so both must be set before doShare runs.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.constants.Constant;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ShareGoodsData;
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

public class EditShareGoodsActivity extends BaseActivity {

	public static final String URL_IMAGE = "http://assets0.shop.example/shared/app_icon16.png";

	private static final String DATA_KEY = "data";
	private static final String SHARE_KEY = "type";
	private static final String SHARE_RESULT = "result";


	/**
	 * 用于区别是请求分享还是回调
	 */
	public static final String IS_SHARE = "is_share";
	/**
	 * Platform code read by doShare and checkShareSupport: 0 QQ, 1 QZone, 2 Weixin chat, 3 Weixin
	 * timeline, 4 Sina Weibo.
	 */
	private int mShareType;

	/**
	 * Edge in pixels of the square Weixin thumbnail that getWeixinShareImage draws.
	 */
	private static final int WEIXIN_THUMB_SIZE = 120;
	public ShareGoodsData shareData;

	private static final int MAX_SHARE_LENGHT = 140;
	private static final int SINA_LINK_LENGHT = 20;
	private String content;
	private IWXAPI mWXApi;

	/**
	 * IS_SHARE is not put here, so setNewsData does not store the item; onCreate reads the item
	 * and the type itself.
	 */
	public static void share(Activity from, ShareGoodsData discuss, int type) {
		Intent intent = new Intent(from, EditShareGoodsActivity.class);
		intent.putExtra(DATA_KEY, discuss);
		intent.putExtra(SHARE_KEY, type);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.no_style_in, R.anim.no_style_out);

	}

	/**
	 * Sends a Weixin result code back to this activity. FLAG_ACTIVITY_SINGLE_TOP reuses an
	 * instance already on top, whose onNewIntent passes the code on, and type 2 routes it to
	 * onWxResp.
	 */
	public static void wxShareFinished(Activity from, int result) {
		Intent intent = new Intent(from, EditShareGoodsActivity.class);
		intent.putExtra(SHARE_RESULT, result);
		intent.putExtra(IS_SHARE, false);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(SHARE_KEY, 2);
		from.startActivity(intent);
		from.overridePendingTransition(0, 0);
	}

	/**
	 * Same as wxShareFinished, but type 4 routes the code to onWbResp.
	 */
	public static void wbShareFinished(Activity from, int result) {
		Intent intent = new Intent(from, EditShareGoodsActivity.class);
		intent.putExtra(SHARE_RESULT, result);
		intent.putExtra(IS_SHARE, false);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(SHARE_KEY, 4);
		from.startActivity(intent);
		from.overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit plays the slide-out animation, including the ones the result handlers
		// trigger.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * Splits an intent into a share request or a result. With IS_SHARE false, types 2 and 3 pass
	 * SHARE_RESULT to onWxResp and type 4 passes it to onWbResp. A missing result becomes -1,
	 * which neither handler turns into a toast.
	 */
	private void setNewsData(Intent intent) {
		QLog.LOGD("setNewsData");
		int type = intent.getIntExtra(SHARE_KEY, -1);
		boolean is_share = intent.getBooleanExtra(IS_SHARE, false);
		if (is_share) {
			mShareType = type;
			shareData = (ShareGoodsData) intent.getSerializableExtra(DATA_KEY);
		} else {
			switch (type) {
			case 2:
			case 3:
				int result = intent.getIntExtra(SHARE_RESULT, -1);
				onWxResp(result);
				break;
			case 4:
				result = intent.getIntExtra(SHARE_RESULT, -1);
				onWbResp(result);
				break;
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		QLog.LOGD("setNewsData3:");
		setNewsData(intent);
		// Stored after handling, so a later getIntent returns this result intent rather than the
		// first share request.
		setIntent(intent);
	}

	private static final int[] SHARE_NAME = new int[] { R.string.sina_weibo, R.string.weixin, R.string.qq_friend, R.string.weixin_timeline, R.string.q_zone, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setNewsData(intent);
		setContentView(R.layout.share_layout);
		// The Weixin API has to exist before checkShareSupport and shareWeixin use it.
		mWXApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
		mWXApi.registerApp(Constant.getWEIXIN_APP_ID());
		shareData = (ShareGoodsData) intent.getSerializableExtra(DATA_KEY);
		mShareType = intent.getIntExtra(SHARE_KEY, 0);
		// Every path ends in finish, even when doShare has only handed the share off. An
		// unsupported Weixin setup or a missing item ends it before anything is sent.
		if (!checkShareSupport()) {
			finish();
		} else if (shareData == null) {
			finish();
		} else {
			if (shareData != null) {
				content = getDefaultShareContent(shareData);
				doShare();
			}
			finish();
		}
	}

	/**
	 * Returns the fixed recommendation text; the two empty prefixes add nothing, and the argument
	 * is not read.
	 */
	private String getDefaultShareContent(ShareGoodsData discussInfo) {
		String firstTopic = "";
		String postTitle = "";
		String content = "给小伙伴们推荐『抢抢购物助手』，网购省钱必备";
		String shareText = firstTopic + postTitle + content;
		return shareText;
	}

	/**
	 * Maps mShareType to a platform; any code outside 0–4 shares nothing.
	 */
	private void doShare() {
		switch (mShareType) {
		case 0:
			shareQQ();
			break;
		case 1:
			shareQZone();
			break;
		case 2:
			shareWeixin(false);
			break;
		case 3:
			shareWeixin(true);
			break;
		case 4:
			shareSina();
			break;
		default:
			break;
		}
	}

	/**
	 * Each outcome shows its own toast and then closes the activity.
	 */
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

	/**
	 * 打开QQ空间
	 */
	private void shareQZone() {
		final TencentWrapper tencent = TencentWrapper.get(this);
		content.toString();
		// A listener error code of -1 counts as a cancel and any other code as a failure. Both
		// callbacks move to the UI thread before they show toasts or call finish.
		tencent.shareGoodsToQZone(this, shareData, new MyWeiboListener() {
			@Override
			public void onSuccess(String json) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MobclickAgent.onEvent(EditShareGoodsActivity.this, "share_to_qzone_goods_succeed");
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

	/**
	 * 打开qq聊天
	 */
	private void shareQQ() {
		final TencentWrapper tencent = TencentWrapper.get(this);
		content.toString();
		// Same result handling as shareQZone, with its own analytics event on success.
		tencent.shareGoodsToQQ(this, shareData, new MyWeiboListener() {
			@Override
			public void onSuccess(String json) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MobclickAgent.onEvent(EditShareGoodsActivity.this, "share_to_qq_succeed");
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

	/**
	 * 打开微信
	 */
	private void shareWeixin(boolean shareTimeline) { // weixin
		QLog.LOGD("discussInfo---" + shareData);
		QLog.LOGD("分享的链接---" + YSConstants.SHARE_GOODS + "?a_id=" + shareData.getId());
		WXWebpageObject webpageObj = new WXWebpageObject();
		// The link carries the item id as g_id; for example, id 42 gives SHARE_GOODS + "?g_id=42".
		String url = YSConstants.SHARE_GOODS + "?g_id=" + shareData.getId();
		content.toString();

		webpageObj.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpageObj;

		// A null thumbnail (no image, or no memory for it) still sends the message, only without a
		// preview.
		byte[] imageData = getWeixinShareImage();
		if (imageData != null)
			msg.thumbData = imageData;
		msg.title = shareData.getName();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Makes each request unique, as "shareGoods" followed by the current milliseconds.
		req.transaction = buildTransaction("shareGoods");
		req.message = msg;
		req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// sendReq only reports whether the request reached Weixin; the user's outcome comes later
		// through wxShareFinished. A false return fails the share at once.
		boolean result = mWXApi.sendReq(req);
		if (result) {
			this.setResult(RESULT_OK);
		} else {
			onShareFailed();
		}
	}

	private void shareSina() {
		Toast.makeText(this, R.string.share_progress, Toast.LENGTH_LONG).show();
		WeiboWrapper weibo = WeiboWrapper.getInstance(this);
		content.toString();
		String imgFilePath = null;

		String url = shareData.getImg();
		QLog.LOGD("图片的url----" + url);
		// Takes the image the loader has already cached on disk for the item's url.
		File file = ImageLoader.getInstance().getDiscCache().get(url);
		imgFilePath = file.getAbsolutePath();
		Bitmap bitmap = BitMapUtils.getBitMapFormFilePath(imgFilePath);

		// If the cached file does not decode, the post goes out as text only, with a null image
		// path.
		if (bitmap != null) {
			// Post text is the item name, then the share_content_from string, then the g_id link.
			weibo.shareContentWithImage(this, (shareData.getName() + getString(R.string.share_content_from) + YSConstants.SHARE_GOODS + "?g_id=" + shareData.getId()), imgFilePath, "EditShareGoodsActivity");
		} else {
			weibo.shareContentWithImage(this, (shareData.getName() + getString(R.string.share_content_from) + YSConstants.SHARE_GOODS + "?g_id=" + shareData.getId()), null, "EditShareGoodsActivity");

		}

	}

	/**
	 * A null type gives only the millisecond timestamp; otherwise the type is its prefix.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Only types 2 and 3 are checked. Weixin must be installed and support the API, or a toast
	 * asks the user to install it and false is returned; every other type passes.
	 */
	private boolean checkShareSupport() { // weixin
		boolean isSupported = true;
		switch (mShareType) {
		case 2:
		case 3:
			if (!mWXApi.isWXAppInstalled() || !mWXApi.isWXAppSupportAPI()) {
				isSupported = false;
				Toast.makeText(this, R.string.install_weixin, Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
		return isSupported;
	}

	/**
	 * 0 is success, with an analytics event; -2 is cancel; -4 is failure. Any other code only logs
	 * and does not close the activity.
	 */
	public void onWxResp(int errorCode) {
		switch (errorCode) {
		case 0:
			QLog.LOGD("onWxResp:ERR_OK2222222");
			MobclickAgent.onEvent(this, "share_weixin_goods_succeed");
			onShareSucced();
			break;
		case -2:
			QLog.LOGD("onWxResp:ERR_USER_CANCEL");
			onShareCanceled();
			break;
		case -4:
			onShareFailed();
			break;
		default:
			QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
			break;
		}
	}

	/**
	 * 0 is success, 1 is cancel, 2 is failure; any other code is ignored.
	 */
	public void onWbResp(int errorCode) {
		switch (errorCode) {
		case 0:

			// 分享成功
			MobclickAgent.onEvent(this, "share_weibo_goods_succeed");
			onShareSucced();
			break;
		case 1:
			// 分享取消
			onShareCanceled();
			break;
		case 2:
			// 分享失败
			onShareFailed();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the JPEG thumbnail bytes from the cached item image, or from the bundled
	 * share_wximage when nothing is cached. A cached file that fails to decode, or no memory for
	 * the thumbnail, gives null.
	 */
	private byte[] getWeixinShareImage() {
		Bitmap bmp = null;

		File file = getShareFile();

		if (file != null) {
			bmp = BitMapUtils.getBitMapFormFilePath(file.getAbsolutePath());
		} else {
			bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.share_wximage);
		}

		if (bmp == null) {
			return null;
		}
		byte[] result = null;
		Bitmap thumbBmp;
		try {
			thumbBmp = Bitmap.createBitmap(WEIXIN_THUMB_SIZE, WEIXIN_THUMB_SIZE, Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return result;
		}
		Canvas canvas = new Canvas(thumbBmp);
		int originw = bmp.getWidth();
		int originh = bmp.getHeight();
		// Crops the centred square with the shorter side as its edge. For 800x600, size is 600 and
		// src is left 100, top 0, right 700, bottom 600, which drawBitmap then scales into
		// 120x120.
		int size = Math.min(originh, originw);
		Rect src = new Rect();
		src.left = (originw - size) / 2;
		src.top = (originh - size) / 2;
		src.right = src.left + size;
		src.bottom = src.top + size;
		Rect dst = new Rect();
		dst.left = 0;
		dst.top = 0;
		dst.right = WEIXIN_THUMB_SIZE;
		dst.bottom = WEIXIN_THUMB_SIZE;
		canvas.drawBitmap(bmp, src, dst, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// thumbBmp is recycled once its bytes are written, so it must not be drawn or read after
		// this.
		thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		thumbBmp.recycle();

		result = baos.toByteArray();

		try {
			baos.flush();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Looks up the cached image for the item and returns it, or null when it is not cached. A null
	 * shareData looks up the empty url.
	 */
	private File getShareFile() {
		String url = "";
		if (shareData != null) {
			url = shareData.getImg();
		}
		File file = ImageLoader.getInstance().getDiscCache().get(url);
		if (file != null && file.exists()) {
			// Read where it is, so the entry stays in the cache for the next share.
			return file;
		}
		return null;
	}

	/**
	 * Empty, because this activity does all its setup in onCreate and setNewsData.
	 */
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

}
