/*
 * Serializable record of a video: an id string, a nested VideoVersion and a long_t string, each
 * read and written through a plain getter and setter with no checks or defaults.
 */
package com.renritor.yise.data.video;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private String id;
    private VideoVersion version;
    private String long_t;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public VideoVersion getVersion() {
        return version;
    }

    public void setVersion(VideoVersion version) {
        this.version = version;
    }

    public String getLong_t() {
        return long_t;
    }

    public void setLong_t(String long_t) {
        this.long_t = long_t;
    }
}
