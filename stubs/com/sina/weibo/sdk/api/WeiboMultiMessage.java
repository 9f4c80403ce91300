// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (the SDK cannot be had here): text and
// picture of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
