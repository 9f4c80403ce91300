/*
 * Serializable holder for two strings, pt_sd and pt_hd, exposed through plain getters and setters
 * with no parsing or checks.
 */
package com.renritor.yise.data;

import java.io.Serializable;

public class VersionEntity implements Serializable {
    private String pt_sd, pt_hd;

    public String getPt_sd() {
        return pt_sd;
    }

    public void setPt_sd(String pt_sd) {
        this.pt_sd = pt_sd;
    }

    public String getPt_hd() {
        return pt_hd;
    }

    public void setPt_hd(String pt_hd) {
        this.pt_hd = pt_hd;
    }
}
