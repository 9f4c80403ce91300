/*
 * Calls the engines, Account and Networking directly, as the screens do, and checks their results
 * against the test backend. Engines answer through EventBus. An Events object is created before
 * each call and awaited by request code, and its bundle keys hold the payload, success and errno.
 * Some tests log in first through the inherited login helper, so signed requests go out with the
 * stored user sign.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleData;
import com.renritor.yise.data.CommentsData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.SimpleResponseListener;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.util.List;

/** The backend replacement through the engines and Account, as the screens call them. */
public class BackendThroughEnginesTest extends ServerTestCase {

	/**
	 * The application context that engine calls take in place of a screen.
	 */
	private final Context context = YApplication.getApp();

	@Test
	public void mobileLoginStoresUserSignAndTheNextRequestCarriesIt() throws Exception {
		login("13900000000", "654321");
		assertFalse(Account.get().getUser_sign().isEmpty());
		Events events = new Events();
		YouxEngine.getInstance().getCollectionGoodsList(context, EventConstants.GET_COLLECT_GOODS_LIST, YSConstants.GET_USER_COLLECTION_GOODS, 1, 20);
		// The answer must not carry errno 1001. That check stands for the stored sign having gone
		// out with the request.
		assertNotEquals("1001", events.await(EventConstants.GET_COLLECT_GOODS_LIST).getBundle().getString("errno"));
	}

	@Test
	public void tabListArrivesAsTheEventItsScreenWaitsFor() throws Exception {
		Events events = new Events();
		YouxEngine.getInstance().getTabInfoList(YSConstants.GETTABINFOLIST);
		// The tab list is awaited by the raw code 415 and read from the tabInfo key.
		List<TabInfo> tabs = (List<TabInfo>) events.await(415).getBundle().getSerializable("tabInfo");
		assertEquals("推荐", tabs.get(0).getWord());
	}

	@Test
	public void postedCommentIsListedNextTime() throws Exception {
		login("13800000000", "123456");
		Events posted = new Events();
		BaikEngine.getInstance().commentArticle(context, EventConstants.commentArticle, YSConstants.COMMENTARTICLE, "201", "0", "引擎测试评论");
		assertTrue(posted.await(EventConstants.commentArticle).getBundle().getBoolean("success"));
		// Screens of earlier tests may still answer 1019 with their own 1011 reloads: look for ours.
		Events listed = new Events();
		BaikEngine.getInstance().getArticleComment(context, EventConstants.rfartcomments, YSConstants.GETARTICLECOMMENT, "201", 1, 40);
		// Every captured message is scanned: only one with this request code, a non-null list and
		// the posted text counts.
		waitFor(() -> listed.got.stream().anyMatch(m -> m.getRequestCode() == EventConstants.rfartcomments && m.getBundle().getSerializable("articlelist") != null
				&& ((List<CommentsData>) m.getBundle().getSerializable("articlelist")).stream().anyMatch(c -> c.getWord().equals("引擎测试评论"))));
		// Unregistered so this listener stops collecting messages for later tests.
		EventBus.getDefault().unregister(listed);
	}

	@Test
	public void collectedArticleShowsInTheUsersCollection() throws Exception {
		login("13800000000", "123456");
		final boolean[] done = {false};
		// Method 0 with a_id in the query string. The array flag is set by the listener and polled
		// by waitFor.
		Networking.get().makeRequst(0, YSConstants.COLLECTARTICLE + "?a_id=202", new SimpleResponseListener() {
			@Override
			public void onSucceed(org.json.JSONObject response) {
				done[0] = true;
			}
		}, null);
		waitFor(() -> done[0]);
		Events events = new Events();
		YouxEngine.getInstance().getArticleList(context, EventConstants.GET_COLLECT_ARTICLE_LIST, YSConstants.GET_USER_COLLECTION_ARTICLE, 1, 20);
		List<ArticleData> list = (List<ArticleData>) events.await(EventConstants.GET_COLLECT_ARTICLE_LIST).getBundle().getSerializable("youxuanList");
		assertTrue(list.stream().anyMatch(a -> a.getId().equals("202")));
	}

	@Test
	public void listPastTheEndAnswers2001() throws Exception {
		Events events = new Events();
		// Page 2 of shop "1", with 20 per page, is past the end of its list.
		YouxEngine.getInstance().getShopList(context, EventConstants.getShopListCode, YSConstants.GETSHOPLIST, "1", 2, 20);
		EventMessage message = events.await(EventConstants.getShopListCode);
		assertFalse(message.getBundle().getBoolean("success"));
		assertEquals("2001", message.getBundle().getString("errno"));
	}
}
