/*
 * Plain bean for one list entry under a tab, filled through its setters. Unlike ArticleData, tag
 * here is already a typed list, so no parsing step is involved.
 */
package com.renritor.yise.data;

import java.io.Serializable;
import java.util.List;

/**
 * 标签下的文章/视频列表项，cont_type "1" 为文章，"2" 为视频
 */
public class ListInfoByTab implements Serializable {

    private String id;
    private String title;
    private String img;
    private String cont_type;
    private String long_t;
    private String collect_count;
    /**
     * Has no default value, so it stays null until setTag is called; callers iterating it need to
     * handle that.
     */
    private List<TagEntity> tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCont_type() {
        return cont_type;
    }

    public void setCont_type(String cont_type) {
        this.cont_type = cont_type;
    }

    public String getLong_t() {
        return long_t;
    }

    public void setLong_t(String long_t) {
        this.long_t = long_t;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public List<TagEntity> getTag() {
        return tag;
    }

    public void setTag(List<TagEntity> tag) {
        this.tag = tag;
    }
}
