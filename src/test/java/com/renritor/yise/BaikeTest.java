/*
 * Walks the Baike tab under Robolectric against the test backend, from the label grid to a label's
 * goods list, to that label's encyclopedia page, and from a goods row to the goods screen.
 * withText finds views by their text, depth-first, and next asserts which screen an activity
 * started before the test builds it. Server content is waited for by text. A label with no
 * encyclopedia data must end with its progress view hidden and a toast.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.select.GoodsListActivity;
import com.renritor.yise.activity.select.KnowBaikActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class BaikeTest extends ServerTestCase {

	/** The first shown view under root whose text is text. */
	static View withText(View root, String text) {
		// Depth-first in child order: the first match wins, and null means no TextView under root
		// has exactly this text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	/**
	 * Consumes the started intent after checking its target class, so each start can be read once.
	 */
	static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Baike tab → a label's goods → its encyclopedia page, and a goods row → the goods screen. */
	@Test
	public void labelOpensGoodsEncyclopediaAndGoods() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_baik).performClick();
		shadowOf(getMainLooper()).idle();
		final View baik = main.findViewById(R.id.lv_baik);
		waitFor(() -> withText(baik, "T恤") != null);
		List<String> shown = texts(baik);
		// The shown texts become the failure message, so a mismatch prints what was on screen.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("上装", "T恤", "衬衫", "风衣", "下装")));

		((View) withText(baik, "T恤").getParent()).performClick();
		Intent labelGoods = next(main, GoodsListActivity.class);
		assertEquals("11", labelGoods.getStringExtra("id"));
		GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, labelGoods).setup().get();
		final ListView list = ((PullToRefreshListView) goods.findViewById(R.id.lv_goods)).getRefreshableView();
		waitFor(() -> withText(list, "条纹短袖T恤") != null);
		assertTrue(texts(list).containsAll(Arrays.asList("H&M", "条纹短袖T恤", "￥79", "COS", "薄荷绿针织衫")));

		goods.findViewById(R.id.im_topbaike).performClick();
		KnowBaikActivity baike = Robolectric.buildActivity(KnowBaikActivity.class, next(goods, KnowBaikActivity.class)).setup().get();
		final View content = baike.findViewById(R.id.parent_view);
		waitFor(() -> withText(content, "T恤小百科") != null);

		// Label 32 is opened directly to cover a page with no data.
		KnowBaikActivity none = Robolectric.buildActivity(KnowBaikActivity.class,
				new Intent(goods, KnowBaikActivity.class).putExtra("id", "32")).setup().get();
		waitFor(() -> none.findViewById(R.id.pro).getVisibility() == View.GONE);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

		// The row is the text view's grandparent. Clicking it by its list position must pass goods
		// id "4".
		View row = (View) withText(list, "薄荷绿针织衫").getParent().getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertEquals("4", next(goods, GoodsDetailActivity.class).getStringExtra("id"));
	}
}
