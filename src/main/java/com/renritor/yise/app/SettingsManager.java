/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * PrefConstants.NAME. Writers go through getDefaultPreferences, which uses the application object
 * rather than the passed Context. Most readers open the file with the same name and mode from the
 * caller's Context, so both reach the same per-app file. Every write commits synchronously.
 */
package com.renritor.yise.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingsManager {

    /**
     * These values are the on-disk key names, so changing one leaves any data saved under the old
     * string unread.
     */
    public static class PrefConstants {
        public static final String NAME = "default";
        public static final String USER_ID_KEY = "com.renritor.android.account.uid";
        public static final String USER_NAME_KEY = "com.renritor.android.account.username";
        public static final String USER_HEAD_KEY = "com.renritor.android.account.head";
        public static final String USER_LOGIN_TYPE_KEY = "com.renritor.android.account.login_type";
        public static final String USER_SIGN_KEY_v2 = "com.renritor.android.account.user_sign_v2";
        public static final String USER_DESCRIPT_KEY = "com.renritor.android.account.description";
        public static final String USER_MOBILE_NUMBER = "user_mobile_number";
        public static final String ENABLE_VIBRATE = "EnableVibrate";
        public static final String ENABLE_SOUND = "EnableSound";
        public static final String USER_LOGIN_STATE = "com.renritor.android.account.login_state";
        public static final String USER_SEX_TYPE = "user_sex_type";


    }

    
    /**
     * commit() writes before returning, so a read right after sees the value, but it blocks the
     * calling thread during the write. The other setters behave the same way.
     */
    public static void setBooleanValue(Context ctx, String key, boolean value) {
        SharedPreferences prefs = getDefaultPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    public static void setIntValue(Context ctx, String key, int value) {
        SharedPreferences prefs = getDefaultPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    public static void setLongValue(Context ctx, String key, long value) {
        SharedPreferences prefs = getDefaultPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key,value);
        editor.commit();
    }

    public static void setStringValue(Context ctx, String key, String value) {
        SharedPreferences prefs = getDefaultPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key,value);
        editor.commit();
    }
    
    /**
     * A missing key returns false.
     */
    public static boolean getBoolean(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(PrefConstants.NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
    	// Any exception, for instance when a value of another type is stored under this key, is
    	// swallowed and yields false rather than defValue.
    	boolean result = false;
    	Log.d("SettingManegar", "key:"+key);
    	try {
    		SharedPreferences prefs = ctx.getSharedPreferences(PrefConstants.NAME, Context.MODE_PRIVATE);
            result = prefs.getBoolean(key, defValue);
		} catch (Exception e) {
		}
		return result;
    }
    
    public static int getInt(Context ctx, String key, int defValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(PrefConstants.NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }
    
    /**
     * Returns 0 when the key is absent.
     */
    public static int getInt(Context ctx, String key) {
        return getInt(ctx, key, 0);
    }

    public static long getLong(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(PrefConstants.NAME, Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Returns null, not "", for a missing key.
     */
    public static String getString(Context ctx, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(PrefConstants.NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * ctx is ignored. YApplication.onCreate must have run first, since getApp() returns null
     * before then.
     */
    public static SharedPreferences getDefaultPreferences(Context ctx) {
        return YApplication.getApp().getSharedPreferences(PrefConstants.NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sound and vibration count as on until they are explicitly stored as false.
     */
    public static boolean getEnableSound(Context ctx) {
        SharedPreferences prefs = getDefaultPreferences(ctx);
        return prefs.getBoolean(PrefConstants.ENABLE_SOUND, true);
    }

    public static boolean getEnableVibrate(Context ctx) {
        SharedPreferences prefs = getDefaultPreferences(ctx);
        return prefs.getBoolean(PrefConstants.ENABLE_VIBRATE, true);
    }

}
