/*
 * Decodes an image file at a local path into a full-size Bitmap using BitmapFactory's default
 * options.
 */
package com.renritor.yise.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitMapUtils {

	/**
	 * 解码本地图片文件，解码不了时返回 null
	 */
	public static Bitmap getBitMapFormFilePath(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
