// Stand-in for zhy AutoLayout's AutoLinearLayout (the library cannot be had here): a plain
// LinearLayout; sizes in layouts are used as written.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

	public AutoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
