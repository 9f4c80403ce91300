package com.renritor.yise.utils;

import java.util.List;

/**
 * List 工具
 */
public class ListUtils {

	/**
	 * null 或没有元素时返回 true
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * null 时返回 0
	 */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
