/*
 * Shows one tab of articles as a pull-to-refresh list: pulling down reloads page 1, pulling up
 * loads the next page, and a tap opens ArticleDetailActivity1. onCreate reads type, all and
 * related_id from the arguments, and initData sends them with page and pageSize through
 * YouxEngine. Replies come back as EventMessages to onEventMainThread, which replaces the adapter
 * data for refreshYouxList or appends to it for loadYouxList, and sets isLastPage. The fragment
 * stays registered on EventBus from onCreate to onDestroy, which spans more than one view.
 */
package com.renritor.yise.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.R;
import com.renritor.yise.activity.ArticleDetailActivity1;
import com.renritor.yise.adapter.YouxAdapter;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.base.BaseFragment;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.engine.YouxEngine;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ItemFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ItemFragment";
    /**
     * Found with findViewById in onCreateView rather than bound, like pro and shadow.
     */
    PullToRefreshListView lvYoux;
    Bundle bundle;
    String type;
    /**
     * Read from the "related_id" argument and sent with type in every list request.
     */
    String r_id;
    /**
     * Only the value "all" makes onCreateView load data by itself.
     */
    String all;
    private ViewGroup common_back;
    ProgressBar pro;
    ImageView shadow;
    /**
     * Built in initview, but set on the list only when a refresh reply succeeds; until then the
     * list has no adapter.
     */
    private YouxAdapter youxAdapter;
    private int pageSize = 20;
    private int page = 1;
    /**
     * Holds the first visible position, updated by the scroll listener.
     */
    private int firstItem = 0;
    //变量初始化
    private boolean isLastPage = false;
    /**
     * True until the first load of the current view. onDestroyView sets it back, so a view made
     * again loads again.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取一个本页面实例
     */
    public static ItemFragment newInstance() {
        // Every caller gets a new instance, with its own page, arguments and isLastPage state.
        return new ItemFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration spans onCreate to onDestroy, so it outlives each view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            all = bundle.getString("all");
            Log.d(TAG, r_id + ":::" + type);
            r_id = bundle.getString("related_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youx_layout, null);
        lvYoux = (PullToRefreshListView) view.findViewById(R.id.lv_youx);
        pro = (ProgressBar) view.findViewById(R.id.pro);
        shadow = (ImageView) view.findViewById(R.id.shadow);
        initview();
        // The overlay covers the list until a refresh reply hides it.
        shadow.setVisibility(View.VISIBLE);
        pro.setVisibility(View.VISIBLE);

        //只在首次创建视图时加载"all"分类的数据
        if ("all".equals(all) && isFirstLoad) {
            // For tabs other than "all" nothing is requested here; initData is public, so the load
            // can be started from outside.
            initData(EventConstants.refreshYouxList);
            isFirstLoad = false;
        }
        setListener();
        return view;

    }

    @TargetApi(9)
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 监听相关的设置
     */
    private void setListener() {
        //上拉加载，下拉刷新时调用的接口
        lvYoux.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                page = 1;//代表每次下拉刷新的时候page=1
                // refreshYouxList makes the reply replace the adapter data and clear isLastPage.
                initData(EventConstants.refreshYouxList);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With isLastPage set, page stays the same and no request is sent; the list only
                // ends its refresh state and a toast says there is no more data.
                if (isLastPage) {
                    // 300 毫秒后，设置刷新完成
                    lvYoux.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvYoux.onRefreshComplete();
                        }
                    }, 300);
                    WidgetUtils.showTextToast("没有更多数据了哦");
                } else {
                    page++;//每次上拉刷新时page+1
                    // loadYouxList marks the reply as an append, so the new page's rows go after
                    // those already shown.
                    initData(EventConstants.loadYouxList);
                }
            }
        });

        lvYoux.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "item_article_list");
                // Subtracting the header count gives the data index; with one header, a tap on
                // position 0 gives -1 and is ignored.
                int pos = position - lvYoux.getRefreshableView().getHeaderViewsCount();
                if (pos < 0) {
                    return;//支持有头部，如果有头部会发生错乱，所有判位置的时候应该防止pos<0
                }
                // getItem is given the raw position, not pos; pos only serves the header check.
                ListInfoByTab articleData = (ListInfoByTab) parent.getAdapter().getItem(position);

                ArticleDetailActivity1.startActivity(getActivity(), articleData.getId());

            }
        });
        lvYoux.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            private int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //手指按下
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;
                    //手指移动的时候
                    case MotionEvent.ACTION_MOVE:
                        // Example: a press at 500 and a move to 430 is 70 px upward, which is more
                        // than 60, so downY becomes 430 and the next distance is measured from
                        // there.
                        int moveY = (int) event.getY();
                        //滑动距离大于60时更新起点
                        if ((downY - moveY) > 60) {
                            //向上滑时候
                            downY = moveY;
                        } else if ((moveY - downY) > 60) {
                            //向下滑时候
                            downY = moveY;
                        }
                        break;

                }
                // Returning false leaves the event to the list, so scrolling and pulling still
                // work.
                return false;
            }
        });

        lvYoux.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;

            }
        });

    }


    private void initview() {

        // BOTH turns on pull-down and pull-up, which match the two callbacks set in setListener.
        lvYoux.setMode(PullToRefreshBase.Mode.BOTH);

        youxAdapter = new YouxAdapter(YApplication.getApp().getApplicationContext(), "555");

    }


    /**
     * The requestCode decides what the reply does: refreshYouxList replaces the list and
     * loadYouxList appends to it.
     */
    public void initData(final int requestCode) {

        // page and pageSize pick the slice, e.g. page 2 with pageSize 20 asks for items 21–40.
        YouxEngine.getInstance().getAListByTb(getActivity(), requestCode, YSConstants.GETARTICALLIST, page, pageSize, type, r_id);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        isFirstLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        int requestCode = msg.getRequestCode();
        // Only replies from YouxEngine with one of the two list codes are handled, and each one
        // ends the list's pull state.
        if (requestCode == EventConstants.refreshYouxList && msg.getType().equals(YouxEngine.TAG)) {
            boolean success = msg.getBundle().getBoolean("success");
            Log.d("ItemFragment", success + "");
            lvYoux.onRefreshComplete();
            shadow.setVisibility(View.GONE);
            pro.setVisibility(View.GONE);
            if (success) {

                ArrayList<ListInfoByTab> articleData = (ArrayList<ListInfoByTab>) msg.getBundle().getSerializable("listInfoByTab");
                // A successful refresh clears isLastPage, so pulling up works again after the list
                // reached its end.
                isLastPage = false;
                youxAdapter.resetData(articleData);
                lvYoux.setAdapter(youxAdapter);

            } else {
                // Errno "2001" shows "No data yet"; other errno values, or none, show nothing.
                String errno = msg.getBundle().getString("errno");
                if (errno != null) {
                    if (errno.equals("2001")) {
                        WidgetUtils.showTextToast("暂无数据");
                    }
                }
            }
        } else if (requestCode == EventConstants.loadYouxList && msg.getType().equals(YouxEngine.TAG)) {
            boolean success = msg.getBundle().getBoolean("success");

            // A load reply hides the progress bar but leaves the shadow as it is.
            pro.setVisibility(View.GONE);
            if (success) {

                ArrayList<ListInfoByTab> msglist = (ArrayList<ListInfoByTab>) msg.getBundle().getSerializable("listInfoByTab");
                // A page that ListUtils finds empty adds nothing and leaves isLastPage false; in
                // this branch, only errno "2001" ends paging.
                if (!ListUtils.isEmpty(msglist)) {
                    youxAdapter.addData(msglist);
                    youxAdapter.setShadowGone();
                }
            } else {
                String errno = msg.getBundle().getString("errno");
                if ("2001".equals(errno)) {//如果没有下一页的接口返回errno 返回2001
                    QLog.LOGD("errno----" + errno);
                    // page keeps the number of the empty page; later pull-ups send nothing until a
                    // refresh sets page to 1 and clears this flag.
                    isLastPage = true;
                    WidgetUtils.showTextToast("没有更多数据");
                }
            }
            // Called after either outcome, so the pull-up footer returns to rest.
            lvYoux.onRefreshComplete();
        }
    }


}
