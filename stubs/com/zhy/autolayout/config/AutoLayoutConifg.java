// Stand-in for zhy AutoLayout's AutoLayoutConifg (spelled as the app spells it; the library
// cannot be had here): the one setting AutoUtils reads, whether the screen width comes from the
// device's whole display (useDeviceSize) or from the app's resources.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {

	private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

	private boolean mUseDeviceSize;

	public static AutoLayoutConifg getInstance() {
		return sInstance;
	}

	public void useDeviceSize() {
		mUseDeviceSize = true;
	}

	public boolean isUseDeviceSize() {
		return mUseDeviceSize;
	}
}
