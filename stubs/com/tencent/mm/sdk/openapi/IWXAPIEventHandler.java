// Stand-in for the WeChat SDK's IWXAPIEventHandler (old libammsdk; the SDK cannot be had here):
// what IWXAPI.handleIntent hands WeChat's requests and answers to (the app's WXEntryActivity).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
