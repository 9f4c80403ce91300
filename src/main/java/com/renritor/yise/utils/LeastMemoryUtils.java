/*
 * Decodes resource images with a pixel config chosen by the caller and wraps bitmaps as drawables,
 * using the application's Resources in both cases so no Activity is needed.
 */
package com.renritor.yise.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renritor.yise.app.YApplication;

/**
 * 按指定 Config 读取资源图片，资源来自 YApplication
 */
public class LeastMemoryUtils {

	public static Bitmap getBitmapByIdAndConfig(int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// For example, RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888; the
		// decoder treats this as a preference, not a guarantee.
		options.inPreferredConfig = config;
		return BitmapFactory.decodeResource(YApplication.getApp().getResources(), resId, options);
	}

	public static Drawable changeBitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(YApplication.getApp().getResources(), bitmap);
	}
}
