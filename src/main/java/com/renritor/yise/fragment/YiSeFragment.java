/*
 * Hosts a tabbed pager whose tabs come from a network request. initView builds the header, whose
 * single right-hand button leads to MyOwnActivity. initData asks for the tab list when a
 * connection exists, and the callback in initTitle makes one sub-fragment per tab and installs a
 * fresh adapter and indicator. showTitle and hideTitle toggle the header bar and track its state
 * in isHeaderShown.
 */
package com.renritor.yise.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renritor.yise.Interface.OnGetTabInfoListListener;
import com.renritor.yise.R;
import com.renritor.yise.activity.mine.MyOwnActivity;
import com.renritor.yise.base.YiSeBaseFragment;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.model.YiSeModel;
import com.renritor.yise.network.NetWorkHelper;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class YiSeFragment extends YiSeBaseFragment {
	/**
	 * Holds the instance handed out by getInstance; once it is created, the same object is
	 * returned on every call.
	 */
	private static YiSeFragment fragment;
	private ArrayList<YiSeSubFragment> fragmentList = new ArrayList<>();
	public TabPageIndicator indicator;
	public ViewPager pager;
	private PageIndicatorAdapter adapter;
	private ViewGroup common_back;
	private ImageView iv_back;
	private RelativeLayout rl_yi_se;
	private ImageView im_share;
	/**
	 * Starts true, treating the header as visible after inflation, so hideTitle must run first for
	 * showTitle to have any effect.
	 */
	private boolean isHeaderShown = true;

	public static YiSeFragment getInstance() {
		if (fragment == null) {
			fragment = new YiSeFragment();
		}
		return fragment;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_selected, null);
		rl_yi_se = (RelativeLayout) findViewById(R.id.rl_yi_se);
		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one alive.
		pager.setOffscreenPageLimit(1);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		common_back = (ViewGroup) findViewById(R.id.common_back);

		iv_back = (ImageView) common_back.findViewById(R.id.im_bank);
		im_share = (ImageView) common_back.findViewById(R.id.im_share);
		// The back icon is hidden and the share icon is reused, with a different image, as the
		// entry to MyOwnActivity through onClick.
		iv_back.setVisibility(View.GONE);
		im_share.setVisibility(View.VISIBLE);
		im_share.setImageResource(R.mipmap.my_nor);
		im_share.setOnClickListener(this);
		return view;
	}

	@Override
	public void initData() {
		// Without a connection only a toast is shown and no adapter is set, so the pager stays
		// empty.
		if (NetWorkHelper.IsHaveInternet(getActivity())) {
			initTitle();
		} else {
			WidgetUtils.showTextToast("请检查您的网络状态");
		}
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_share:
			MyOwnActivity.startActivity(getActivity());
			break;

		}

	}

	private void initTitle() {
		YiSeModel.getYiSeTitle(true, YSConstants.GETTABINFOLIST, new OnGetTabInfoListListener() {
			@Override
			public void onSuccess(ArrayList<TabInfo> tablist) {
				// A reply that comes after the user left the screen has no fragment manager to
				// build pages in.
				if (!isAdded()) {
					return;
				}
				if (fragmentList == null) {
					fragmentList = new ArrayList<>();
				}
				// Each reply rebuilds the pages from scratch; with an empty tab list the pager
				// ends up with no pages.
				fragmentList.clear();
				for (int i = 0; i < tablist.size(); i++) {
					Bundle args = new Bundle();
					// Each sub-fragment gets its TabInfo under the key "TabInfo", serialized into
					// its arguments.
					args.putSerializable("TabInfo", tablist.get(i));
					YiSeSubFragment f = new YiSeSubFragment();
					f.setArguments(args);
					fragmentList.add(f);
					QLog.LOGD("fragmentList-----的长度" + fragmentList.size());
				}
				// The adapter counts and titles pages from tablist but returns pages from
				// fragmentList; both were just built from the same list, so their sizes match.
				adapter = new PageIndicatorAdapter(getChildFragmentManager(), tablist);
				pager.removeAllViews();
				pager.setAdapter(adapter);
				indicator.setVisibility(View.VISIBLE);
				indicator.setViewPager(pager);
			}

			@Override
			public void onFailed() {

			}
		});
	}

	/**
	 * 设置上方导航现实
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showTitle() {
		// isHeaderShown is true while the header is visible. Each method acts only on a real change
		// of state, so repeated calls do nothing.
		if (common_back != null && !isHeaderShown) {
			common_back.setVisibility(View.VISIBLE);
			isHeaderShown = true;
		}
	}

	/**
	 * 设置上方导航隐藏
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void hideTitle() {
		if (common_back != null && isHeaderShown) {
			common_back.setVisibility(View.GONE);
			isHeaderShown = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the back icon again each time the screen resumes, not only at inflation.
		if (iv_back != null) {
			iv_back.setVisibility(View.GONE);
		}
	}

	/**
	 * Page titles come from the word of each TabInfo; the pages themselves come from the enclosing
	 * fragment's list.
	 */
	class PageIndicatorAdapter extends FragmentStatePagerAdapter {
		private ArrayList<TabInfo> list = new ArrayList<>();

		public PageIndicatorAdapter(FragmentManager fm, ArrayList<TabInfo> tabInfos) {
			super(fm);
			list = tabInfos;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return list.get(position).getWord();
		}

		@Override
		public Fragment getItem(int position) {
			QLog.LOGD("fragmentList--1" + fragmentList.size());
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes the pager drop and recreate all pages whenever
			// the data set changes.
			return POSITION_NONE;
		}

	}
}
