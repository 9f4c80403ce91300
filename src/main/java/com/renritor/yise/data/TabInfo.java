/*
 * Plain bean for one home-page tab: the displayed word, a type string and a related_id, all kept
 * as strings exactly as set.
 */
package com.renritor.yise.data;

import java.io.Serializable;

/**
 * 首页顶部标签
 */
public class TabInfo implements Serializable {

    private String word;
    private String type;
    private String related_id;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelated_id() {
        return related_id;
    }

    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }
}
