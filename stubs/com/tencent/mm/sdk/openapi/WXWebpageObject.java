// Stand-in for the WeChat SDK's WXWebpageObject (old libammsdk; the SDK cannot be had here): a
// shared web page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
