/*
 * Reads the default display's DisplayMetrics through the WindowManager to give the density, the
 * pixel width and height, and the width in density-independent units.
 */
package com.renritor.yise.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取屏幕宽高的工具类
 */
public class ScreenUtils {
	/**
	 * 获取屏幕分辨率density
	 * @param context 上下文
	 */
	public static float getDensity(Context context){
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metric);
		return metric.density;
	}

    public static float getScreenWidth(Context context){
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metric);

        return metric.widthPixels;
    }

    /**
     * Gives the width in dp: a 1080-pixel-wide screen at density 3.0 gives 360.0.
     */
    public static float getScreenWidthDP(Context context){
        return getScreenWidth(context)/getDensity(context);
    }

    /**
     * Compares the raw pixel width, not dp, with 640, so a 720-pixel screen returns false whatever
     * its density.
     */
    public static boolean isMidScreen(Context context){
        float width = getScreenWidth(context);
        return width<=640;
    }

    /**
     * 获取屏幕高度
     * @param context 上下文
     */
    public static float getScreenHeigh(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Uses the same ratio as getScreenWidthDP but truncates toward zero: 1080 / 2.75 = 392.7
     * becomes 392.
     */
    public static int getScreenDip(Context context){
        return (int) (getScreenWidth(context)/getDensity(context));
    }

}
