// Stand-in for cpoopc ScrollableLayout's ScrollableHelper (the library cannot be had here): holds
// the container of the list now showing; getScrollableView reads its view back (for tests).
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer mCurrentScrollableContainer;

	public void setCurrentScrollableContainer(ScrollableContainer container) {
		mCurrentScrollableContainer = container;
	}

	/** The view of the current container, or null when there is none yet. */
	public View getScrollableView() {
		return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
	}
}
