// Stand-in for the WeChat SDK's WXMediaMessage (old libammsdk; the SDK cannot be had here): the
// message of a share. mediaObject holds what is shared (here a WXWebpageObject).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public Object mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;
}
