/*
 * Shows a list of tags fetched through BaikEngine, with a shadow and progress overlay while the
 * request is out. onCreateView binds the views, sets up the title bar and the list, and sends the
 * request through initview and initData. The reply comes back as an EventMessage to
 * onEventMainThread, which hides the overlay and then either refills the adapter or shows a toast.
 * A new adapter is made for each view and kept in baikAdapter, and the reply handler refills that
 * one instance.
 */
package com.renritor.yise.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.R;
import com.renritor.yise.adapter.BaiKadapter;
import com.renritor.yise.base.BaseFragment;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.AllTag;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.engine.BaikEngine;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Shows the tag list from BaikEngine. It is registered on EventBus from onCreateView to
 * onDestroyView, so replies reach it only while its view exists; each new view asks again.
 */
public class BaikeFragment extends BaseFragment {
    @Bind(R.id.im_bank)
    ImageView imBank;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.im_title)
    ImageView imTitle;
    @Bind(R.id.pro)
    ProgressBar pro;
    @Bind(R.id.shadow)
    ImageView shadow;
    @Bind(R.id.lv_baik)
    PullToRefreshListView lvBaik;

    /**
     * Made anew in initview each time the view is built; onEventMainThread resets its data and
     * sets it on the list again.
     */
    private BaiKadapter baikAdapter;

    /**
     * 获取一个本页面实例
     */
    public static BaikeFragment newInstance() {
        return new BaikeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied against container.
        View view = inflater.inflate(R.layout.fragment_baike_layout, null);
        QLog.LOGD("onCreateView=====");
        ButterKnife.bind(this, view);
        // Title bar for this page: no back image, the title image shown, and the text title
        // INVISIBLE so it still keeps its space in the layout.
        imBank.setVisibility(View.GONE);
        imTitle.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.INVISIBLE);
        initview();
        return view;

    }

    private void initview() {
        // Pull to refresh is disabled, so the list is filled once per view, by the initData call
        // below.
        lvBaik.setMode(PullToRefreshBase.Mode.DISABLED);
        baikAdapter = new BaiKadapter(getContext());
        lvBaik.setAdapter(baikAdapter);
        lvBaik.onRefreshComplete();
        initData(EventConstants.refreshBaikList);
    }

    private void initData(int requestCode) {
        // The shadow and progress bar cover the list until onEventMainThread gets a reply with
        // refreshBaikList and BaikEngine.TAG and hides them.
        shadow.setVisibility(View.VISIBLE);
        pro.setVisibility(View.VISIBLE);
        // requestCode is carried back in the reply's EventMessage, and it is how onEventMainThread
        // tells this reply apart from other events on the bus.
        BaikEngine.getInstance().getShopTag(getActivity(), requestCode, YSConstants.GETSHOPTAG);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the unregister after it stops later replies from reaching
        // onEventMainThread, which uses those fields.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onEventMainThread(EventMessage msg) {
        int requestCode = msg.getRequestCode();
        // Events with other request codes, or from other senders on the same bus, are ignored.
        if (requestCode == EventConstants.refreshBaikList && msg.getType().equals(BaikEngine.TAG)) {
            boolean success = msg.getBundle().getBoolean("success");
            // The overlay is hidden on success and on failure alike, so a matching reply always
            // takes it down.
            pro.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            lvBaik.onRefreshComplete();
            if (success) {
                // The list travels in the bundle as a Serializable under "baikList", and the cast
                // to ArrayList<AllTag> is unchecked.
                ArrayList<AllTag> alltags = (ArrayList<AllTag>) msg.getBundle().getSerializable("baikList");
                baikAdapter.resetData(alltags);
                // The adapter is set again after resetData, so the list is rebuilt from the new
                // data.
                lvBaik.setAdapter(baikAdapter);

            } else {
                // With no errno, a toast says the server had a problem; errno "2001" shows "No
                // data yet"; any other errno shows nothing.
                String errno = msg.getBundle().getString("errno");
                if (errno == null) {
                    WidgetUtils.showTextToast("抱歉，服务器出现问题");
                } else {
                    if (errno.equals("2001")) {
                        WidgetUtils.showTextToast("暂无数据");
                    }
                }
            }
        }

    }


}
