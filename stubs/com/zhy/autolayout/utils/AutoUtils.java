// Stand-in for zhy AutoLayout's AutoUtils (the library cannot be had here). autoSize takes the
// fixed widths and heights in the LayoutParams of a view and of all views below it as pixels of a
// design DESIGN_WIDTH pixels wide, and scales them to the screen width. MATCH_PARENT and
// WRAP_CONTENT are left alone, and a view is scaled once only, however often it is passed in.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

	public static final int DESIGN_WIDTH = 720;

	private static final Map<View, Boolean> sScaled = new WeakHashMap<View, Boolean>();

	public static void autoSize(View view) {
		autoSize(view, screenWidth(view.getContext()) / (float) DESIGN_WIDTH);
	}

	private static void autoSize(View view, float scale) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && !sScaled.containsKey(view)) {
			sScaled.put(view, Boolean.TRUE);
			if (params.width > 0) {
				params.width = Math.max(1, Math.round(params.width * scale));
			}
			if (params.height > 0) {
				params.height = Math.max(1, Math.round(params.height * scale));
			}
			view.setLayoutParams(params);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				autoSize(group.getChildAt(i), scale);
			}
		}
	}

	private static int screenWidth(Context context) {
		if (AutoLayoutConifg.getInstance().isUseDeviceSize()) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getRealMetrics(metrics);
			return metrics.widthPixels;
		}
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
