// Stand-in for the WeChat SDK's BaseReq (old libammsdk, package com.tencent.mm.sdk.openapi; the
// SDK cannot be had here): a request to WeChat, identified by its transaction.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
