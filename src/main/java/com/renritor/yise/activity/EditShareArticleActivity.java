/*
 * Runs a one-shot share of an article or a video to QQ, QZone, WeChat (chat or timeline) or Sina
 * Weibo, then closes. share() puts the item and an integer share type into the intent. onCreate
 * reads them, turns a video into an ArticleInfo, checks WeChat support for WeChat types,
 * dispatches through doShare and finishes. The ShareFinished helpers deliver WeChat and Weibo
 * result codes by restarting this activity as single-top, and setNewsData routes those codes to
 * onWxResp or onWbResp. QQ and QZone outcomes arrive through listener callbacks, and each handled
 * outcome ends in a toast and finish().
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
import com.renritor.yise.data.ArticleInfo;
import com.renritor.yise.data.video.VideoDetailInfo;
import com.renritor.yise.sns.MyWeiboListener;
import com.renritor.yise.sns.TencentWrapper;
import com.renritor.yise.sns.WeiboWrapper;
import com.renritor.yise.utils.BitMapUtils;
import com.renritor.yise.utils.LogUtil;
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

public class EditShareArticleActivity extends BaseActivity {
    private static final String DATA_KEY = "data";
    private static final String SHARE_KEY = "type";
    private static final String SHARE_RESULT = "result";
    public static final String IS_SHARE = "is_share";

    private static final int[] SHARE_NAME = { R.string.sina_weibo, R.string.weixin, R.string.qq_friend,
            R.string.weixin_timeline, R.string.q_zone };

    private IWXAPI mWXApi;
    /**
     * Share type code: 0 QQ, 1 QZone, 2 WeChat chat, 3 WeChat timeline and 4 Sina Weibo share an
     * article; 5 to 9 are the same targets, in that order, for a video. doShare and
     * checkShareSupport both switch on it.
     */
    private int mShareType;
    /**
     * Side in pixels of the square WeChat thumbnail built by getWeixinShareImage.
     */
    private static final int WEIXIN_THUMB_SIZE = 120;

    /**
     * Item that every share method reads; for a video, onCreate fills it from videoDetailInfo.
     */
    public ArticleInfo shareData;

    private VideoDetailInfo videoDetailInfo;

    private static final int MAX_SHARE_LENGHT = 140;

    private static final int SINA_LINK_LENGHT = 20;

    /**
     * 分享使用的图片 描述：分享图片的url
     *
     */
    public static final String URL_IMAGE = "http://assets.app.example/shared/icon256.png";

    /**
     * Default share text from getDefaultShareContent, set in onCreate just before doShare.
     */
    private String content;

    /**
     * Starts an article share. IS_SHARE is not put in, so setNewsData treats the type as a result
     * type, and onCreate reads the item itself.
     */
    public static void share(Activity from, ArticleInfo mNewsInfo, int type) {
        Intent intent = new Intent(from, EditShareArticleActivity.class);
        intent.putExtra(DATA_KEY, mNewsInfo);
        intent.putExtra(SHARE_KEY, type);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.no_style_in, R.anim.no_style_out);
    }

    /**
     * Video variant of share; onCreate copies the video into shareData, and type codes 5 to 9 pick
     * the video share methods.
     */
    public static void share(Activity from, VideoDetailInfo mVideoDetailInfo, int type) {
        Intent intent = new Intent(from, EditShareArticleActivity.class);
        intent.putExtra(DATA_KEY, mVideoDetailInfo);
        intent.putExtra(SHARE_KEY, type);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.no_style_in, R.anim.no_style_out);
    }

    /**
     * Reports a WeChat article share result (type 2) back to this activity.
     * FLAG_ACTIVITY_SINGLE_TOP delivers it to onNewIntent when an instance is on top of the task;
     * otherwise a new instance receives it in onCreate. IS_SHARE false sends it down the result
     * branch of setNewsData.
     */
    public static void wxShareFinished(Activity from, int result) {
        Intent intent = new Intent(from, EditShareArticleActivity.class);
        intent.putExtra(SHARE_RESULT, result);
        intent.putExtra(IS_SHARE, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SHARE_KEY, 2);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    /**
     * Weibo counterpart using type 4, which setNewsData routes to onWbResp.
     */
    public static void wbShareFinished(Activity from, int result) {
        Intent intent = new Intent(from, EditShareArticleActivity.class);
        intent.putExtra(SHARE_RESULT, result);
        intent.putExtra(IS_SHARE, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SHARE_KEY, 4);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    /**
     * Same as wxShareFinished but tags the result with the WeChat video type 7; the routing to
     * onWxResp is the same.
     */
    public static void wxShareFinished1(Activity from, int result) {
        Intent intent = new Intent(from, EditShareArticleActivity.class);
        intent.putExtra(SHARE_RESULT, result);
        intent.putExtra(IS_SHARE, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SHARE_KEY, 7);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    /**
     * Weibo video variant using type 9, also routed to onWbResp.
     */
    public static void wbShareFinished1(Activity from, int result) {
        Intent intent = new Intent(from, EditShareArticleActivity.class);
        intent.putExtra(SHARE_RESULT, result);
        intent.putExtra(IS_SHARE, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(SHARE_KEY, 9);
        from.startActivity(intent);
        from.overridePendingTransition(0, 0);
    }

    /**
     * Plays the slide-out animation on every close, including closes triggered from onCreate and
     * from the outcome handlers.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    // Either a new share request, or a result coming back from WeChat / Weibo
    private void setNewsData(Intent intent) {
        QLog.LOGD("setNewsData");
        int type = intent.getIntExtra(SHARE_KEY, -1);
        boolean isShare = intent.getBooleanExtra(IS_SHARE, false);
        if (isShare) {
            // Taken only for intents with IS_SHARE true; onCreate reads the type again anyway.
            mShareType = type;
            if (intent.getSerializableExtra(DATA_KEY) instanceof ArticleInfo) {
                shareData = (ArticleInfo) intent.getSerializableExtra(DATA_KEY);
            } else {
                videoDetailInfo = (VideoDetailInfo) intent.getSerializableExtra(DATA_KEY);
            }
        } else if (type == 2 || type == 3 || type == 7 || type == 8) {
            // A share() intent has no SHARE_RESULT, so result is -1 here, which matches no case in
            // onWxResp; the share itself still runs from onCreate.
            int result = intent.getIntExtra(SHARE_RESULT, -1);
            onWxResp(result);
        } else if (type == 4 || type == 9) {
            int result = intent.getIntExtra(SHARE_RESULT, -1);
            onWbResp(result);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QLog.LOGD("setNewsData3:");
        setNewsData(intent);
        // setIntent makes later getIntent calls return this result intent instead of the one that
        // created the activity.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Runs before the WeChat API is created. On a result intent it may already call finish
        // through the outcome handlers, which do not use the API.
        setNewsData(intent);
        setContentView(R.layout.share_layout);
        // The WeChat API must be registered before checkShareSupport and sendReq use it.
        mWXApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
        mWXApi.registerApp(Constant.getWEIXIN_APP_ID());
        if(intent.getSerializableExtra(DATA_KEY) instanceof ArticleInfo){
            shareData = (ArticleInfo) intent.getSerializableExtra(DATA_KEY);
        }else {
            videoDetailInfo = (VideoDetailInfo) intent.getSerializableExtra(DATA_KEY);
            // The share calls read shareData, so a video is shared by its id, title and image.
            if (videoDetailInfo != null) {
                shareData = new ArticleInfo();
                shareData.setId(videoDetailInfo.getId());
                shareData.setTitle(videoDetailInfo.getTitle());
                shareData.setImg(videoDetailInfo.getImg());
            }
        }
        // Defaults to 0 (QQ article) when the extra is missing, and overwrites whatever
        // setNewsData may have set.
        mShareType = intent.getIntExtra(SHARE_KEY, 0);
        if (!checkShareSupport()) {
            finish();
        } else if (shareData == null) {
            // Hit when a result intent creates a fresh instance, which stops that instance from
            // sharing again.
            finish();
        } else {
            if (shareData != null) {
                content = getDefaultShareContent(shareData);
                doShare();

            }
            // The activity finishes right after handing off the share. A listener callback that
            // runs later still shows its toast and calls finish.
            finish();
        }

    }

    /**
     * The BaseActivity hooks below are empty; all the work happens in onCreate and the share
     * methods.
     */
    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Ignores newsInfo and always returns the same fixed text.
     */
    private String getDefaultShareContent(ArticleInfo newsInfo) {
        String content = "\u7ed9\u5c0f\u4f19\u4f34\u4eec\u63a8\u8350\u300e\u62a2\u62a2\u8d2d\u7269\u52a9\u624b\u300f\uff0c\u7f51\u8d2d\u7701\u94b1\u5fc5\u5907";
        return "" + content;

    }

    /**
     * Maps mShareType to a share method; a code outside 0 to 9 does nothing, and onCreate then
     * just finishes.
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

            case 5:
                shareVideoToQQ();
                break;

            case 6:
                shareVideoToQZone();
                break;

            case 7:
                shareVideoToWX(false);
                break;

            case 8:
                shareVideoToWX(true);
                break;

            case 9:
                shareVideoToWB();
                break;
            default:
                break;
        }
    }
    /**
     * Looks up the image URL in the image loader's disc cache. The decode only decides whether the
     * cached file is usable; a file that does not decode leads to a text-only share with a null
     * image path.
     */
    private void shareVideoToWB() {
        Toast.makeText(this, R.string.share_progress, Toast.LENGTH_LONG).show();
        WeiboWrapper wb = WeiboWrapper.getInstance(this);
        String url = shareData.getImg();
        QLog.LOGD("图片的url----" + url);
        File imgFile = ImageLoader.getInstance().getDiscCache().get(url);

        String filename = imgFile.getAbsolutePath();
        Bitmap bitmap = BitMapUtils.getBitMapFormFilePath(filename);
        if (bitmap != null) {

            // The post text is the title, then the share_content_from string, then the video page
            // link with the id as the a_id parameter.
            wb.shareContentWithImage(this,
                    shareData.getTitle() + getString(R.string.share_content_from) +
                            YSConstants.SHARE_VIDEO + "?a_id=" + shareData.getId(), filename, "shareVideo");

        } else {
            wb.shareContentWithImage(this,
                    shareData.getTitle() + getString(R.string.share_content_from) +
                            YSConstants.SHARE_VIDEO + "?a_id=" + shareData.getId(), null, "shareVideo");
        }
    }
    /**
     * Sends the video page link as a WeChat webpage message; shareTimeline picks the timeline
     * scene over a chat session.
     */
    private void shareVideoToWX(boolean shareTimeline) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        String url = YSConstants.SHARE_VIDEO + "?a_id=" + shareData.getId();
        String description = shareData.getTitle();

        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpageObject;

        // Null when no image could be decoded or the thumbnail could not be allocated; the message
        // then goes without a thumbnail.
        byte[] thumb = getWeixinShareImage();
        if (thumb != null)
            msg.thumbData = thumb;
        msg.description = description;
        msg.title = shareData.getTitle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("shareVideo");

        req.message = msg;
        req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // A false return is handled as a failure and closes with a toast. On true only RESULT_OK
        // is set, and the toast waits for a result code through onWxResp.
        boolean sent = mWXApi.sendReq(req);
        if (sent) {
            setResult(RESULT_OK);
        } else {
            onShareFailed();

        }
    }


    /**
     * Hands shareData to the Tencent wrapper for QZone; the outcome arrives through the listener.
     */
    private void shareVideoToQZone() {
        TencentWrapper tencent = TencentWrapper.get(this);
        content.toString();
        tencent.shareVideoToQZone(this, shareData, new MyWeiboListener() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(EditShareArticleActivity.this, "share_qzone_article_succeed");
                        onShareSuccessed();
                    }
                });
            }

            @Override
            public void onFail(final int errorCode) {
                // runOnUiThread moves the toast and finish onto the main thread, whatever thread
                // the listener is called on. errorCode -1 counts as a cancel; any other code
                // counts as a failure.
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
     * Same flow as shareVideoToQZone but for QQ. Both video shares log the article analytics event
     * names on success.
     */
    private void shareVideoToQQ() {

        TencentWrapper tencent = TencentWrapper.get(this);
        content.toString();
        tencent.shareVideoToQQ(this, shareData, new MyWeiboListener() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(EditShareArticleActivity.this, "share_qq_article_succeed");
                        onShareSuccessed();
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
     * Each outcome handler shows its toast and closes. Every caller of onShareSuccessed logs an
     * analytics event just before calling it.
     */
    private void onShareSuccessed() {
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
     * Article counterpart of shareVideoToQZone, with the same cancel and failure rule.
     */
    private void shareQZone() {
        TencentWrapper tencent = TencentWrapper.get(this);
        content.toString();
        tencent.shareArticleToQZone(this, shareData, new MyWeiboListener() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(EditShareArticleActivity.this, "share_qzone_article_succeed");
                        onShareSuccessed();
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
     * Article share to QQ, with the same listener handling as the other Tencent shares.
     */
    private void shareQQ() {
        TencentWrapper tencent = TencentWrapper.get(this);
        content.toString();
        tencent.shareArticleToQQ(this, shareData, new MyWeiboListener() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(EditShareArticleActivity.this, "share_qq_article_succeed");
                        onShareSuccessed();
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

    // wechat
    private void shareWeixin(boolean shareTimeline) {


        // Builds the same message as shareVideoToWX, but links the article page and uses the
        // shareArticle transaction prefix.
        QLog.LOGD("discussInfo---" + shareData);
        QLog.LOGD("分享的链接---" + YSConstants.SHARE_ARTICLE + "?a_id=" + shareData.getId());
        WXWebpageObject webpageObject = new WXWebpageObject();
        String url = YSConstants.SHARE_ARTICLE + "?a_id=" + shareData.getId();
        String description = shareData.getTitle();

        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpageObject;

        byte[] thumb = getWeixinShareImage();
        if (thumb != null)
            msg.thumbData = thumb;
        msg.description = description;
        msg.title = shareData.getTitle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("shareArticle");

        req.message = msg;
        req.scene = shareTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        boolean sent = mWXApi.sendReq(req);
        if (sent) {
            setResult(RESULT_OK);
        } else {
            onShareFailed();

        }
    }

    /**
     * Article version of shareVideoToWB: the same cached-image check, the article link in the
     * text, and the class's simple name as the last argument.
     */
    private void shareSina() {
        Toast.makeText(this, R.string.share_progress, Toast.LENGTH_LONG).show();
        WeiboWrapper wb = WeiboWrapper.getInstance(this);
        String url = shareData.getImg();
        QLog.LOGD("图片的url----" + url);
        File imgFile = ImageLoader.getInstance().getDiscCache().get(url);

        String filename = imgFile.getAbsolutePath();
        Bitmap bitmap = BitMapUtils.getBitMapFormFilePath(filename);
        if (bitmap != null) {

            wb.shareContentWithImage(this,
                    shareData.getTitle() + getString(R.string.share_content_from) +
                            YSConstants.SHARE_ARTICLE + "?a_id=" + shareData.getId(), filename, EditShareArticleActivity.class.getSimpleName());

        } else {
            wb.shareContentWithImage(this,
                    shareData.getTitle() + getString(R.string.share_content_from) +
                            YSConstants.SHARE_ARTICLE + "?a_id=" + shareData.getId(), null, EditShareArticleActivity.class.getSimpleName());
        }
    }

    /**
     * Appends the current time in milliseconds to the prefix, so shareArticle becomes shareArticle
     * followed by that number; a null prefix gives the number alone. Two calls with the same
     * prefix in the same millisecond return the same value.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Checks only the WeChat types 2, 3, 7 and 8. WeChat must be installed and support the API;
     * otherwise a toast asks to install it and the share is refused. All other types pass.
     */
    private boolean checkShareSupport() {

        switch (mShareType) {
            case 2:
            case 3:
            case 7:
            case 8:
                if (!mWXApi.isWXAppInstalled() || !mWXApi.isWXAppSupportAPI()) {
                    Toast.makeText(this, R.string.install_weixin, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * WeChat result codes: 0 succeeds and logs an event, -2 is a user cancel and -4 is a failure.
     * Any other code, including the -1 default, does nothing here.
     */
    public void onWxResp(int error) {
        switch (error) {
            case 0:
                QLog.LOGD("onWxResp:ERR_OK2222222");
                MobclickAgent.onEvent(this, "share_weixin_article_succeed");
                onShareSuccessed();
                break;
            case -2:
                QLog.LOGD("onWxResp:ERR_USER_CANCEL");
                onShareCanceled();

                break;
            case -4:
                onShareFailed();

                break;
        }
    }

    /**
     * Weibo result codes: 0 is success, 1 is cancel and 2 is failure; other values do nothing
     * here.
     */
    public void onWbResp(int error) {
        switch (error) {
            case 0:
                MobclickAgent.onEvent(this, "share_weibo_article_succeed");
                onShareSuccessed();
                break;
            case 1:
                onShareCanceled();
                break;
            case 2:
                onShareFailed();
                break;
        }
    }

    /**
     * Builds a 120 by 120 JPEG thumbnail from the cached share image, or from the bundled
     * share_wximage resource when the cache has no file. Returns null if no bitmap decodes or the
     * thumbnail bitmap cannot be allocated.
     */
    private byte[] getWeixinShareImage() {
        Bitmap bitmap = null;
        File imgFile = getShareFile();
        if (imgFile != null) {
            LogUtil.d("Local File");
            bitmap = BitMapUtils.getBitMapFormFilePath(imgFile.getAbsolutePath());
        } else {
            LogUtil.d("Resources Image");
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_wximage);
        }

        byte[] ret = null;
        if (bitmap == null) {
            return ret;
        }
        Bitmap thumbBitmap = null;

        try {
            thumbBitmap = Bitmap.createBitmap(WEIXIN_THUMB_SIZE, WEIXIN_THUMB_SIZE, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            return ret;
        }
        Canvas canvas = new Canvas(thumbBitmap);

        // crop the centered square of the source image
        int originw = bitmap.getWidth();
        int originh = bitmap.getHeight();
        LogUtil.d(originh + ":::" + originw);
        int size = Math.min(originh, originw);
        LogUtil.d(size);
        Rect src = new Rect();
        // Subtraction binds tighter than the shift, so this is half the excess width. For a 400 by
        // 300 image, size is 300, left is 50 and top is 0, giving the source square from 50,0 to
        // 350,300, which is scaled to the 120 pixel destination.
        src.left = originw - size >> 1;
        src.top = originh - size >> 1;
        src.right = src.left + size;
        src.bottom = src.top + size;

        Rect dst = new Rect();
        dst.left = 0;
        dst.top = 0;
        dst.right = WEIXIN_THUMB_SIZE;
        dst.bottom = WEIXIN_THUMB_SIZE;
        canvas.drawBitmap(bitmap, src, dst, null);

        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // Quality 100 is requested, and the thumbnail is recycled once its bytes are in the
        // stream.
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        thumbBitmap.recycle();
        ret = os.toByteArray();
        try {
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(ret.length);
        return ret;
    }

    /**
     * Returns the disc-cache file for shareData's image, or null when there is no entry or the
     * file does not exist. With no shareData, an empty URL is looked up.
     */
    private File getShareFile() {
        String url = "";
        if (shareData != null)
            url = shareData.getImg();
        File imgFile = ImageLoader.getInstance().getDiscCache().get(url);
        if (imgFile != null && imgFile.exists()){
            // The cache entry is read where it is, so it stays in the cache for the next share
            // (and for the Weibo share, which reads the same entry).
            return imgFile;
        }else
            return null;
    }


}
