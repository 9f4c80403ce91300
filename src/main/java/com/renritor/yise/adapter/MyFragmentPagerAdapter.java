/*
 * Feeds a ViewPager from a fixed list of ScrollAbleFragment pages and a parallel list of titles,
 * indexed by the same position.
 */
package com.renritor.yise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renritor.yise.base.ScrollAbleFragment;

import java.util.List;

/**
 * “我的”页面里文章、商品两个列表页的 adapter，标题由 PagerSlidingTabStrip 显示。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<ScrollAbleFragment> fragmentList;
	private List<String> titleList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragmentList, List<String> titleList) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titleList = titleList;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a page only when the FragmentManager does not already hold
		// it, so these same fragment objects serve the pager.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// A null fragment list counts as zero pages.
		return fragmentList == null ? 0 : fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titleList needs at least as many entries as fragmentList, or this index fails.
		return titleList.get(position);
	}
}
