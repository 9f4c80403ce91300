// Stand-in for the Sina Weibo SDK's BaseResponse (the SDK cannot be had here): the answer to a
// share request. errCode 0 means sent (see ERR_OK).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public static final int ERR_OK = 0;

	public String transaction;
	public int errCode;
}
