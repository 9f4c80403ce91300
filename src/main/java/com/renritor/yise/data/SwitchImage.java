/*
 * Holds link_url and pic_url as public fields; only pic_url has a getter and setter.
 */
package com.renritor.yise.data;

import java.io.Serializable;

public class SwitchImage implements Serializable {
    public String link_url;
    public String pic_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
