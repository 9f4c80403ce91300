// Stand-in for the Sina Weibo SDK's IWeiboHandler (the SDK cannot be had here).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	public interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
