/*
 * Shows a swipeable series of full-screen guide images and opens the main screen once the user
 * swipes past the last one. Each page change saves the page index to preferences under
 * "FirstOpenedPosition", and onCreate reads it back, so a reopened guide resumes on that page.
 * initData must run before the adapter is set, because instantiateItem takes its views from the
 * list that initData fills. Swiping out at the end resets the saved page to 0, stores false under
 * "firstIn" and hands off to MainActivity.
 */
package com.renritor.yise.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renritor.yise.R;
import com.renritor.yise.base.BaseActivity;
import com.renritor.yise.utils.LeastMemoryUtils;
import com.renritor.yise.utils.PreferencesUtils;
import com.renritor.yise.view.SwipeOutViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动程序引导页面
 */
public class StartGuideActivity extends BaseActivity {
    public static final int FIRST_OPEN_VERSION = 2;
    private int mGuidePosition = 0;
    /**
     * Drawable ids of the guide pages in display order; the length of this array is also the
     * pager's page count.
     */
    private static final int[] FIRST_IMGS = {
            R.drawable.first_open_1,
            R.drawable.first_open_2,
            R.drawable.first_open_3,
    };
    /**
     * Holds one ImageView per entry of FIRST_IMGS, at the same index; the pager adds and removes
     * these same instances rather than creating new ones.
     */
    private List<ImageView> guideBackgroundList;

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_guide_layout);
        // Defaults to 0 when nothing was saved, so the guide starts at the first image.
        mGuidePosition = PreferencesUtils.getInt(this, "FirstOpenedPosition", 0);
        initData();
        final SwipeOutViewPager pager = (SwipeOutViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own view, because instantiateItem returns the
                // ImageView itself.
                return view == object;
            }

            @Override
            public int getCount() {
                return FIRST_IMGS.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view is reused from the list, so destroyItem must have removed it from its
                // container before it is added again; Android rejects adding a view that already
                // has a parent.
                ImageView iv = guideBackgroundList.get(position);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                container.addView(iv, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        pager.setOnSwipeOutListener(new SwipeOutViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
            }

            @Override
            public void onSwipeOutAtEnd() {
                // Clearing the saved page means any later showing of the guide starts from the
                // first image.
                PreferencesUtils.setIntValue(StartGuideActivity.this, "FirstOpenedPosition", 0);
                PreferencesUtils.putBoolean(StartGuideActivity.this, "firstIn", false);
                gotoMain();
            }
        });

        pager.setVisibility(View.VISIBLE);
        // Restores the page saved by onPageSelected; this runs after setAdapter so the pager has
        // pages to move to.
        pager.setCurrentItem(mGuidePosition);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mGuidePosition = position;
                PreferencesUtils.setIntValue(StartGuideActivity.this, "FirstOpenedPosition", mGuidePosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        guideBackgroundList = new ArrayList<ImageView>();
        /** 引导背景图片的加载 */
        for (int i = 0; i < FIRST_IMGS.length; i++) {
            ImageView ivGuide = new ImageView(this);
            ivGuide.setBackgroundResource(FIRST_IMGS[i]);
            Bitmap guideImage = LeastMemoryUtils.getBitmapByIdAndConfig(FIRST_IMGS[i], Bitmap.Config.ARGB_8888);
            Drawable guideDrawable = LeastMemoryUtils.changeBitmapToDrawable(guideImage);
            ivGuide.setBackgroundDrawable(guideDrawable);
            guideBackgroundList.add(ivGuide);
            if (guideImage.isRecycled()) {
                guideImage.recycle();
            }
        }
    }

    /**
     * Left empty so the back key does nothing; the guide can only be left by swiping past its last
     * page.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * overridePendingTransition comes right after finish so the slide animation applies to this
     * screen closing.
     */
    private void gotoMain() {
        MainActivity.startActivity(this);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void finish() {
        super.finish();
        System.gc();
    }
}
