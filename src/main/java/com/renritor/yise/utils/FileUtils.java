/*
 * Stores and loads one Java-serialized object per file in the app's private storage, closing
 * streams in finally blocks and ignoring close errors.
 */
package com.renritor.yise.utils;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用 Java 序列化把对象存到应用私有文件中
 */
public class FileUtils {

	/**
	 * 文件不存在或读取失败时返回 null
	 */
	public static Object readObjectFromFile(Context context, String fileName) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(context.openFileInput(fileName));
			return in.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 覆盖写入，失败时只打印日志
	 */
	public static void saveObjectToFile(Context context, String fileName, Object object) {
		ObjectOutputStream out = null;
		try {
			// The object graph must be Serializable; otherwise writeObject throws and the error is
			// only logged.
			out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			out.writeObject(object);
		} catch (Exception e) {
			QLog.LOGE(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
