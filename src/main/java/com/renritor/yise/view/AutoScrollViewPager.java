/*
 * A Handler re-posts a single Runnable that advances the pager by one page every interval
 * milliseconds, until stopAutoScroll removes it. isAutoScroll records that scrolling was
 * requested, so touches and window attachment can pause and resume it. isStopByTouch marks pauses
 * caused by a finger, so that only those resume when the finger lifts. Touch dispatch can also
 * hand drags at the first or last page back to the parent.
 */
package com.renritor.yise.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 * setStopScrollWhenTouch(true) 时手指按下暂停轮播，抬起后继续。
 */
public class AutoScrollViewPager extends ViewPager {

	/** 边界页不做处理 */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/** 在第一页往右拉、最后一页往左拉时，把触摸事件交还给父控件 */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	/**
	 * Also used as the first delay after startAutoScroll; a new value takes effect from the next
	 * post.
	 */
	private long interval = 3000;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private boolean stopScrollWhenTouch = true;
	private boolean isAutoScroll = false;
	private boolean isStopByTouch = false;
	private float downX;

	private final Handler handler = new Handler();
	/**
	 * Reposts itself after each step, so a single post keeps scrolling until the callbacks are
	 * removed.
	 */
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated starts from queueing two tasks and doubling the speed.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	private int getPageCount() {
		PagerAdapter adapter = getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	private void scrollOnce() {
		int count = getPageCount();
		// With no adapter or only one page nothing moves, but the task keeps being re-posted.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Example with 3 pages: 0 to 1 to 2 are animated, then the pager jumps back to 0 without
		// animation.
		if (next >= count) {
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (stopScrollWhenTouch) {
			// Only a pager that is auto scrolling when the finger goes down is paused, so a tap
			// does not start a stopped pager.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		// Runs after super because the ViewPager's own handling may ask the parent not to
		// intercept; the border check below then withdraws that request.
		boolean handled = super.dispatchTouchEvent(ev);
		if (action == MotionEvent.ACTION_MOVE && slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getParent() != null) {
			int count = getPageCount();
			int current = getCurrentItem();
			// dx > 0 means the finger has moved right since the down event; on page 0 that drags
			// toward a page that does not exist.
			float dx = ev.getX() - downX;
			if (count > 0 && ((current == 0 && dx > 0) || (current == count - 1 && dx < 0))) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return handled;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// isAutoScroll stays true, so onAttachedToWindow resumes scrolling when the view is
		// attached again.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
