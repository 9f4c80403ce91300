/*
 * Hosts a ViewPager of tabs under a TabPageIndicator, and the tab list arrives asynchronously.
 * onCreateView asks YouxEngine for the tabs. onEventMainThread then receives the EventBus reply
 * and builds one ItemFragment per tab, with related_id and type arguments. After that it resets
 * the adapter, pager and indicator. Registering in onCreate and unregistering in onDestroy bracket
 * event delivery. Until the first reply arrives, fragments is null and the adapter reports zero
 * pages.
 */
package com.renritor.yise.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseFragment;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.engine.YouxEngine;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class YouXuanFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "YouXuanFragment";
    public ViewPager pager;
    public TabPageIndicator indicator;
    private ViewGroup common_back;
    private TabPageIndicatorAdapter adapter;

    /**
     * Returns a new instance on each call, so no old one outlives its activity.
     */
    public static YouXuanFragment newInstance() {
        return new YouXuanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering the same instance twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Filled only by onEventMainThread and read by both the adapter and the page listener; null
     * until the first tab message.
     */
    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected, null);
        common_back = (ViewGroup) view.findViewById(R.id.common_back);
        common_back.findViewById(R.id.im_bank).setVisibility(View.GONE);
        pager = (ViewPager) view.findViewById(R.id.pager);

        // The child fragment manager ties the tab pages to this fragment's lifecycle, not the
        // activity's.
        adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);//设置滑动的页数
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page notifies the adapter and, for an ItemFragment, calls initData
                // with the refresh code so that page reloads its list.
                if (fragments.get(position) != null) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        if(fragments.get(position) instanceof ItemFragment)
                        {
                            ((ItemFragment)fragments.get(position)).initData(EventConstants.refreshYouxList);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initTitle();
        return view;
    }

    private void initTitle() {
        YouxEngine.getInstance().getTabInfoList(YSConstants.GETTABINFOLIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        indicator.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        private ArrayList<TabInfo> list = new ArrayList<TabInfo>();

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from list, not fragments; the modulo keeps the index in range if the two
            // sizes differ, and an empty list gives "".
            return list.size() == 0 ? "" : list.get(position % list.size()).getWord();
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged discard and recreate every page, so
            // freshly built ItemFragments replace old ones.
            return POSITION_NONE;
        }

        public void resetData(List<TabInfo> tabInfos) {
            list.clear();
            list.addAll(tabInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        // Only messages with request code 415 and type "tabInfo" are handled; all others are
        // ignored.
        if (msg.getRequestCode() == 415 && msg.getType().equals("tabInfo")) {
            ArrayList<TabInfo> tabInfo = (ArrayList<TabInfo>) msg.getBundle().get("tabInfo");
            if (fragments == null) {
                fragments = new ArrayList<Fragment>();
            }
            // Clearing instead of reallocating keeps the same list object that the adapter and
            // page listener already read.
            fragments.clear();
            for (int k = 0; k < tabInfo.size(); k++) {
                ItemFragment itemFragment = new ItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("related_id", tabInfo == null ? "" : tabInfo.get(k).getRelated_id());
                bundle.putString("type", tabInfo == null ? "" : tabInfo.get(k).getType());
                // Only the first tab gets the extra "all" argument.
                if(k==0)
                {
                    bundle.putString("all", "all");
                }
                itemFragment.setArguments(bundle);
                fragments.add(itemFragment);
            }
            Log.d(TAG, "" + tabInfo.size());

            adapter.resetData(tabInfo);
            // Dropping the old page views and setting the adapter again makes the pager rebuild
            // from the new fragments before the indicator redraws its titles.
            pager.removeAllViews();
            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
        }

    }
}
