/*
 * Keeps page views that the ViewPager discards in a pool and offers them back to subclasses as
 * convertView, so getView must fully rebind any view it is given.
 */
package com.renritor.yise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面 View 的 PagerAdapter：移出的页面留作下次 getView 的 convertView。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final List<View> recycledViews = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the most recently discarded view, so reuse is last in, first out; an empty pool
		// yields null and the subclass must build a fresh view.
		View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		// The view is removed from the container before it enters the pool, so a reused view never
		// has two parents.
		recycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity comparison is enough to match page
		// and view.
		return view == object;
	}

	/**
	 * 返回 position 页的 View；convertView 不为空时是可复用的旧页面。
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
