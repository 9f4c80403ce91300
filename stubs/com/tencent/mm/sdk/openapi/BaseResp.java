// Stand-in for the WeChat SDK's BaseResp (old libammsdk; the SDK cannot be had here): WeChat's
// answer to a request, carrying the request's transaction. errCode 0 (ErrCode.ERR_OK) means done.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
	public String transaction;
}
