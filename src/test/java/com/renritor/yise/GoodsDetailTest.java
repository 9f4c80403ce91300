/*
 * Checks the goods detail screen and the goods lists under Robolectric against the test server.
 * One test opens goods from a "same goods" list, then collects and un-collects it while watching
 * the goods list in MainActivity's Mine tab follow. Another taps every action on a screen whose
 * goods never loaded. A third stacks a second goods list over a stopped first one and pages it.
 * The goods helper reads product names straight from a list's adapter.
 */
package com.renritor.yise;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.data.ShopEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailTest extends ServerTestCase {

	/** Goods 6 from its "same goods" list: collecting lists it under Mine, un-collecting drops it there only. */
	@Test
	public void collectShowsUnderMineAndUncollectRemovesIt() throws Exception {
		login("13900000000", "654321");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_personal).performClick();
		// Idling the main looper lets the tap on the personal tab take effect, so lv_my_goods can
		// be found in main.
		shadowOf(getMainLooper()).idle();
		final View mine = main.findViewById(R.id.lv_my_goods);

		Intent same = new Intent(main, GoodsListActivity.class).putExtra("id", "22").putExtra("flag", "same");
		GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, same).setup().get();
		final ListView list = ((PullToRefreshListView) goods.findViewById(R.id.lv_goods)).getRefreshableView();
		waitFor(() -> BaikeTest.withText(list, "百褶半身裙") != null);
		// withText matches a text view, and the tapped row is taken as that view's grandparent.
		// performItemClick needs that row and its adapter position.
		View row = (View) BaikeTest.withText(list, "百褶半身裙").getParent().getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent open = BaikeTest.next(goods, GoodsDetailActivity.class);
		final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup().get();
		waitFor(() -> "百褶半身裙".equals(((TextView) detail.findViewById(R.id.goods_tv_title)).getText().toString()));
		assertEquals("1/2", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
		assertNull(BaikeTest.withText(mine, "百褶半身裙"));

		// This is made before the collect tap. The getShopInfo event that follows the tap is
		// awaited below, once Mine shows the goods.
		Events reloaded = new Events();
		detail.findViewById(R.id.im_good_cellect).performClick();
		waitFor(() -> BaikeTest.withText(mine, "百褶半身裙") != null);
		reloaded.await(EventConstants.getShopInfo);

		detail.findViewById(R.id.im_good_cellect).performClick();
		waitFor(() -> BaikeTest.withText(mine, "百褶半身裙") == null);
		// Un-collecting removes the goods from Mine, but the "same goods" list still holds it.
		assertNotNull(BaikeTest.withText(list, "百褶半身裙"));
	}

	/** Taps on a logged-in goods screen whose goods did not load: nothing crashes and nothing opens. */
	@Test
	public void tapsBeforeTheGoodsAreInDoNothing() throws Exception {
		login("13900000000", "654321");
		// Goods "999" never loads. The progress bar going GONE marks the attempt as over before
		// the five taps.
		GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("id", "999")).setup().get();
		waitFor(() -> goods.findViewById(R.id.pro).getVisibility() == View.GONE);
		for (int id : new int[] { R.id.im_good_cellect, R.id.im_good_comments, R.id.tv_now_buy, R.id.tv_same_goods, R.id.im_art })
			goods.findViewById(id).performClick();
		// None of the five taps started an activity.
		assertNull(shadowOf(goods).getNextStartedActivity());
	}

	private static List<String> goods(GoodsListActivity screen) {
		ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.lv_goods)).getRefreshableView().getAdapter();
		List<String> names = new ArrayList<>();
		// Items that are not ShopEntity are skipped, so only product names come back, in adapter
		// order.
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) instanceof ShopEntity) names.add(((ShopEntity) rows.getItem(i)).getName());
		return names;
	}

	/** A second goods list over an open one (its flag any word but "all"/"scend") pages on pull-up; the first keeps its goods. */
	@Test
	public void secondGoodsListPagesAndLeavesTheFirstAlone() throws Exception {
		ActivityController<GoodsListActivity> skirts = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("id", "22").putExtra("flag", "same")).setup();
		waitFor(() -> goods(skirts.get()).contains("百褶半身裙"));
		// The first list is paused and stopped but not destroyed. It stays alive beneath the
		// second list while that one loads and pages.
		skirts.pause().stop();
		GoodsListActivity tops = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("id", "11").putExtra("flag", "tag2")).setup().get();
		waitFor(() -> goods(tops).contains("条纹短袖T恤"));
		HomeTabTest.pull(tops.findViewById(R.id.lv_goods), true);
		// The tag2 list's pull-up ends with the no-more-data toast. After it, that list holds
		// exactly two goods in that order, and the first list still holds only its one.
		waitFor(() -> tops.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("条纹短袖T恤", "薄荷绿针织衫"), goods(tops));
		assertEquals(Arrays.asList("百褶半身裙"), goods(skirts.get()));
	}
}
