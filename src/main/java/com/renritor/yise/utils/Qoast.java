/*
 * Shows toasts either through the application context, with a short duration, when the caller has
 * no context, or through a given context and duration.
 */
package com.renritor.yise.utils;

import android.content.Context;
import android.widget.Toast;

import com.renritor.yise.app.YApplication;

/**
 * Toast，没有传入 Context 时使用 YApplication
 */
public class Qoast {

	public static void showToast(int resId) {
		Toast.makeText(YApplication.getApp(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		Toast.makeText(YApplication.getApp(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * duration is passed to Toast unchanged.
	 */
	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
