/*
 * Holds one private app id string, read only through the static getter below.
 */
package com.renritor.yise.constants;

public class Constant {

	/**
	 * 微信开放平台的 app id（占位，不是真实的 key）
	 */
	private static final String WEIXIN_APP_ID = "wx_placeholder_app_id";

	public static String getWEIXIN_APP_ID() {
		return WEIXIN_APP_ID;
	}
}
