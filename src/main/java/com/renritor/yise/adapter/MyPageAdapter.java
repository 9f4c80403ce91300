/*
 * Backs a ViewPager with one fragment per ParcelPage: the same list index yields the page's
 * fragment in getItem and its tab title, from getDescribe, in getPageTitle, and the list size is
 * the page count.
 */
package com.renritor.yise.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renritor.yise.data.ParcelPage;

import java.util.List;

/************************************************
 * viewpager和fragment相对应的Adapter
 *
 ************************************************/
public class MyPageAdapter extends FragmentPagerAdapter {

	private List<ParcelPage> mParcelPages;
	private Activity mActivity;

	public MyPageAdapter(FragmentManager fm, Activity activity, List<ParcelPage> parcelPages) {
		super(fm);
		mActivity = activity;
		mParcelPages = parcelPages;
	}

	public MyPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mParcelPages.get(position).getDescribe();
	}

	@Override
	public int getCount() {
		return mParcelPages.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a position only when the FragmentManager holds no fragment
		// for it yet; the ParcelPage's own instance is returned.
		return mParcelPages.get(position).getFragment();
	}
}
