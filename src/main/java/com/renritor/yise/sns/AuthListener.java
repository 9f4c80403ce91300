/*
 * Authorization result callback: onFail gets one of the ERROR_ constants, onSuccess the signed-in
 * SNSUser.
 */
package com.renritor.yise.sns;

public interface AuthListener {
    public static final int ERROR_UNKNOW = 1;

    public static final int ERROR_AUTH = 2;

    public static final int ERROR_USER_INFO = 3;
    
    public static final int ERROR_CANCEL = 4;

    void onFail(int error);

    void onSuccess(SNSUser user);
}
