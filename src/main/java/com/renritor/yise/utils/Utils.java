/*
 * Static helpers for building query strings, keeping a persisted device id, reading the channel
 * from manifest meta-data, checking phone numbers, launching the camera, stripping HTML, filtering
 * rapid clicks and checking screen size. photoUri and lastClickTime are static state shared by
 * every caller.
 */
package com.renritor.yise.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;

import com.renritor.yise.app.SettingsManager;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.constants.PreshConstants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 常用工具：拼接请求参数、设备号、渠道号、手机号校验、拍照、屏幕判断等
 */
public class Utils {

	/**
	 * 拍照时照片保存的位置，相机返回时没有 Uri 就用它
	 */
	public static Uri photoUri;

	/**
	 * Time of the last click that was let through; rejected fast clicks do not update it.
	 */
	private static long lastClickTime;

	/**
	 * 把参数拼到 url 后面：url?k=v&k=v，值按 UTF-8 编码（null 值写作 "null"，与 sign 的算法一致）
	 */
	public static String splitParamsWithUrlToInterface(String url, Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Appends with & if the url already has a query. Keys are not encoded, and the order
		// follows the map's iteration order; for example "list" with {"p":"a b"} gives
		// "list?p=a+b".
		sb.append(url.contains("?") ? "&" : "?");
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!first) {
				sb.append("&");
			}
			first = false;
			try {
				sb.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 设备唯一标识：第一次生成一个 UUID，保存在偏好设置中
	 */
	public static String getDeviceUniqueID() {
		Context context = YApplication.getApp();
		// An empty value means no id is saved yet, so the first call generates and stores one and
		// later calls return that same value.
		String id = SettingsManager.getString(context, PreshConstants.UUID_KEY);
		if (StringUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			SettingsManager.setStringValue(context, PreshConstants.UUID_KEY, id);
		}
		return id;
	}

	/**
	 * Manifest 中 meta-data UMENG_CHANNEL 的值，没有时返回 ""
	 */
	public static String getUMENG_CHANNEL(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// get returns an Object, so a numeric channel such as 1001 in the manifest comes back
			// as "1001".
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return info.metaData.get("UMENG_CHANNEL").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean checkMobile(Context context, String mobile) {
		// For example "13812345678" passes, while "+8613812345678" or a 10-digit number fails.
		return mobile != null && mobile.matches("^1[0-9]{10}$");
	}

	/**
	 * 打开相机拍照，照片写到 photoUri
	 */
	public static void doTakePhoto(Activity activity, int requestCode) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// The file name is the current time in milliseconds, so each call creates a new file and
		// overwrites photoUri; the caller reads photoUri when the camera result comes back.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		photoUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		activity.startActivityForResult(intent, requestCode);
	}

	public static float getScreenWidth(Context context) {
		return ScreenUtils.getScreenWidth(context);
	}

	/**
	 * 去掉 html 标签，得到纯文本
	 */
	public static String getTextFromHtml(String html) {
		// fromHtml also decodes entities, so "a &amp; <b>b</b>" becomes "a & b".
		return Html.fromHtml(html).toString();
	}

	/**
	 * 两次点击间隔小于 500 毫秒时返回 true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: with clicks at 0, 300 and 600 ms, the second is rejected (300 < 500) and the
		// third is accepted, because the window is measured from the last accepted click. A gap of
		// zero or less counts as not fast.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 屏幕宽度不小于 720 像素时播放高清视频
	 */
	public static boolean isHeightPixel(Context context) {
		return ScreenUtils.getScreenWidth(context) >= 720;
	}

	public static boolean isMidScreen(Context context) {
		return ScreenUtils.isMidScreen(context);
	}
}
