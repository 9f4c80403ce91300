/*
 * Checks the home tab's tab strip and article lists against what the test server returns, fetching
 * the same URLs directly to build the expected titles. startHome goes from SplashActivity to
 * MainActivity by advancing the main looper's clock. pull fires a list's pull-down or pull-up
 * listener through reflection instead of a touch. waitWithClock keeps advancing the clock while it
 * waits for a row count. One test covers the tab titles, two first pages, a video row, the header
 * icon, paging and the cached page; the other stops the server during a pull-up.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.ListView;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.Interface.OnGetYiSeListInfoListener;
import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.SplashActivity;
import com.renritor.yise.activity.mine.MyOwnActivity;
import com.renritor.yise.activity.yise.VideoDetailActivity;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.fragment.YiSeFragment;
import com.renritor.yise.model.YiSeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class HomeTabTest extends ServerTestCase {

	static JSONArray serverData(String url) throws Exception {
		// try-with-resources closes the stream even when parsing throws.
		try (InputStream in = new URL(url).openStream()) {
			// The "\\A" delimiter makes the Scanner's single token the whole body, and the reply's
			// "data" array is returned.
			return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
		}
	}

	static List<String> words(JSONArray data, String key) {
		List<String> out = new ArrayList<>();
		// Values come out one per object in array order, so the list compares position by position
		// with what a screen shows.
		for (int i = 0; i < data.size(); i++) out.add(data.getJSONObject(i).getString(key));
		return out;
	}

	static List<String> serverTitles(String type, String rId, int page) throws Exception {
		// limit=20 matches the page size the tests count on: 20 rows for one page and 40 after
		// page 2.
		return words(serverData(YSConstants.GETARTICALLIST + "?type=" + type + "&r_id=" + rId + "&page=" + page + "&limit=20"), "title");
	}

	/** The titles of the rows the tab's list holds. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		// A list without an adapter gives an empty result. Only ListInfoByTab items add a title;
		// any other item is skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof ListInfoByTab) out.add(((ListInfoByTab) list.getAdapter().getItem(i)).getTitle());
		return out;
	}

	static void waitWithClock(int rowCount, ListView list) throws Exception {
		waitFor(() -> {
			// Each poll moves the main looper's clock forward 200 ms, so delayed work the list has
			// posted can run while the test waits.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return rows(list).size() == rowCount;
		});
	}

	static void pull(PullToRefreshListView view, boolean up) throws Exception {
		// The listener is read from the private field mOnRefreshListener2 and called directly, so
		// no gesture is involved. The cast assumes the list was given an OnRefreshListener2.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
		if (up) l.onPullUpToRefresh(view);
		else l.onPullDownToRefresh(view);
	}

	/** From the launcher to MainActivity; callers finish and destroy theirs when done, as a user leaving it would. */
	static ActivityController<MainActivity> startHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds of main-looper time pass before the splash's started intent is read and
		// used to build MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** From the launcher: tab titles and the first page of two tabs as the server holds them; pull-up adds page 2, once. */
	@Test
	public void homeTabListsTabsAndPagesOnPullUp() throws Exception {
		ActivityController<MainActivity> start = startHome();
		MainActivity main = start.get();
		YiSeFragment home = YiSeFragment.getInstance();
		JSONArray tabs = serverData(YSConstants.GETTABINFOLIST);
		// The tab titles must equal the "word" of each entry in the server's tab list, in the same
		// order.
		waitFor(() -> texts(home.indicator).equals(words(tabs, "word")));

		FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) home.pager.getAdapter();
		PullToRefreshListView[] lists = new PullToRefreshListView[2];
		for (int t = 0; t < 2; t++) {
			home.pager.setCurrentItem(t);
			// Idling after setCurrentItem lets the pager create the tab's fragment view, which is
			// read on the next line.
			shadowOf(Looper.getMainLooper()).idle();
			lists[t] = pages.getItem(t).getView().findViewById(R.id.lv_youx);
			ListView list = lists[t].getRefreshableView();
			// The expected rows are page 1 for that tab's type and related_id, as the server
			// returns them.
			List<String> expected = serverTitles(tabs.getJSONObject(t).getString("type"), tabs.getJSONObject(t).getString("related_id"), 1);
			waitFor(() -> rows(list).equals(expected));
			// Measuring and laying out at 480 by 3000 makes the list create child rows. Without
			// this the list has no children for texts to read.
			list.measure(0, 0);
			list.layout(0, 0, 480, 3000);
			assertTrue(texts(list).contains(expected.get(0)));
		}

		// A video row opens the video screen with its a_id; the header's icon opens Mine.
		ListView first = lists[0].getRefreshableView();
		// Only the first video row (cont_type "2") is tapped, and the loop breaks after it.
		for (int i = 0; i < first.getAdapter().getCount(); i++)
			if (first.getAdapter().getItem(i) instanceof ListInfoByTab && ((ListInfoByTab) first.getAdapter().getItem(i)).getCont_type().equals("2")) {
				first.performItemClick(null, i, 0);
				Intent video = shadowOf(main).getNextStartedActivity();
				assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
				assertEquals(((ListInfoByTab) first.getAdapter().getItem(i)).getId(), video.getStringExtra("a_id"));
				break;
			}
		home.getView().findViewById(R.id.im_share).performClick();
		assertEquals(MyOwnActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// 穿搭 (type 1, r_id 1): pull-up appends page 2; a pull-down goes back to page 1; a second
		// pull-up (page 2 now in the cache) still appends page 2 once.
		ListView list = lists[1].getRefreshableView();
		List<String> twoPages = new ArrayList<>(serverTitles("1", "1", 1));
		twoPages.addAll(serverTitles("1", "1", 2));
		pull(lists[1], true);
		// 40 rows is page 1 plus page 2, at 20 each.
		waitWithClock(40, list);
		assertEquals(twoPages, rows(list));
		pull(lists[1], false);
		// The pull-down leaves page 1 alone: 20 rows.
		waitWithClock(20, list);
		pull(lists[1], true);
		waitWithClock(40, list);
		// Two more seconds of clock, then the same check. A late second append of page 2 would
		// show up here as extra rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(twoPages, rows(list));

		// The next start reads page 1 from the cache it was saved under (even with no server).
		List<String> cached = new ArrayList<>();
		// Port 1 on the local host refuses connections, so the titles can come only from the cache
		// for type 1, r_id 1, page 1. The assertion right after this call relies on onSuccess
		// having run before the call returns.
		YiSeModel.getYiSeListInfo(true, "http://127.0.0.1:1/", 1, 20, "1", "1", new OnGetYiSeListInfoListener() {
			public void onSuccess(ArrayList<ListInfoByTab> list) {
				for (ListInfoByTab item : list) cached.add(item.getTitle());
			}

			public void onFailed() {
			}

			public void onNoData() {
			}
		});
		assertEquals(twoPages.subList(0, 20), cached);
		main.finish();
		start.destroy();
	}

	/** With the server out of reach a pull-up ends its spinner; once the server is back, the next pull-up brings page 2. */
	@Test
	public void failedPullUpEndsAndIsAskedAgain() throws Exception {
		ActivityController<MainActivity> start = startHome();
		YiSeFragment home = YiSeFragment.getInstance();
		// The wait lasts until the pager has all four tabs; tab 1 is type 1, r_id 1.
		waitFor(() -> home.pager.getAdapter() != null && home.pager.getAdapter().getCount() == 4);
		home.pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView view = ((FragmentStatePagerAdapter) home.pager.getAdapter()).getItem(1).getView().findViewById(R.id.lv_youx);
		ListView list = view.getRefreshableView();
		List<String> twoPages = new ArrayList<>(serverTitles("1", "1", 1));
		waitFor(() -> rows(list).equals(twoPages));
		// twoPages is extended only after page 1 has matched. From here it holds the 40 titles
		// expected after a successful pull-up.
		twoPages.addAll(serverTitles("1", "1", 2));

		// The port is saved so the restart in finally binds the same address the app is using.
		int port = server.getAddress().getPort();
		server.stop(0);
		try {
			Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
			mode.setAccessible(true);
			// mCurrentMode is set to PULL_FROM_END through reflection, so setRefreshing below
			// spins the footer as a pull-up would.
			mode.set(view, PullToRefreshBase.Mode.PULL_FROM_END);
			view.setRefreshing(false); // the footer spins, as when the user lets go of a pull-up
			pull(view, true);
			// The spinner must stop even though the pull-up's request failed.
			waitFor(() -> !view.isRefreshing());
		} finally {
			// This is in finally, so the server is back for the rest of the test even if the wait
			// above fails.
			server = BackendServer.start(port);
		}
		pull(view, true);
		waitWithClock(40, list);
		assertEquals(twoPages, rows(list));
		start.get().finish();
		start.destroy();
	}
}
