/*
 * Shows the user's profile header above a two-page pager of article and goods lists that scroll
 * under a ScrollableLayout. onCreateView binds the views, registers a local broadcast receiver,
 * wires click and scroll handlers, builds the pager and fills the header from the Account read in
 * onCreate. Login and profile-update broadcasts rerun setUserInfo against the live views. The
 * receiver and view bindings last from onCreateView to onDestroyView, while the EventBus
 * registration spans onCreate to onDestroy.
 */
package com.renritor.yise.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.nineoldandroids.view.ViewHelper;
import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.activity.mine.PersonInfoActivity;
import com.renritor.yise.activity.mine.SettingActivity;
import com.renritor.yise.adapter.MyFragmentPagerAdapter;
import com.renritor.yise.base.BaseFragment;
import com.renritor.yise.base.ScrollAbleFragment;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.view.CircleImageView;
import com.renritor.yise.view.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOwnFragment1 extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.user_avator)
    CircleImageView userAvator;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.im_setting)
    ImageView imSetting;
    @Bind(R.id.im_login)
    ImageView imLogin;
    @Bind(R.id.ll_un_Login)
    LinearLayout llUnLogin;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @Bind(R.id.iv_sanjiao1)
    ImageView ivSanjiao1;
    @Bind(R.id.iv_sanjiao2)
    ImageView ivSanjiao2;
    /**
     * Reacts only to the two actions also added to the filter in onCreateView. A new action must
     * be added in both places.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("user_login".equals(action) || "user_data_update".equals(action)){
                setUserInfo();
            }
        }
    };
    private GoodsListFragment goodsListFragment;
    private ArtilceListFragment artilceListFragment;
    /**
     * Read once in onCreate; every later header refresh reads this same reference.
     */
    private Account account;

    public static MyOwnFragment1 newInstance() {
        return new MyOwnFragment1();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second onCreate on the same instance from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        account = Account.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_myown, null);
        // Must run before setListener, the scroll listener and setUserInfo, which all dereference
        // bound view fields.
        ButterKnife.bind(this, inflate);
        // Registered with each new view, as onDestroyView unregisters it with the old one.
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_login");
        filter.addAction("user_data_update");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,filter);
        // Final so the scroll listener below can capture it.
        final View commonHeader = inflate.findViewById(R.id.common_header);
        setListener();
        // On every scroll the header's vertical translation is reset to 0, which keeps it from
        // moving with the content.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                ViewHelper.setTranslationY(commonHeader,0);
            }
        });
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) inflate.findViewById(R.id.pagerStrip);
        initFragmentPager(viewpager,pagerSlidingTabStrip,scrollableLayout);
        // First fill of the header; later fills come from the broadcast receiver.
        setUserInfo();
        return inflate;
    }

    /**
     * With a null account nothing changes. When logged in, the name shows unless it is an empty
     * string, and the log-in panel is hidden; when logged out, the name is hidden and the panel is
     * shown. The avatar is loaded in both cases, with a default image resource passed along with
     * its address.
     */
    private void setUserInfo() {
        if (account != null) {
            if (account.isLogined()) {
                if (account.getUser_name().equals("")) {
                    userName.setVisibility(View.GONE);
                } else {
                    userName.setVisibility(View.VISIBLE);
                    userName.setText(account.getUser_name());
                }
                llUnLogin.setVisibility(View.GONE);
            } else {
                userName.setVisibility(View.GONE);
                llUnLogin.setVisibility(View.VISIBLE);
            }
            String avatar = account.getAvatar();
            UniversalImageLoader.loadImage(userAvator,avatar,R.mipmap.defalut_loading_image_300);
        }
    }

    /**
     * All four views share onClick, which picks the action by view id.
     */
    private void setListener() {
        userAvator.setOnClickListener(this);
        imSetting.setOnClickListener(this);
        imLogin.setOnClickListener(this);
        llUnLogin.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
    }

    @Override
    public void onClick(View v) {
        // Opens the screen for the tapped view; ids with no case here do nothing.
        switch (v.getId()) {
            case R.id.user_avator://个人信息
                PersonInfoActivity.startActivity(getActivity());
                break;
            case R.id.im_setting://设置
                SettingActivity.startActivity(getActivity());
                break;
            case R.id.im_login://去登录
                LoginActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the check means a call with no matching
        // register does nothing.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and the receiver is dropped in the same step because
        // setUserInfo dereferences them. Both are set up again in the next onCreateView.
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Builds the two pages and their titles as parallel lists, so index 0 is the article list with
     * its title and index 1 is the goods list with its title. The ScrollableLayout scrolls
     * whichever page is set as its current container, so that container has to follow every page
     * change.
     */
    public void initFragmentPager(final ViewPager viewPager, PagerSlidingTabStrip pagerSlidingTabStrip, final ScrollableLayout mScrollLayout) {
        final ArrayList<ScrollAbleFragment> fragmentList = new ArrayList<>();
        fragmentList.add(ArtilceListFragment.newInstance());
        fragmentList.add(GoodsListFragment.newInstance());
        List<String> titleList = new ArrayList<>();
        titleList.add("文章");
        titleList.add("商品");
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList));
        // Page 0 is shown first, so it is the scroll container before any page is selected.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected","page:"+position);
                // The two triangle icons mark the selected tab: position 0 shows the first and
                // hides the second, and position 1 does the reverse. INVISIBLE keeps the hidden
                // icon's space, so the layout does not shift.
                if (position == 0){
                    ivSanjiao1.setVisibility(View.VISIBLE);
                    ivSanjiao2.setVisibility(View.INVISIBLE);
                }
                else if (position == 1){
                    ivSanjiao1.setVisibility(View.INVISIBLE);
                    ivSanjiao2.setVisibility(View.VISIBLE);
                }
                // fragmentList is the same list handed to the adapter, so position indexes the
                // page now shown.
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

}
