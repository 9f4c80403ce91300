/*
 * Checks that sharing from the article, video and goods screens reaches the WeChat, QQ and Weibo
 * SDK classes with the right title and link. It also checks that their callback activities lead
 * back to a success toast. shareVia taps as a user does. next resolves the last started intent
 * through the package manager, so it is matched as the system would. Each test notes the size of
 * the SDK's recorded list before sharing and reads the entry at that index.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.EditShareArticleActivity;
import com.renritor.yise.activity.EditShareGoodsActivity;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.yise.VideoDetailActivity;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.video.VideoDetailInfo;
import com.renritor.yise.wxapi.WXEntryActivity;
import com.renritor.yise.wxapi.WeiboBackActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ShareTest extends ServerTestCase {

	/** Taps the share button, then the popup's row, as a user does. */
	private static void shareVia(Activity screen, int shareButton, int row) {
		// The share button opens a popup window on the application, and the row picks the target.
		screen.findViewById(shareButton).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
	}

	/** Starts the activity the app asked for last, which must be cls (resolved as the system does). */
	private static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent must resolve through the manifest here, not just name a class, before its
		// class is compared.
		ComponentName c = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
		assertEquals(cls.getName(), c.getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void articleToWeChat() throws Exception {
		final ArticleDetailActivity1 screen = Robolectric.buildActivity(ArticleDetailActivity1.class,
				new Intent().putExtra("id", "2")).setup().get();
		// The shadow view hides once the detail has loaded, so the share uses loaded data.
		waitFor(() -> screen.findViewById(R.id.shadow).getVisibility() == View.GONE);
		// Index the request from this share will take.
		int before = WXAPIFactory.sentReqs.size();
		shareVia(screen, R.id.im_share2, R.id.ll_share_weixin);
		// Sharing goes through EditShareArticleActivity, which sends the request.
		next(EditShareArticleActivity.class);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(before);
		assertEquals("今春流行色：薄荷绿", req.message.title);
		// The link is SHARE_ARTICLE with the article id as a_id.
		assertEquals(YSConstants.SHARE_ARTICLE + "?a_id=2", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// WeChat's answer starts WXEntryActivity. It starts the edit screen again, which shows the
		// success toast.
		next(WXEntryActivity.class);
		next(EditShareArticleActivity.class);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videoToQQ() throws Exception {
		final VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class,
				new Intent().putExtra("a_id", "4")).setup().get();
		waitFor(() -> texts(screen.getWindow().getDecorView()).contains("秀场直击：春夏新趋势"));
		int before = Tencent.sharedToQQ.size();
		shareVia(screen, R.id.comment_bottom_share, R.id.ll_share_qq);
		next(EditShareArticleActivity.class);
		// The QQ result arrives asynchronously, so the toast is polled before the recorded bundle
		// is read.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		Bundle sent = Tencent.sharedToQQ.get(before);
		assertEquals("秀场直击：春夏新趋势", sent.getString("title"));
		assertEquals(YSConstants.SHARE_VIDEO + "?a_id=4", sent.getString("targetUrl"));
	}

	@Test
	public void goodsToWeibo() throws Exception {
		final GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("id", "6")).setup().get();
		waitFor(() -> screen.findViewById(R.id.shadow).getVisibility() == View.GONE);
		int before = WeiboShareSDK.sentRequests.size();
		shareVia(screen, R.id.im_share, R.id.ll_share_sina);
		next(EditShareGoodsActivity.class);
		String text = ((SendMultiMessageToWeiboRequest) WeiboShareSDK.sentRequests.get(before)).multiMessage.textObject.text;
		// Weibo gets a single text that starts with the goods name and ends with the share link.
		assertTrue(text, text.startsWith("百褶半身裙") && text.endsWith(YSConstants.SHARE_GOODS + "?g_id=6"));
		next(WeiboBackActivity.class);
		next(EditShareGoodsActivity.class);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** The share call that takes a video's details (types 5 to 9) shares that video. */
	@Test
	public void videoDetailsToQQ() throws Exception {
		// Built by hand with an empty image, so sharing does not load a picture, and shared with
		// type 5.
		VideoDetailInfo video = new VideoDetailInfo();
		video.setId("4");
		video.setTitle("秀场直击：春夏新趋势");
		video.setImg("");
		int before = Tencent.sharedToQQ.size();
		EditShareArticleActivity.share(Robolectric.buildActivity(Activity.class).setup().get(), video, 5);
		next(EditShareArticleActivity.class);
		waitFor(() -> Tencent.sharedToQQ.size() > before);
		assertEquals(YSConstants.SHARE_VIDEO + "?a_id=4", Tencent.sharedToQQ.get(before).getString("targetUrl"));
	}

	/** The article's picture in the image cache is still there after a WeChat share, for the next share. */
	@Test
	public void cachedPictureStaysAfterWeChat() throws Exception {
		final ArticleDetailActivity1 screen = Robolectric.buildActivity(ArticleDetailActivity1.class,
				new Intent().putExtra("id", "2")).setup().get();
		waitFor(() -> screen.findViewById(R.id.shadow).getVisibility() == View.GONE);
		// The article image's url on the test host. Its disk-cache file is filled with the served
		// bytes, so the share finds the picture cached.
		String url = System.getProperty("yise.host") + "img/a2-600x400.jpg";
		File cached = ImageLoader.getInstance().getDiscCache().get(url);
		cached.getParentFile().mkdirs();
		try (InputStream in = new URL(url).openStream()) {
			Files.copy(in, cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shareVia(screen, R.id.im_share2, R.id.ll_share_weixin);
		next(EditShareArticleActivity.class);
		// The WeChat share leaves the cached file in place.
		assertTrue(cached.exists());
	}
}
