// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (the SDK cannot be had here). Made by
// WeiboShareSDK.createWeiboAPI; see there for what the stand-in does.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean sendRequest(Activity activity, BaseRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
