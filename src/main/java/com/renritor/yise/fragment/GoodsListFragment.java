/*
 * Shows the logged-in user's collected goods as a paged list with load-more at its end, and opens
 * the goods detail page when a row is tapped. initData sends a request for the current page
 * through YouxEngine. The reply arrives as an EventMessage in onEventMainThread, which replaces or
 * appends the adapter data and sets isLastPage. The login broadcast receiver, the load-more
 * handler and a refresh event from GoodsDetailActivity all change page and ask for data again, so
 * they share page and isLastPage. getScrollableView hands the list to the scrollable container
 * that holds this fragment.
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
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.renritor.yise.R;
import com.renritor.yise.activity.GoodsDetailActivity;
import com.renritor.yise.adapter.GoodsAdapter;
import com.renritor.yise.base.ScrollAbleFragment;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.ShopEntity;
import com.renritor.yise.engine.YouxEngine;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * 用户收藏的商品列表
 */
public class GoodsListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    @Bind(R.id.lv_my_goods)
    ListView lvMyGoods;
    @Bind(R.id.empty_view)
    AutoLinearLayout emptyView;

    private GoodsAdapter adapter;
    /**
     * pageSize is the page size sent with each request, and page is 1-based.
     */
    private int pageSize = 20;
    private int page = 1;
    /**
     * Set when a reply fails with errno "2001"; while it is true the load-more handler sends no
     * request. Only a successful page 1 reply clears it.
     */
    private boolean isLastPage = false;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * A user_login broadcast while logged in restarts from page 1, so the next reply replaces the
     * list rather than appending to it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("user_login".equals(action) && Account.get().isLogined()) {
                page = 1;
                initData();
            }
        }
    };

    /**
     * 获取一个本页面实例
     */
    public static GoodsListFragment newInstance() {
        return new GoodsListFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replies and login broadcasts are taken only while the view exists, from here to
        // onDestroyView, so a view made again takes them again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("user_login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);

        View inflate = inflater.inflate(R.layout.fragment_goodslist, null);
        ButterKnife.bind(this, inflate);
        // The load-more container is looked up by hand, not bound; it wraps the list and calls
        // onLoadMore from setListener.
        loadMoreListViewContainer = (LoadMoreListViewContainer) inflate.findViewById(R.id.load_more_list_view_container);
        loadMoreListViewContainer.useDefaultHeader();

        adapter = new GoodsAdapter(getActivity());
        lvMyGoods.setAdapter(adapter);

        // The list shows the empty view by itself whenever the adapter is empty; the reply handler
        // also sets its visibility directly.
        lvMyGoods.setEmptyView(emptyView);

        // When logged out nothing is requested here; the user_login broadcast starts the first
        // load later.
        if (Account.get().isLogined()) {
            initData();
        }

        setListener();

        return inflate;
    }

    private void setListener() {
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // At the last page no request is sent, but loadMoreFinish is still called after
                // 500 ms so the footer leaves its loading state.
                if (isLastPage) {
                    lvMyGoods.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMoreListViewContainer.loadMoreFinish(true, true);
                        }
                    }, 500);
                } else {
                    // page moves ahead before the request goes out, and the reply handler treats
                    // any page above 1 as an append.
                    page++;
                    initData();
                }
            }
        });

        lvMyGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's ShopEntity id is what opens GoodsDetailActivity.
                ShopEntity item = (ShopEntity) parent.getAdapter().getItem(position);
                GoodsDetailActivity.startActivity(getActivity(), item.getId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        // The reply comes back with GET_COLLECT_GOODS_LIST and YouxEngine.TAG, the pair
        // onEventMainThread checks for.
        YouxEngine.getInstance().getCollectionGoodsList(getActivity(), EventConstants.GET_COLLECT_GOODS_LIST, YSConstants.GET_USER_COLLECTION_GOODS, page, pageSize);

    }

    public void onEventMainThread(EventMessage event) {

        int requestCode = event.getRequestCode();

        if (requestCode == EventConstants.GET_COLLECT_GOODS_LIST && event.getType().equals(YouxEngine.TAG)) {
            boolean success = event.getBundle().getBoolean("success");
            // Called before the result is read, so the load-more footer finishes on success and
            // failure alike.
            loadMoreListViewContainer.loadMoreFinish(true, true);
            if (success) {
                emptyView.setVisibility(View.GONE);
                ArrayList<ShopEntity> shoplist = (ArrayList<ShopEntity>) event.getBundle().getSerializable("shoplist");
                // Page 1 replaces the adapter data, and later pages append to it, e.g. page 3 adds
                // items 41–60 when pageSize is 20.
                if (page == 1) {
                    isLastPage = false;
                    adapter.resetData(shoplist);
                    lvMyGoods.setAdapter(adapter);
                } else {
                    adapter.addData(shoplist);
                }
            } else {
                // Errno "2001" on page 1 clears the list and shows the empty view, and on any page
                // it marks the last page. Other errors change nothing, and page keeps the value
                // the load-more handler gave it.
                if ("2001".equals(event.getBundle().getString("errno"))) {
                    if (page == 1) {
                        adapter.resetData(new ArrayList<ShopEntity>());
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    isLastPage = true;
                }
            }
        } else if (requestCode == EventConstants.FRESHCOLLECTGOODS && event.getType().equals(GoodsDetailActivity.class.getName())) {
            // The event from GoodsDetailActivity sends the same request initData sends, but from
            // page 1, so the reply replaces the list.
            page = 1;
            YouxEngine.getInstance().getCollectionGoodsList(getActivity(), EventConstants.GET_COLLECT_GOODS_LIST, YSConstants.GET_USER_COLLECTION_GOODS, page, pageSize);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Both registrations made in onCreateView are undone here, in step with the view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getScrollableView() {
        // The list is returned as this page's scrolling view for
        // ScrollableHelper.ScrollableContainer.
        return lvMyGoods;
    }
}
