// Stand-in for the WeChat SDK's IWXAPI (old libammsdk; the SDK cannot be had here). Made by
// WXAPIFactory.createWXAPI; see there for what the stand-in does.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
