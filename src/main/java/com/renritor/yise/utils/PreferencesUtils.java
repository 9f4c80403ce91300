/*
 * Thin pass-throughs to SettingsManager for boolean and int settings; reads hand the caller's
 * default on to SettingsManager.
 */
package com.renritor.yise.utils;

import android.content.Context;

import com.renritor.yise.app.SettingsManager;

/**
 * 偏好设置，存在 SettingsManager 的 "default" 文件中
 */
public class PreferencesUtils {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return SettingsManager.getBoolean(context, key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return SettingsManager.getInt(context, key, defValue);
	}

	/**
	 * Makes the same call as setBooleanValue, so both names write the same key in the same way.
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SettingsManager.setBooleanValue(context, key, value);
	}

	public static void setBooleanValue(Context context, String key, boolean value) {
		SettingsManager.setBooleanValue(context, key, value);
	}

	public static void setIntValue(Context context, String key, int value) {
		SettingsManager.setIntValue(context, key, value);
	}
}
