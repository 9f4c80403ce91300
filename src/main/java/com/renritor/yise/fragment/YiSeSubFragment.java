/*
 * Shows one tab's items in a pull-to-refresh list, fetched 20 per page. onCreate reads the tab's
 * TabInfo from the arguments, initView wires the listeners, and initData loads page 1. Pulling
 * down resets to page 1 and swaps in a new adapter. Pulling up asks for the next page and appends
 * it to the existing adapter. The page, isRefreshing and adapter fields are shared between the
 * listeners and the asynchronous callbacks in initYiSeListData. Taps open a video or article
 * detail, and vertical swipes hide or show the title of YiSeFragment.
 */
package com.renritor.yise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.Interface.OnGetYiSeListInfoListener;
import com.renritor.yise.R;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.activity.yise.VideoDetailActivity;
import com.renritor.yise.adapter.YiSeSubAdapter;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.base.YiSeBaseFragment;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.model.YiSeModel;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class YiSeSubFragment extends YiSeBaseFragment
{
	private static final String TAG = "YiSeSubFragment";

	private PullToRefreshListView lvYoux;
	private ProgressBar            pro;
	private ImageView              shadow;

	private YiSeSubAdapter adapter;
	private Bundle                 bundle;
	private TabInfo                tabInfo;
    private boolean isRefreshing;
	private int pageMaxCount = 20;

	/**
	 * Pages count from 1: initData and pull-down set this to 1, pull-up adds one, and a failed
	 * pull-up takes one back.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		if (bundle != null) {
			// tabInfo supplies the type and related id for every request in initYiSeListData; it
			// stays null when no arguments were set.
			tabInfo = (TabInfo) bundle.getSerializable("TabInfo");
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_youx_layout, null);
		lvYoux = (PullToRefreshListView) findViewById(R.id.lv_youx);
		// Mode BOTH turns on both gestures, which OnRefreshListener2 reports separately as
		// pull-down and pull-up.
		lvYoux.setMode(PullToRefreshBase.Mode.BOTH);
		pro = (ProgressBar) findViewById(R.id.pro);
		shadow = (ImageView) findViewById(R.id.shadow);
		// The shadow and progress bar stay visible until a request answers; onSuccess, onFailed
		// and onNoData hide them.
		shadow.setVisibility(View.VISIBLE);
		pro.setVisibility(View.VISIBLE);
		setListener();
		return view;
	}

	@Override
	public void initData() {
		page = 1;
		initYiSeListData(false);
	}

	@Override
	public void onClick(View v) {

	}

	private void setListener() {
		lvYoux.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				lvYoux.setRefreshing();
				page = 1;
                // Tells onSuccess to treat this reply as a refresh: it waits 1000 ms, replaces the
                // adapter, then clears isRefreshing.
                isRefreshing = true;
				initYiSeListData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				initYiSeListData(true);
			}
		});

		lvYoux.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header views, so a negative pos means a header was tapped
				// and nothing happens; getItem still takes the raw position because the list's
				// adapter accounts for headers itself.
				int pos = position - lvYoux.getRefreshableView().getHeaderViewsCount();
				if (pos >= 0) {
					ListInfoByTab listInfoByTab = (ListInfoByTab) parent.getAdapter().getItem(position);
					String a_id = listInfoByTab.getId();
					// Content type "2" opens the video detail with the id under "a_id", "1" logs
					// an analytics event and opens the article detail, and any other value does
					// nothing.
					if(listInfoByTab.getCont_type().equals("2"))
					{
						Bundle bundle = new Bundle();
						bundle.putString("a_id", a_id );
						Intent intent =new Intent(getActivity(),VideoDetailActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					else if(listInfoByTab.getCont_type().equals("1"))
					{
						MobclickAgent.onEvent( getActivity(), "item_article_list" );
						ArticleDetailActivity1.startActivity(getActivity(), listInfoByTab.getId());
					}
				}
			}
		});

		// The listener only measures vertical travel between finger down and up; returning false
		// lets the list still scroll and handle clicks.
		lvYoux.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			private int downY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downY = (int) event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						int moveY = (int) event.getY();
						break;
					case MotionEvent.ACTION_UP:
						int upY = (int) event.getY();

						// Example: down at y=400 and up at y=300 gives 100 > 60, an upward swipe,
						// so the title hides; up at y=480 gives 80, so it shows; travel of 60 px
						// or less changes nothing.
						if (downY - upY > 60) {
							YiSeFragment.getInstance().hideTitle();
							Log.d(TAG, "" + (downY - upY));
						} else if (upY - downY > 60) {
							Log.d(TAG, "" + (upY - downY));
							YiSeFragment.getInstance().showTitle();
						}
						break;
				}
				return false;
			}
		});
		lvYoux.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d(TAG, "" + scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * Fetches the current page for this tab; isLoadMore decides whether the reply is appended or
	 * replaces the list, and its negation is passed as the model's first argument.
	 */
	private void initYiSeListData(final boolean isLoadMore) {

		YiSeModel.getYiSeListInfo(!isLoadMore, YSConstants.GETARTICALLIST, page, pageMaxCount, tabInfo.getType(), tabInfo.getRelated_id(), new OnGetYiSeListInfoListener() {

			@Override
			public void onSuccess(final ArrayList<ListInfoByTab> list) {
				Log.d(TAG, "pagerNumber:" +page + "--type:" + tabInfo.getType()+ "--r_id:"+tabInfo.getRelated_id() );
				shadow.setVisibility(View.GONE);
				pro.setVisibility(View.GONE);
				// On load-more, after 500 ms the pull-up indicator closes and the page is
				// appended; if no adapter exists yet, the page is dropped.
				if (isLoadMore) {
					lvYoux.postDelayed(new Runnable() {

						@Override
						public void run() {
							lvYoux.onRefreshComplete();
							if (adapter != null) {
								adapter.addData(list);
								adapter.setShadowGone();
							}
						}
					}, 500);
				} else {
                   // After a pull-down the new adapter is built after a 1000 ms delay; on the
                   // first load from initData it is built at once.
                   if(isRefreshing){
					   QLog.LOGD("走过了刷新");
					   lvYoux.postDelayed(new Runnable() {

						   @Override
						   public void run() {
							   lvYoux.onRefreshComplete();//刷新完毕
							   adapter = new YiSeSubAdapter( YApplication.getApp().getApplicationContext(), list ,"555");//重新加载网络数据
							   lvYoux.setAdapter( adapter );
							   isRefreshing = false;
						   }
					   }, 1000);
				   }else
				   {
					   QLog.LOGD("第一次进来");
					   adapter = new YiSeSubAdapter( YApplication.getApp().getApplicationContext(), list ,"555");
					   lvYoux.setAdapter(adapter);
				   }
				}
			}

			@Override
			public void onFailed() {
				// A failed pull-up gives its page back, so the next pull-up asks for it again.
				shadow.setVisibility(View.GONE);
				pro.setVisibility(View.GONE);
				lvYoux.onRefreshComplete();
				if (isLoadMore) {
					page--;
				}
			}

			@Override
			public void onNoData() {
				shadow.setVisibility(View.GONE);
				pro.setVisibility(View.GONE);
				// The indicator closes after the same 500 ms delay used for load-more, and a toast
				// tells the user there is nothing more to load.
				lvYoux.postDelayed(new Runnable() {

					@Override
					public void run() {
						lvYoux.onRefreshComplete();
					}
				}, 500);
				WidgetUtils.showTextToast("没有更多数据了哦");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows to reflect changes made while the fragment was hidden, and closes any
		// refresh indicator left open.
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		if(lvYoux != null)
		{
			lvYoux.onRefreshComplete();
		}
	}


}
