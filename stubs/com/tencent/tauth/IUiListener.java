// Stand-in for the Tencent QQ open SDK's IUiListener (the SDK cannot be had here).
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
