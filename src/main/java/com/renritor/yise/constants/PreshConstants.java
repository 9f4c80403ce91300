/*
 * Names for stored preference entries, including a preferences file name and a device-id key.
 */
package com.renritor.yise.constants;

public class PreshConstants {

	public static final String NAME = "default";


	public static final String UUID_KEY = "com.renritor.android.device_unique_id";

	public static final String BIND_QZONE = "BindSinaWeibo";


	public static final String FIRST_OPENED_POSITION = "FirstOpenedPosition";

}
