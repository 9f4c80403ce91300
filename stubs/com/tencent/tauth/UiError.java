// Stand-in for the Tencent QQ open SDK's UiError (the SDK cannot be had here).
package com.tencent.tauth;

public class UiError {
	public int errorCode;
}
