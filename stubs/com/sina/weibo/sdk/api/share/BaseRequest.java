// Stand-in for the Sina Weibo SDK's BaseRequest (the SDK cannot be had here): a share request,
// identified by its transaction.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
	public String transaction;
}
