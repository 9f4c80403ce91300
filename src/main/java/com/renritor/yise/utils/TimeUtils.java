/*
 * Turns server time strings given in seconds into display text: a relative age for a point in
 * time, and a clock-style string for a duration. Both functions multiply by 1000 so that they work
 * in milliseconds.
 */
package com.renritor.yise.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具。服务器的 add_t（时间点）和 long_t（时长）都是以秒为单位的数字字符串。
 */
public class TimeUtils {

	/**
	 * Units are milliseconds, matching System.currentTimeMillis.
	 */
	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 评论、文章的发布时间：一分钟内为“刚刚”，一小时内为“x分钟前”，一天内为“x小时前”，更早为日期。
	 * 空串返回 ""，不是数字时原样返回。
	 */
	public static String getTimeFormatText2(String add_t) {
		if (StringUtils.isEmpty(add_t)) {
			return "";
		}
		long time;
		try {
			time = Long.parseLong(add_t) * 1000;
		} catch (NumberFormatException e) {
			return add_t;
		}
		long diff = System.currentTimeMillis() - time;
		// Example: 90 seconds ago gives a diff of 90000, which is below HOUR, so the result is
		// "1分钟前"; a time in the future gives a negative diff and also returns "刚刚".
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		// Older times are formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 把秒数按 pattern 格式化，例如 "125" 按 "mm:ss" 得到 "02:05"。空串返回 ""，不是数字时原样返回。
	 */
	public static String stringToDateSimple2(String long_t, String pattern) {
		if (StringUtils.isEmpty(long_t)) {
			return "";
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// GMT keeps the seconds from being shifted by the local offset; for example "3725"
			// gives "01:02:05" with "HH:mm:ss" but "02:05" with "mm:ss", because the hours are
			// dropped.
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			return format.format(new Date(Long.parseLong(long_t) * 1000));
		} catch (NumberFormatException e) {
			return long_t;
		}
	}
}
