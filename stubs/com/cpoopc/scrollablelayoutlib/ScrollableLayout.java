// Stand-in for cpoopc ScrollableLayout (the library cannot be had here): a vertical LinearLayout
// holding a header (its first child) above the content. Whenever its own scroll position changes,
// it tells the OnScrollListener the new y and how far it can scroll at most (the header's height).
// getHelper() keeps the container of the list now showing.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

	public interface OnScrollListener {
		void onScroll(int currentY, int maxY);
	}

	private final ScrollableHelper mHelper = new ScrollableHelper();
	private OnScrollListener mOnScrollListener;

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			int maxY = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
			mOnScrollListener.onScroll(t, maxY);
		}
	}
}
