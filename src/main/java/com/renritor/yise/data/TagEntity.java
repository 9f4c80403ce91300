/*
 * Serializable bean wrapping one tag string, the element type ArticleData.get_tag parses into.
 */
package com.renritor.yise.data;

import java.io.Serializable;

/**
 * 文章列表项上的标签 {"tag": "..."}
 */
public class TagEntity implements Serializable {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
