package com.renritor.yise.utils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

public class JsonUtils {
	/**
	 * 把第一个json字符串解析为第二个java对象
	 * 
	 * @param data
	 * @param clazz
	 * @return
	 * @throws IOException
	 */
	public static <T> T parse(String data, Class<T> clazz) throws IOException {
		// Null or empty data, or a null class, yields null without calling the parser.
		// Whitespace-only data is still parsed.
		if (data != null && !"".equals(data) && clazz != null) {
			return JSON.parseObject(data, clazz);
		} else {
			return null;
		}
	}
	/**
	 * 把第一个json字符串解析为第二个java对象(列表)
	 * 
	 * @param data
	 * @param clazz
	 * @return
	 * @throws IOException
	 */
	public static <T> List<T> parseArray(String data, Class<T> clazz) throws IOException {
		// Same null rules as parse().
		if (data != null && !"".equals(data) && clazz != null) {
			return JSON.parseArray(data, clazz);
		} else {
			return null;
		}
	}

	/**
	 * 把java对象(列表)解析为json字符串
	 * 
	 * @param pojo
	 * @return
	 * @throws IOException
	 */
	public static String generate(Object pojo) throws IOException {
		// A null object gives null, not the string "null".
		if (pojo == null) {
			return null;
		} else {
			return JSON.toJSONString(pojo);
		}
	}
}
