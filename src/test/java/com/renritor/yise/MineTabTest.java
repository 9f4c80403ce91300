/*
 * Checks Mine, meaning MyOwnActivity and MainActivity's Mine tab, under Robolectric against the
 * test server. Collect taps on article and goods screens must show up in Mine's lists, which ids
 * reads through their adapters. open builds the screen that an earlier static startActivity call
 * queued and waits for its title. Other tests check which tab MainActivity starts on, that a
 * destroyed Mine leaves the EventBus and no longer fails on answers, and that a view rebuilt while
 * logged out follows a later login.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.mine.MyOwnActivity;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleData;
import com.renritor.yise.data.ShopEntity;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.fragment.MyOwnFragment1;
import com.renritor.yise.network.Networking;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineTabTest extends ServerTestCase {

	/** The ids of the rows in one of Mine's lists. */
	static List<String> ids(Activity main, int listId) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = ((ListView) main.findViewById(listId)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null) // the load-more footer
				out.add(item instanceof ArticleData ? ((ArticleData) item).getId() : ((ShopEntity) item).getId());
		}
		return out;
	}

	/** Opens the screen from started next, and waits for its title, shown once its content is in. */
	static Activity open(Activity from, Class<? extends Activity> type, int titleId) throws Exception {
		// The intent comes from the last activity start queued on from, and the screen is set up
		// from it.
		final Activity screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
		// A non-empty title is taken to mean the screen's content has loaded.
		waitFor(() -> ((TextView) screen.findViewById(titleId)).length() > 0);
		return screen;
	}

	/** MyOwnActivity shows the user's name; a collected article and goods appear under Mine; un-collecting the article removes it. */
	@Test
	public void collectedArticleAndGoodsAppearUnderMine() throws Exception {
		login("13900000000", "654321");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The static helper only queues the intent on main. The next line builds the screen from
		// that intent.
		MyOwnActivity.startActivity(main);
		Activity own = Robolectric.buildActivity(MyOwnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(Account.get().getUser_name(), ((TextView) own.findViewById(R.id.user_name)).getText().toString());
		// Switching to the personal tab and idling the looper creates Mine's lists inside main,
		// which ids reads.
		main.findViewById(R.id.ll_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ArticleDetailActivity1.startActivity(main, "117");
		Activity article = open(main, ArticleDetailActivity1.class, R.id.article_tv_title);
		article.findViewById(R.id.im_art_cellect).performClick();
		waitFor(() -> ids(main, R.id.lv_my_articles).contains("117"));

		GoodsDetailActivity.startActivity(main, "6");
		// The collect tap waits for the title, since taps before the goods load do nothing.
		open(main, GoodsDetailActivity.class, R.id.goods_tv_title).findViewById(R.id.im_good_cellect).performClick();
		waitFor(() -> ids(main, R.id.lv_my_goods).contains("6"));

		// A second tap on the same article screen un-collects article 117.
		article.findViewById(R.id.im_art_cellect).performClick();
		waitFor(() -> !ids(main, R.id.lv_my_articles).contains("117"));
	}

	/** MainActivity started for a tab (2, Mine) shows that tab, not the home tab. */
	@Test
	public void startsOnTheTabItIsAskedFor() throws Exception {
		// The plain Activity only serves as the caller whose queued intent is read.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		MainActivity.startActivity(from, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
		// Only one fragment is in the manager: Mine was created and the home tab never was.
		assertEquals(1, tabs.size());
		assertEquals(MyOwnFragment1.class, tabs.get(0).getClass());
	}

	/** Leaving the app lets Mine's article list go: its adapter gets no more of the bus's events. */
	@Test
	public void closedMineArticleListLeavesTheBus() throws Exception {
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
		start.get().findViewById(R.id.ll_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list wraps its adapter in a HeaderViewListAdapter, so the wrapped one is unwrapped
		// here for the bus check.
		ListAdapter adapter = ((HeaderViewListAdapter) ((ListView) start.get().findViewById(R.id.lv_my_articles)).getAdapter()).getWrappedAdapter();
		start.get().finish();
		start.destroy();
		assertFalse(EventBus.getDefault().isRegistered(adapter));
	}

	/** Mine's view is rebuilt while logged out; a login then shows the name in its header and loads the collected goods. */
	@Test
	public void rebuiltMineFollowsLogin() throws Exception {
		login("13800000000", "123456");
		NetworkLayerTest.Answer collected = new NetworkLayerTest.Answer();
		// Goods 5 is collected by a direct request while logged in and awaited, so the later login
		// has a collected goods to load.
		Networking.get().makeRequst(1, YSConstants.COLLECTSHOP, collected, Collections.singletonMap("s_id", "5"));
		waitFor(() -> collected.json != null);
		// The logout comes before MainActivity is built, so Mine starts in its logged-out state.
		Account.get().logout(YApplication.getApp());
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		main.findViewById(R.id.ll_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment mine = fm.getFragments().stream().filter(f -> f instanceof MyOwnFragment1).findFirst().get();
		// Detach then attach, each run at once with executePendingTransactions, tears down and
		// rebuilds Mine's view while still logged out.
		fm.beginTransaction().detach(mine).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(mine).commit();
		fm.executePendingTransactions();

		// The login after the rebuild must reach the rebuilt view: goods 5 is listed and the
		// header shows the name.
		login("13800000000", "123456");
		waitFor(() -> ids(main, R.id.lv_my_goods).contains("5"));
		assertEquals(Account.get().getUser_name(), ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		main.finish();
		home.pause().stop().destroy();
	}

	/** Once MyOwnActivity is closed, its goods list no longer takes goods-list answers (it threw on its unbound views). */
	@Test
	public void closedMineTakesNoMoreAnswers() throws Exception {
		login("13900000000", "654321");
		Events loaded = new Events();
		ActivityController<MyOwnActivity> own = Robolectric.buildActivity(MyOwnActivity.class).setup();
		// The first collected-goods load is awaited before destroy, so its answer does not arrive
		// after the screen is gone.
		loaded.await(EventConstants.GET_COLLECT_GOODS_LIST);
		own.pause().stop().destroy();
		Events answer = new Events();
		// The same event code is requested after destroy, so only the destroyed list could have
		// taken it.
		YouxEngine.getInstance().getCollectionGoodsList(YApplication.getApp(), EventConstants.GET_COLLECT_GOODS_LIST, YSConstants.GET_USER_COLLECTION_GOODS, 1, 20);
		answer.await(EventConstants.GET_COLLECT_GOODS_LIST);
		// The check searches the logs for a line starting with "Could not dispatch" that names
		// GoodsListFragment; finding one fails the test.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("Could not dispatch") && l.msg.contains("GoodsListFragment")));
	}
}
