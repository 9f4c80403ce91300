/*
 * Returns the app's channel name by delegating to Utils.getUMENG_CHANNEL.
 */
package com.renritor.yise.utils;

import android.content.Context;

/**
 * 渠道号，即 Manifest 中的 UMENG_CHANNEL
 */
public class ChannelUtil {

	public static String getChannel(Context context) {
		return Utils.getUMENG_CHANNEL(context);
	}
}
