/*
 * Pairs a Fragment with a text description, both reachable through public fields or through
 * accessors.
 */
package com.renritor.yise.data;

import android.support.v4.app.Fragment;

import java.io.Serializable;

public class ParcelPage  implements Serializable {

    public String describe = null;		//描述
    public Fragment fragment;
    /**
     * Fixes the stream version for Java serialization; changing it makes forms serialized with the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4L;

    public ParcelPage(String describe, Fragment fragment){
        super();
        this.describe = describe;
        this.fragment = fragment;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
