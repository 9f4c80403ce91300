/*
 * Builds one equal-width TextView tab per adapter page inside a horizontal LinearLayout and draws
 * an indicator bar beneath them. setViewPager must run after the pager has its adapter. It
 * registers an inner listener whose callbacks update the indicator position and the selected
 * color, then forward to the delegate listener. currentPosition and currentPositionOffset follow
 * the finger during a drag, while selectedPosition changes only when a page is selected, so the
 * line moves before the text color does.
 */
package com.renritor.yise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（文字取自 adapter 的 getPageTitle），标签等宽铺满，
 * 点击标签翻到该页；当前页标签变色，下面画一条随滑动移动的指示线。
 * 它占用 ViewPager 的翻页监听，外部的监听通过 setOnPageChangeListener 设置，由它转发。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TEXT_COLOR = 0xFF969696;
	private static final int SELECTED_TEXT_COLOR = 0xFF323232;
	/**
	 * Colors are ARGB values, all fully opaque.
	 */
	private static final int INDICATOR_COLOR = 0xFFC88A00;

	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	/**
	 * 2dp converted to pixels and truncated; for example 3 px at density 1.5.
	 */
	private final int indicatorHeight;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private int selectedPosition = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the tab row stretch to the full width when the tabs would otherwise be narrower.
		setFillViewport(true);
		// Makes sure onDraw is called for this view so that the indicator is painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		indicatorPaint.setColor(INDICATOR_COLOR);
		indicatorPaint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The adapter must already be set; its count and titles are read only here, so the tabs do
		// not follow later changes to the adapter.
		PagerAdapter adapter = pager.getAdapter();
		pager.addOnPageChangeListener(new PageListener());
		tabsContainer.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		// Starts the line and the highlight on the pager's current page rather than always on the
		// first.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the pager to this tab's page; the pager then reports the change through
				// PageListener, which updates the tab styles.
				pager.setCurrentItem(position);
			}
		});
		// A width of 0 with weight 1 gives every tab an equal share of the container.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selectedPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skips the indicator when no tab exists at currentPosition, for example before any tabs
		// are added.
		if (tabsContainer.getChildCount() <= currentPosition) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// 滑动过程中指示线在当前标签和下一个标签之间按偏移量插值
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Example: with the current tab at 0..100, the next at 100..200 and an offset of 0.25,
			// left becomes 25 and right becomes 125.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		// Drawn along the bottom edge, indicatorHeight pixels tall.
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// position is the page on the left of the drag, and the offset runs from 0 up toward 1
			// as the next page comes in.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The text color changes here, when the pager settles on a page, not while scrolling.
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
