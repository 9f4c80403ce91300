// Stand-in for the Umeng update SDK's UmengUpdateAgent (the SDK cannot be had here): it never
// finds an update, so it does nothing.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateCheckConfig(boolean check) {
	}
}
