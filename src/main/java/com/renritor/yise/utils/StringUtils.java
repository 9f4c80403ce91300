package com.renritor.yise.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或长度为 0 时返回 true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null 转为 ""，其他原样返回
	 */
	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}
}
