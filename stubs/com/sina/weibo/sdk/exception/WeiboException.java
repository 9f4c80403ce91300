// Stand-in for the Sina Weibo SDK's WeiboException (the SDK cannot be had here).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
