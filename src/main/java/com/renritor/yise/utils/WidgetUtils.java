/*
 * Shows short text toasts from a string resource or a string by passing them to Qoast.
 */
package com.renritor.yise.utils;

/**
 * 文字提示，交给 Qoast 显示
 */
public class WidgetUtils {

	public static void showTextToast(int resId) {
		Qoast.showToast(resId);
	}

	public static void showTextToast(String text) {
		Qoast.showToast(text);
	}
}
