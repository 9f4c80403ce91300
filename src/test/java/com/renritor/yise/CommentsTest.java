/*
 * Drives the comment screens under Robolectric against the test server, after a login. It checks
 * what the screens list, show and send. Two helpers look a comment up by its text in different
 * places: listed searches the adapter's data, and row searches only the child views the list has
 * laid out. Tests wait on both before they tap a row. The tests cover posting and replying from a
 * goods screen, a comment refused with errno 1001 after a second login, paging that starts over
 * after a pull-down, and posts the server refuses for id "999".
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.activity.ArticleDetailActivity;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.CommentsActivity;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.engine.BaikEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CommentsTest extends ServerTestCase {

	/** The listed comment with this text, or null. */
	static CommentsData listed(ListView list, String word) {
		ListAdapter items = list.getAdapter();
		// The null check covers a list whose adapter is not set yet. Any item that is not a
		// CommentsData is skipped.
		for (int i = 0; items != null && i < items.getCount(); i++)
			if (items.getItem(i) instanceof CommentsData && word.equals(((CommentsData) items.getItem(i)).getWord()))
				return (CommentsData) items.getItem(i);
		return null;
	}

	/** The shown row whose texts include word. */
	static View row(ListView list, String word) {
		// Only the laid-out children are searched. A comment that is in the adapter but not yet
		// drawn gives null here, even when listed finds it.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(word)) return list.getChildAt(i);
		return null;
	}

	/** From a goods screen: open its comments, post one and reply to it; the reply carries and quotes its parent. */
	@Test
	public void postAndReplyOnGoodsComments() throws Exception {
		login("13800000000", "123456");
		ActivityController<GoodsDetailActivity> goods = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("id", "6")).setup();
		TextView price = goods.get().findViewById(R.id.tv_price);
		// The price text filling in marks the goods as loaded, and the comments button is tapped
		// only after that. tapsBeforeTheGoodsAreInDoNothing checks that a tap on this screen
		// before its goods load opens nothing.
		waitFor(() -> price.getText().length() > 0);
		goods.get().findViewById(R.id.im_good_comments).performClick();
		// The tap only queues an intent. It is read back here and used below to build
		// CommentsActivity with the extras the goods screen put in it.
		Intent open = shadowOf(goods.get()).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), open.getComponent().getClassName());

		ActivityController<CommentsActivity> screen = Robolectric.buildActivity(CommentsActivity.class, open).setup();
		CommentsActivity comments = screen.get();
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.lv_comments)).getRefreshableView();
		EditText input = comments.findViewById(R.id.et_input);
		// The progress bar going GONE marks the first comment load as done before anything is
		// typed.
		waitFor(() -> comments.findViewById(R.id.pro).getVisibility() == View.GONE);
		input.setText("尺码准吗");
		comments.findViewById(R.id.msg_send).performClick();
		// Both checks are needed because the row is tapped next, and row returns null until the
		// comment's view is laid out.
		waitFor(() -> listed(list, "尺码准吗") != null && row(list, "尺码准吗") != null);

		CommentsData parent = listed(list, "尺码准吗");
		// Tapping the row's reply area fills the input with "@", the author's user name and ":".
		// The append below keeps that prefix, so the text sent is "@name:很准".
		row(list, "尺码准吗").findViewById(R.id.ll_dis_comment).performClick();
		assertEquals("@" + parent.get_author().getUser_name() + ":", input.getText().toString());
		input.append("很准");
		comments.findViewById(R.id.msg_send).performClick();
		waitFor(() -> listed(list, "很准") != null && row(list, "很准") != null);

		CommentsData reply = listed(list, "很准");
		// A top-level comment carries pid "0". The reply's pid is its parent's id, and its p_info
		// holds the parent's text, which the reply's own row also shows.
		assertEquals("0", parent.getPid());
		assertEquals(parent.getId(), reply.getPid());
		assertEquals("尺码准吗", reply.get_p_info().getWord());
		assertTrue(texts(row(list, "很准")).contains("尺码准吗"));
		screen.pause().stop().destroy();
		goods.pause().stop().destroy();
	}

	/** Logged in again elsewhere, the app's comment is refused (1001); both comment screens still get the answer. */
	@Test
	public void refusedCommentIsAnswered() throws Exception {
		login("13800000000", "123456");
		// This second login for the same number goes straight to the server's login URL, not
		// through the app's account. It is what makes the next comment from the app get errno
		// 1001.
		ArticleScreenTest.get(YSConstants.MOBILE_LOGIN + "?mobile_number=13800000000&password=123456");
		// Each pair is the flag CommentsActivity is started with and the id of the goods or
		// article: goods 6 and article 1.
		for (String[] shown : new String[][] {{GoodsDetailActivity.class.getName(), "6"}, {ArticleDetailActivity.class.getName(), "1"}}) {
			ActivityController<CommentsActivity> screen = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("flag", shown[0]).putExtra("id", shown[1])).setup();
			waitFor(() -> screen.get().findViewById(R.id.pro).getVisibility() == View.GONE);
			Events posted = new Events();
			((EditText) screen.get().findViewById(R.id.et_input)).setText("还有货吗");
			screen.get().findViewById(R.id.msg_send).performClick();
			// The awaited event code follows the id: "6" is goods, so commentShop; anything else
			// is commentArticle. The errno arrives as a string in the event's bundle.
			assertEquals("1001", posted.await(shown[1].equals("6") ? EventConstants.commentShop : EventConstants.commentArticle).getBundle().getString("errno"));
			screen.pause().stop().destroy();
		}
		// The app's session, which the server no longer honours, is dropped at the end.
		Account.get().logout(YApplication.getApp());
	}

	/** Goods with 25 comments: pull up to the end, pull down, pull up again; all 25 are listed again. */
	@Test
	public void pagingStartsOverAfterPullDown() throws Exception {
		login("13900000000", "654321");
		for (int n = 1; n <= 25; n++) {
			Events posted = new Events();
			// Each comment on goods 8 is posted with pid "0" and request code 9020. Each is
			// awaited before the next is sent, so the server gets them in order, 第1条 to 第25条.
			BaikEngine.getInstance().commentShop(YApplication.getApp(), 9020, YSConstants.COMMENTSHOP, "8", "0", "第" + n + "条");
			posted.await(9020);
		}
		ActivityController<CommentsActivity> screen = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("flag", GoodsDetailActivity.class.getName()).putExtra("id", "8")).setup();
		CommentsActivity comments = screen.get();
		PullToRefreshListView pull = comments.findViewById(R.id.lv_comments);
		waitFor(() -> comments.findViewById(R.id.pro).getVisibility() == View.GONE);
		// With 25 comments, the first page holds the first 20: 第20条 is there and 第21条 is not.
		assertTrue(listed(pull.getRefreshableView(), "第20条") != null && listed(pull.getRefreshableView(), "第21条") == null);
		HomeTabTest.pull(pull, true);
		waitFor(() -> listed(pull.getRefreshableView(), "第25条") != null);
		// After 21 to 25 are appended, a second pull-up finds nothing more and shows the
		// no-more-data toast.
		HomeTabTest.pull(pull, true);
		waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		HomeTabTest.pull(pull, false);
		// A pull-down reloads page 1 alone, so 第25条 is gone. The next pull-up brings it back only
		// if it asks for page 2 again rather than page 3.
		waitFor(() -> listed(pull.getRefreshableView(), "第25条") == null);
		HomeTabTest.pull(pull, true);
		waitFor(() -> listed(pull.getRefreshableView(), "第25条") != null);
		screen.pause().stop().destroy();
	}

	/** A post the server refuses (its article or goods is gone) hides the progress bar, on both comment screens and the article screen, which says it failed. */
	@Test
	public void refusedPostHidesTheProgressBar() throws Exception {
		login("13800000000", "123456");
		// A null flag selects the article screen itself (ArticleDetailActivity1) rather than a
		// comment screen. Every case uses id "999".
		for (String flag : new String[] { ArticleDetailActivity.class.getName(), GoodsDetailActivity.class.getName(), null }) {
			boolean shop = GoodsDetailActivity.class.getName().equals(flag);
			Events loaded = new Events();
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) (flag == null ? ArticleDetailActivity1.class : CommentsActivity.class),
					new Intent().putExtra("flag", flag).putExtra("id", "999")).setup().get();
			// The text is typed only after the screen's first comment load has answered. The goods
			// event code is awaited only for the goods flag.
			loaded.await(shop ? EventConstants.rfgoodscomments : EventConstants.rfartcomments);
			((EditText) screen.findViewById(R.id.et_input)).setText("还有货吗");
			Thread.sleep(600); // the send button ignores taps within 500 ms of the last one
			Events refused = new Events();
			screen.findViewById(R.id.msg_send).performClick();
			refused.await(shop ? EventConstants.commentShop : EventConstants.commentArticle);
			assertEquals(View.GONE, screen.findViewById(R.id.pro).getVisibility());
			// Only the article screen is checked for the failure toast.
			if (flag == null) assertEquals("发表失败", ShadowToast.getTextOfLatestToast());
		}
	}
}
