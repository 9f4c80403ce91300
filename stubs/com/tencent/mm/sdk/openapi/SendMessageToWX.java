// Stand-in for the WeChat SDK's SendMessageToWX (old libammsdk; the SDK cannot be had here): the
// request that shares a message into a chat (WXSceneSession) or the moments (WXSceneTimeline).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
