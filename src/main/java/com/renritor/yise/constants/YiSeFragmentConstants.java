/*
 * Bundle key strings for fragment arguments: tab info and an id.
 */
package com.renritor.yise.constants;

public class YiSeFragmentConstants {


	public static final String TAB_INFO = "TabInfo";

	public static final String A_ID = "a_id";

}
