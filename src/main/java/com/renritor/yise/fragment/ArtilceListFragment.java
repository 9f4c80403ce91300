/*
 * Shows the logged-in user's collected articles and videos in a paged list. Requests go through
 * YouxEngine with GET_COLLECT_ARTICLE_LIST, and the reply comes back as an EventBus message
 * handled in onEventMainThread, which replaces the list for page 1 or appends to it. page and
 * isLastPage are the shared paging state: load-more advances page, a 2001 reply marks the end, and
 * a login broadcast or a FRESHCOLLECTArt event from ArticleDetailActivity1 restarts at page 1.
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

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.renritor.yise.R;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.yise.VideoDetailActivity;
import com.renritor.yise.adapter.CollectYouxAdapter;
import com.renritor.yise.base.ScrollAbleFragment;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.ArticleData;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.YouxEngine;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * 用户收藏的文章列表（与 GoodsListFragment 同样的做法）
 */
public class ArtilceListFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {

	private ListView lvMyArticles;
	private View emptyView;
	private LoadMoreListViewContainer loadMoreListViewContainer;
	private CollectYouxAdapter adapter;
	/**
	 * Sent with every request; page counts from 1.
	 */
	private int pageSize = 20;
	private int page = 1;
	/**
	 * Set by a 2001 reply and cleared only when a first page succeeds; while set, load-more sends
	 * no request.
	 */
	private boolean isLastPage = false;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both the action and the login state are checked, so a broadcast received while
			// logged out triggers nothing.
			if ("user_login".equals(intent.getAction()) && Account.get().isLogined()) {
				page = 1;
				initData();
			}
		}
	};

	/**
	 * 获取一个本页面实例
	 */
	public static ArtilceListFragment newInstance() {
		return new ArtilceListFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus registration lasts from onCreate to onDestroy, longer than the view, which is
		// created and destroyed separately.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 登录广播随视图注册，onDestroyView 里注销，视图重建后再次注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, filter);
		View inflate = inflater.inflate(R.layout.fragment_artlist, null);
		lvMyArticles = (ListView) inflate.findViewById(R.id.lv_my_articles);
		emptyView = inflate.findViewById(R.id.empty_view);
		loadMoreListViewContainer = (LoadMoreListViewContainer) inflate.findViewById(R.id.load_more_list_view_container);
		loadMoreListViewContainer.useDefaultHeader();

		adapter = new CollectYouxAdapter(getActivity(), "fragment_artlist");
		lvMyArticles.setAdapter(adapter);
		lvMyArticles.setEmptyView(emptyView);

		// Logged-out users get no request here; the login broadcast starts the first load later.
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
				// At the end of the data the footer is finished 500 ms later instead of sending
				// another request.
				if (isLastPage) {
					lvMyArticles.postDelayed(new Runnable() {
						@Override
						public void run() {
							loadMoreListViewContainer.loadMoreFinish(true, true);
						}
					}, 500);
				} else {
					// Example: with page 1 shown, the next load-more sets page to 2 and requests
					// page 2 with the same size of 20.
					page++;
					initData();
				}
			}
		});

		lvMyArticles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArticleData item = (ArticleData) parent.getAdapter().getItem(position);
				// 内容类型 "2" 是视频，其余按文章打开
				if ("2".equals(item.getCont_type())) {
					Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
					intent.putExtra("a_id", item.getId());
					startActivity(intent);
				} else {
					ArticleDetailActivity1.startActivity(getActivity(), item.getId());
				}
			}
		});
	}

	/**
	 * The result does not come back from this call; it arrives as an EventMessage tagged with
	 * YouxEngine.TAG.
	 */
	private void initData() {
		YouxEngine.getInstance().getArticleList(getActivity(), EventConstants.GET_COLLECT_ARTICLE_LIST,
				YSConstants.GET_USER_COLLECTION_ARTICLE, page, pageSize);
	}

	public void onEventMainThread(EventMessage event) {
		int requestCode = event.getRequestCode();
		if (requestCode == EventConstants.GET_COLLECT_ARTICLE_LIST && event.getType().equals(YouxEngine.TAG)) {
			boolean success = event.getBundle().getBoolean("success");
			// The load-more footer is finished for every reply, success or not, before the list is
			// touched.
			loadMoreListViewContainer.loadMoreFinish(true, true);
			if (success) {
				emptyView.setVisibility(View.GONE);
				ArrayList<ArticleData> articles = (ArrayList<ArticleData>) event.getBundle().getSerializable("youxuanList");
				// Page 1 replaces the list and reopens paging; later pages append to what is
				// shown.
				if (page == 1) {
					isLastPage = false;
					adapter.resetData(articles);
				} else {
					adapter.addData(articles);
				}
			} else if ("2001".equals(event.getBundle().getString("errno"))) {
				// 2001：没有（更多）数据。第一页就没有时清空列表，显示空页面
				if (page == 1) {
					adapter.resetData(new ArrayList<ArticleData>());
					emptyView.setVisibility(View.VISIBLE);
				}
				// A 2001 on a later page keeps the items already shown and only stops further
				// requests.
				isLastPage = true;
			}
		} else if (requestCode == EventConstants.FRESHCOLLECTArt && event.getType().equals(ArticleDetailActivity1.class.getName())) {
			// 文章或视频被收藏后重新加载第一页
			page = 1;
			// Restarts from page 1 so the newly collected item appears in the refreshed list.
			initData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		// 列表的 adapter 在 onCreateView 里注册到 EventBus，视图销毁时一并注销
		EventBus.getDefault().unregister(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View getScrollableView() {
		return lvMyArticles;
	}
}
