/*
 * Sends any object to QLog as debug text; String.valueOf turns null into "null" instead of
 * throwing.
 */
package com.renritor.yise.utils;

/**
 * 调试日志，交给 QLog
 */
public class LogUtil {

	public static void d(Object msg) {
		QLog.LOGD(String.valueOf(msg));
	}
}
