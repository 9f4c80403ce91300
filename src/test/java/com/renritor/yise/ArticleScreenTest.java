/*
 * Exercises the article screens under Robolectric against the test backend. One long test opens
 * article 1 from the home list, checks its content blocks, and likes, collects and comments as a
 * freshly registered user. It then opens the older article screen for article 2. Other tests cover
 * a single load per pull-up at the end of comments, taps on an article that never loaded, and the
 * web video block's polling stopping on close. Results come back as EventBus messages, toasts,
 * drawable resource ids and started intents. Events is created before each action so it catches
 * the matching message.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renritor.yise.activity.ArticleDetailActivity;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.CommentsActivity;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.fragment.YiSeFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

public class ArticleScreenTest extends ServerTestCase {

	/**
	 * A number used only here, so likes and collections by other tests' users do not change the
	 * counts checked below.
	 */
	static final String MOBILE = "13766660006", PASSWORD = "pw0006";

	/**
	 * Reads the whole response and drops it, so the request has finished when the call returns.
	 */
	static void get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			while (in.read() >= 0) ;
		}
	}

	/** A user of this test's own, so likes and collections start fresh. */
	static void registerUser() throws Exception {
		get(YSConstants.SEND_MOBILE_MESSAGE + "?mobile_number=" + MOBILE);
		get(YSConstants.MOBILE_REGISTER + "?mobile_number=" + MOBILE + "&code=" + BackendServer.lastCode(MOBILE) + "&password=" + PASSWORD + "&repeat_password=" + PASSWORD);
	}

	/**
	 * The resource id the image was inflated from is how the tests tell a red icon from a gray
	 * one.
	 */
	static int drawableRes(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static void click(View view) throws Exception {
		Thread.sleep(600); // the send button ignores taps within 500 ms of the last one
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the home list: article 1 shows its blocks; like, collect, un-collect, comment; the older screen's handlers. */
	@Test
	public void articleFromHomeListLikesCollectsAndComments() throws Exception {
		// The like check below needs a logged-out start so the tap asks for a login.
		Account.get().logout(YApplication.getApp());
		ActivityController<MainActivity> start = HomeTabTest.startHome();
		MainActivity main = start.get();
		YiSeFragment home = YiSeFragment.getInstance();
		waitFor(() -> home.pager.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		// The list inside the first page of the home pager; the adapter is read only after the
		// wait above.
		ListView list = ((PullToRefreshListView) ((FragmentStatePagerAdapter) home.pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_youx)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Rows whose item is not a ListInfoByTab are skipped; the row with id "1" is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof ListInfoByTab && ((ListInfoByTab) list.getAdapter().getItem(i)).getId().equals("1"))
				list.performItemClick(null, i, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleDetailActivity1.class.getName(), open.getComponent().getClassName());
		main.finish();
		start.destroy();

		ActivityController<ArticleDetailActivity1> controller = Robolectric.buildActivity(ArticleDetailActivity1.class, open).setup();
		ArticleDetailActivity1 article = controller.get();
		ViewGroup blocks = article.findViewById(R.id.parent_view);
		// The reference block is waited for; the remaining blocks are then asserted all at once.
		waitFor(() -> texts(blocks).contains("参考：早春流行趋势"));
		assertTrue(texts(blocks).containsAll(Arrays.asList("早春通勤指南", "风衣的三种穿法", "一、经典卡其色", "卡其风衣配白衬衫", "本期单品", "双排扣卡其风衣", "系上腰带，比例立刻变好。")));
		// Clicking the block that holds the goods name must open the goods screen.
		for (int i = 0; i < blocks.getChildCount(); i++)
			if (texts(blocks.getChildAt(i)).contains("双排扣卡其风衣")) blocks.getChildAt(i).performClick();
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		assertEquals("早春通勤，一件风衣就够了", ((TextView) article.findViewById(R.id.article_tv_title)).getText().toString());

		// Logged out, a like asks to log in; the dialog's login button opens LoginActivity.
		click(article.findViewById(R.id.im_good));
		// The login dialog's second button is the one that opens the login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		registerUser();
		login(MOBILE, PASSWORD);
		// Pausing and resuming lets the screen pick up the login that happened while it was open.
		controller.pause().resume();

		TextView good = article.findViewById(R.id.tv_good);
		// The count is read only once it is all digits, so the expected value is the old count
		// plus one.
		waitFor(() -> good.getText().toString().matches("\\d+"));
		int likes = Integer.parseInt(good.getText().toString());
		click(article.findViewById(R.id.im_good));
		waitFor(() -> good.getText().toString().equals(String.valueOf(likes + 1)));
		assertEquals(R.mipmap.im_ding_red, drawableRes(article.findViewById(R.id.im_good)));
		click(article.findViewById(R.id.im_bad));
		// After a like, a dislike tap shows a toast instead of a second vote.
		assertEquals("您已顶过", ShadowToast.getTextOfLatestToast());

		ImageView heart = article.findViewById(R.id.im_art_cellect);
		Events collected = new Events();
		click(heart);
		collected.await(EventConstants.FRESHCOLLECTArt);
		assertEquals(R.mipmap.heart_red, drawableRes(heart));
		Events uncollected = new Events();
		click(heart);
		// The un-collect event carries the article id in a_id, and the heart turns gray again.
		assertEquals("1", uncollected.await(EventConstants.REMOVEART).getBundle().getString("a_id"));
		assertEquals(R.mipmap.heart_gray, drawableRes(heart));

		// A comment: an empty one is not sent; a typed one is posted and the list reloads with it.
		View comments = article.findViewById(R.id.lv_comments);
		waitFor(() -> texts(comments).contains("风衣太好看了！"));
		// Opening the input and sending at once checks that an empty comment gives the
		// empty-comment toast.
		click(article.findViewById(R.id.tv_input));
		click(article.findViewById(R.id.msg_send));
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) article.findViewById(R.id.et_input)).setText("这件风衣在哪买？");
		click(article.findViewById(R.id.msg_send));
		waitFor(() -> texts(comments).contains("这件风衣在哪买？"));

		// The older article screen, opened with its own startActivity.
		ArticleDetailActivity.startActivity(article, "2");
		ArticleDetailActivity old = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(article).getNextStartedActivity()).setup().get();
		ViewGroup oldBlocks = old.findViewById(R.id.parent_view);
		waitFor(() -> texts(oldBlocks).contains("色卡参考：潘通年度色"));
		// Article 2 holds both a web block and a video player block.
		assertTrue(oldBlocks.findViewById(R.id.webview) != null && oldBlocks.findViewById(R.id.video_player) != null);
		click(old.findViewById(R.id.tv_read_all));
		Intent goods = shadowOf(old).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("all", goods.getStringExtra("flag"));
		click(old.findViewById(R.id.im_art_comment));
		Intent all = shadowOf(old).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), all.getComponent().getClassName());
		// The comments screen is told which article screen opened it and which article id to load.
		assertEquals(ArticleDetailActivity.class.getName(), all.getStringExtra("flag"));
		assertEquals("2", all.getStringExtra("id"));
	}

	/** A pull-up at the end of the comments asks for the next page once (the touch check and the pull-up no longer both load). */
	@Test
	public void onePullUpLoadsOnePage() throws Exception {
		// Opened directly with an intent that carries only the id.
		ArticleDetailActivity1 article = Robolectric.buildActivity(ArticleDetailActivity1.class, new Intent().putExtra("id", "1")).setup().get();
		waitFor(() -> texts(article.findViewById(R.id.lv_comments)).contains("风衣太好看了！"));
		PullToRefreshScrollView pull = article.findViewById(R.id.scrollView);
		// Scrolling far past any content height puts the view at its bottom, so the drag below is
		// a pull-up.
		pull.getRefreshableView().scrollTo(0, 100000);
		Events pages = new Events();
		long t = SystemClock.uptimeMillis();
		// One down, fifty moves of 10 px from 290 up to -200, then up at -200: a 500 px upward
		// drag.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		for (int y = 290; y >= -200; y -= 10) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -200, 0));
		waitFor(() -> !pages.got.isEmpty());
		// About 4.5 seconds of looper time and 1.5 seconds of real time give any second load
		// request time to show.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Past the last page, a short drag that ends at the bottom asks for nothing more.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// This drag moves only 50 px, in five steps of 10 px.
		for (int y = 290; y >= 250; y -= 10) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 250, 0));
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// Unregistered before counting, so messages that arrive later do not change the list being
		// read.
		EventBus.getDefault().unregister(pages);
		// Exactly one comment-page request must come from both drags together.
		assertEquals(1, pages.got.stream().filter(m -> m.getRequestCode() == EventConstants.loadartcomments).count());
	}

	/** Taps on a logged-in article screen whose article did not load: nothing crashes; the comment icon still opens its comments. */
	@Test
	public void tapsBeforeTheArticleIsInDoNotCrash() throws Exception {
		login("13800000000", "123456");
		// Article 999 does not load. The hidden progress view below marks the end of the attempt.
		ArticleDetailActivity1 article = Robolectric.buildActivity(ArticleDetailActivity1.class, new Intent().putExtra("id", "999")).setup().get();
		waitFor(() -> article.findViewById(R.id.pro).getVisibility() == View.GONE);
		for (int id : new int[] { R.id.im_good, R.id.im_bad, R.id.im_art_cellect }) article.findViewById(id).performClick();
		ArticleDetailActivity old = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra("id", "999")).setup().get();
		waitFor(() -> old.findViewById(R.id.pro).getVisibility() == View.GONE);
		old.findViewById(R.id.im_art_cellect).performClick();
		old.findViewById(R.id.im_art_comment).performClick();
		// The comment icon passes the intent's id to the comments screen even without article
		// data.
		assertEquals("999", shadowOf(old).getNextStartedActivity().getStringExtra("id"));
	}

	/** Article 2's web video block asks its page for the video address once a second while shown, and stops when the screen closes. */
	@Test
	public void videoBlockStopsAskingWhenClosed() throws Exception {
		ActivityController<ArticleDetailActivity1> controller = Robolectric.buildActivity(ArticleDetailActivity1.class, new Intent().putExtra("id", "2")).setup();
		waitFor(() -> controller.get().findViewById(R.id.webview) != null);
		WebView web = controller.get().findViewById(R.id.webview);
		// Loading a blank page resets getLastLoadedUrl, so a javascript: url afterwards can only
		// come from the screen's one-second video lookup.
		web.loadUrl("about:blank");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
		// After destroy the url is reset again, and three seconds of idling must leave it
		// unchanged.
		controller.pause().stop().destroy();
		web.loadUrl("about:blank");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
	}
}
