/*
 * Immutable message carried on EventBus: receivers match both requestCode and type before reading
 * the bundle, as GoodsAdapter and ArtilceListFragment do.
 */
package com.renritor.yise.data;

import android.os.Bundle;

/**
 * EventBus 传递的消息：requestCode 区分请求，type 是发送方的标记，bundle 是结果（可以为 null）
 */
public class EventMessage {

    private int requestCode;
    private String type;
    private Bundle bundle;

    /**
     * There are no setters, so a message cannot change after it is posted.
     */
    public EventMessage(int requestCode, String type, Bundle bundle) {
        this.requestCode = requestCode;
        this.type = type;
        this.bundle = bundle;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
