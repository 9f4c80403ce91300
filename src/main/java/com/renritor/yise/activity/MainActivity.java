/*
 * Hosts the app's three tab pages in one FrameLayout and switches between them as the tab bar is
 * tapped. initview picks the starting tab from the launch extra. setCheckedItem creates each
 * fragment the first time it is used, and after that only hides and shows the three in a single
 * transaction. Back must be pressed twice within three seconds to exit, and the exit also clears
 * every activity the application tracks. Activity results are passed to the Weibo and Tencent
 * wrappers' authorization callbacks.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.fragment.BaikeFragment;
import com.renritor.yise.fragment.MyOwnFragment1;
import com.renritor.yise.fragment.YiSeFragment;
import com.renritor.yise.sns.TencentWrapper;
import com.renritor.yise.sns.WeiboWrapper;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.WidgetUtils;
import com.renritor.yise.view.TabView;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Position taken from the launch extra, used only to pick the starting tab id.
     */
    private int selectedTab = 0;
    @Bind(R.id.fl_content)
    FrameLayout flContent;

    private FragmentManager fragmentManager;


    private YiSeFragment yiSeFragment;
    private BaikeFragment baikeFragment;
    private MyOwnFragment1 myOwnFragment;
    /**
     * Id of the tab view on screen. Starting at -1 means the first setCheckedItem always builds a
     * transaction.
     */
    private int shownTabId = -1;



    public static void startActivity(Activity ac) {
        Intent i = new Intent(ac, MainActivity.class);
        ac.startActivity(i);
        ac.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * tab is a position from 0 to 2, which initview reads.
     */
    public static void startActivity(Activity ac, int tab) {
        Intent i = new Intent(ac, MainActivity.class);
        i.putExtra("selectedTab", tab);
        ac.startActivity(i);
        ac.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void loadViewLayout() {
        // requestWindowFeature has to come before setContentView, and ButterKnife.bind has to come
        // after it so that fl_content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        ((TabView) findViewById(R.id.tab_view)).setTabOnclickListener(new TabView.OnTabClickListener() {
            @Override
            public void onTabClick(View v) {
                // The tapped view's id doubles as the fragment key in setCheckedItem.
                setCheckedItem(v.getId());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, resultCode, data);
        TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void processLogic() {
        UmengUpdateAgent.update(MainActivity.this);
        UmengUpdateAgent.setUpdateCheckConfig(YApplication.getApp().startDebugMode);

        initview();
    }

    protected void initview() {
        QLog.LOGD(" html initview");
        fragmentManager = getSupportFragmentManager();
        // The tab asked for by startActivity(ac, tab), by position: 0 home, 1 Baike, 2 Mine.
        selectedTab = getIntent().getIntExtra("selectedTab", 0);
        // A value outside 0–2 throws ArrayIndexOutOfBoundsException here.
        int tab = new int[]{R.id.ll_youx, R.id.ll_baik, R.id.ll_personal}[selectedTab];
        ((TabView) findViewById(R.id.tab_view)).setSelectView(tab);
        // The tab bar's selection is set first, so it matches the fragment that is shown.
        setCheckedItem(tab);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The EventBus unregister call is guarded because this activity may never have registered.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows it.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one exits. A gap
            // over 3000 ms only shows the toast again and resets the timer.
            if ((secondTime - firstTime) > 3000) {
                WidgetUtils.showTextToast(R.string.exit);
                firstTime = secondTime;
                // Returning without calling super skips the default back handling, so the activity
                // stays open.
                return false;
            } else {
                // On the second press, finish and removeAllActivity run, and then super still
                // handles the key.
                finish();
                YApplication.getApp().removeAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without the super call no fragment state is saved, so a recreated activity restores no
     * fragments and initview adds them fresh.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * index is a tab view id, and tapping the tab already shown returns early. Otherwise every
     * existing fragment is hidden, and the chosen one is added on first use or shown again, all in
     * one transaction.
     */
    private void setCheckedItem(int index) {
        if(index == shownTabId){
            return;
        }
        shownTabId = index;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case R.id.ll_youx:
                if (yiSeFragment == null) {
                    yiSeFragment = YiSeFragment.getInstance();
                    fragmentTransaction.add(R.id.fl_content, yiSeFragment);
                } else
                    fragmentTransaction.show(yiSeFragment);

                break;
            case R.id.ll_baik:
                if (baikeFragment == null) {
                    baikeFragment = BaikeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, baikeFragment);
                } else
                    fragmentTransaction.show(baikeFragment);
                break;
            case R.id.ll_personal:
                if (myOwnFragment == null) {
                    myOwnFragment = MyOwnFragment1.newInstance();
                    fragmentTransaction.add(R.id.fl_content, myOwnFragment);
                } else
                    fragmentTransaction.show(myOwnFragment);
                break;

            default:
                break;
        }
        // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws
        // after state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fragments not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (yiSeFragment != null)
            fragmentTransaction.hide(yiSeFragment);
        if (baikeFragment != null)
            fragmentTransaction.hide(baikeFragment);
        if (myOwnFragment != null)
            fragmentTransaction.hide(myOwnFragment);
    }
}
