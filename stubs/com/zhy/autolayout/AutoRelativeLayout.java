// Stand-in for zhy AutoLayout's AutoRelativeLayout (the library cannot be had here): a plain
// RelativeLayout; sizes in layouts are used as written.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

	public AutoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
