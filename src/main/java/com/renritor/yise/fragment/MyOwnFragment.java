/*
 * Profile tab that shows the user's avatar, name and login prompt. It also hosts a two-page pager,
 * with articles on page 0 and goods on page 1. Indicator images under the tab labels follow the
 * selected page. The fragment registers with EventBus in onCreate and unregisters in onDestroy. A
 * local broadcast receiver is registered each time the view is created and removed in
 * onDestroyView. That receiver calls setUserInfo on "user_login" or "user_data_update", so the
 * header updates after a login or profile edit without the view being rebuilt.
 */
package com.renritor.yise.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.activity.mine.PersonInfoActivity;
import com.renritor.yise.activity.SettingActivity;
import com.renritor.yise.adapter.MyPageAdapter;
import com.renritor.yise.base.BaseFragment;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.ParcelPage;
import com.renritor.yise.utils.UniversalImageLoader;
import com.renritor.yise.view.CircleImageView;
import com.renritor.yise.view.LazyViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyOwnFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.user_avator)
    CircleImageView userAvator;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.ll_user_info)
    AutoLinearLayout llUserInfo;
    @Bind(R.id.tv_article)
    TextView tvArticle;
    @Bind(R.id.iv_article)
    ImageView ivArticle;
    @Bind(R.id.tv_goods)
    TextView tvGoods;
    @Bind(R.id.iv_goods)
    ImageView ivGoods;
    @Bind(R.id.my_viewpager)
    LazyViewPager myViewpager;
    @Bind(R.id.im_setting)
    ImageView imSetting;
    @Bind(R.id.im_login)
    ImageView imLogin;
    /**
     * Taken once in onCreate. Every later refresh reads this same reference.
     */
    private Account account;
    @Bind(R.id.ll_un_Login)
    AutoLinearLayout llUnLogin;
    /**
     * Both page fragments are created fresh on every onCreateView and handed to a new adapter.
     */
    private ArtilceListFragment artilceListFragment;
    private GoodsListFragment goodsListFragment;

    public static MyOwnFragment newInstance() {
        return new MyOwnFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check skips a second registration if the fragment is already registered, for example
        // when onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        account = Account.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout_ attributes from the XML are not
        // applied against the container.
        View inflate = inflater.inflate(R.layout.fragment_myown, null);
        ButterKnife.bind(this, inflate);
        // The refresh receiver listens for two local actions. These strings must match the check
        // in onReceive. It is registered with each new view, as onDestroyView unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("user_login");
        intentFilter.addAction("user_data_update");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
        setListenner();
        // A limit of 1 keeps the neighbouring page alive. With only two pages, both stay loaded.
        myViewpager.setOffscreenPageLimit(1);
        myViewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator is visible at a time. The other is set to INVISIBLE rather
                // than GONE, so the layout keeps its space.
                switch (position) {
                    case 0:
                        ivArticle.setVisibility(View.VISIBLE);
                        ivGoods.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        ivArticle.setVisibility(View.INVISIBLE);
                        ivGoods.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ArrayList<ParcelPage> pages = new ArrayList<>();
        artilceListFragment = new ArtilceListFragment();
        goodsListFragment = new GoodsListFragment();
        pages.add(new ParcelPage("artilceListFragment", artilceListFragment));
        pages.add(new ParcelPage("goodsListFragment", goodsListFragment));

        // Pages are child fragments, so their lifecycle follows this fragment rather than the
        // hosting activity.
        MyPageAdapter myPageAdapter = new MyPageAdapter(getChildFragmentManager(), getActivity(), pages);
        myViewpager.setAdapter(myPageAdapter);
        //进入获取用户登录情况信息
        setUserInfo();
        // The caller receives the inflated view with its fields already bound, since
        // ButterKnife.bind ran above.
        return inflate;
    }

    /*设置用户信息*/
    private void setUserInfo() {
        // When logged in, an empty user name hides the name view and the login prompt is hidden.
        // When logged out, only the prompt is shown, and the name view keeps whatever state it had
        // before.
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
                llUnLogin.setVisibility(View.VISIBLE);
            }
            // The avatar is loaded whether or not the user is logged in. The placeholder image
            // fills the view until loading finishes.
            String avatar = account.getAvatar();
            UniversalImageLoader.loadImage(userAvator, avatar, R.mipmap.defalut_loading_image_300);
        }
    }

    /**
     * The fragment itself is the listener for all six views, so every tap ends up in onClick
     * below.
     */
    private void setListenner() {
        tvArticle.setOnClickListener(this);
        tvGoods.setOnClickListener(this);
        userAvator.setOnClickListener(this);
        imSetting.setOnClickListener(this);
        imLogin.setOnClickListener(this);
        llUnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The two tab labels map to pager positions 0 and 1,
        // and the other cases open the profile, settings and login screens.
        switch (v.getId()) {
            case R.id.user_avator:
                PersonInfoActivity.startActivity(getActivity());
                break;
            case R.id.im_setting:
                SettingActivity.startActivity(getActivity());
                break;
            case R.id.tv_article:
                myViewpager.setCurrentItem(0);
                break;
            case R.id.tv_goods:
                myViewpager.setCurrentItem(1);
                break;
            case R.id.im_login:
                LoginActivity.startActivity(getActivity());
                break;
        }
    }

    /**
     * Events posted on the bus reach this fragment through this method, but nothing is done with
     * them.
     */
    @Override
    public void onEventMainThread(EventMessage eventMessage) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregistering here pairs with the register call in onCreate, so the bus stops holding this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Unbinds the views and removes the receiver registered in onCreateView. After that, a late
     * broadcast cannot touch the nulled views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Created once per fragment instance, so the same object is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action strings must match the ones added to the IntentFilter in onCreateView.
            if ("user_login".equals(action) || "user_data_update".equals(action)) {
                setUserInfo();
            }
        }
    };
}
