/*
 * ViewPager that reports a drag past either end. Both touch interception and touch handling record
 * x on a press. On each move they compare it with the start: moving right on page 0 calls
 * onSwipeOutAtStart, and moving left on the last page calls onSwipeOutAtEnd. A listener and an
 * adapter must be set before touches arrive. The start callback can fire on every move of a drag.
 */
package com.renritor.yise.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renritor.yise.utils.QLog;

//可监听滑出首页和末页的ViewPager
public class SwipeOutViewPager extends ViewPager {

	//接口回调
	private OnSwipeOutListener mListener;
	/**
	 * The x of the latest press, shared by both touch paths.
	 */
	private float mStartDragX;
	/**
	 * Once cleared, the end callback in onTouchEvent stops for the life of this view. Interception
	 * does not check it.
	 */
	private boolean first = true;
	

	public SwipeOutViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeOutViewPager(Context context) {
		super(context);
	}
	
	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		this.mListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartDragX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mStartDragX < x && getCurrentItem() == 0)// 如果手指向右滑动且当前位置位于第一个
				mListener.onSwipeOutAtStart();
			else if (mStartDragX > x && getCurrentItem() == getAdapter().getCount() - 1) {
				// 如果手指向左滑动，且当前位置位于最后一个 
				mListener.onSwipeOutAtEnd();
				QLog.LOGD("1111155555");
			}
			break;
		default:
			break;
		}

		// Paging itself is left to the base class. The callbacks only observe.
		return super.onInterceptTouchEvent(ev);

	}

	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartDragX = x;
			break;

		case MotionEvent.ACTION_MOVE:

			if (mStartDragX < x && getCurrentItem() == 0) // 如果手指向右滑动且当前位置位于第一个
				mListener.onSwipeOutAtStart();
			else if (mStartDragX > x && getCurrentItem() == getAdapter().getCount() - 1 && first) {
				// 如果手指向左滑动，且当前位置位于最后一个 
				mListener.onSwipeOutAtEnd();
				first = false;
			}
			break;
		default:
			break;
		}
		// If the base touch handling throws, the exception is logged and the event is reported as
		// unhandled.
		boolean handled = false;
		try {
			handled = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handled;

	}

	// 回调接口
	public interface OnSwipeOutListener {
		// 在开始结束时触发 接口方法
		public void onSwipeOutAtStart();

		public void onSwipeOutAtEnd();
	}
}
