/*
 * Result callback: onSuccess gets an id string, onFail one of the ERROR_ constants here.
 */
package com.renritor.yise.sns;

public interface MyWeiboListener {
    public static final int ERROR_NET_WORK = 1;

    public static final int ERROR_UNKNOW = 2;

    public static final int ERROR_REPEAT = 3;

    public static final int ERROR_ILLEGAL = 4;

    void onSuccess(String id);

    void onFail(int error);
}
