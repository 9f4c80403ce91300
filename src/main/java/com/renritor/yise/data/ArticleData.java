/*
 * Bean for a collected article or video, filled through its setters. The tag field holds JSON
 * array text that get_tag turns into TagEntity objects on demand; there is a setter for that text
 * but no getter for it, and no setter for the parsed list.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的文章/视频，也是商品详情里的 article
 */
public class ArticleData implements Serializable {

    private String id;
    private String title;
    private String img;
    private String cont_type;
    private String long_t;
    private String collect_count;
    /**
     * tag carries JSON text; get_tag() expands it.
     */
    private String tag;
    private List<TagEntity> _tag;

    /**
     * Builds a new list from the JSON array in tag on each call. Empty tag gives an empty list.
     */
    public List<TagEntity> get_tag() {
        // The cached list is replaced on every call, so each caller gets a fresh list and edits to
        // it are lost on the next call.
        _tag = new ArrayList<TagEntity>();
        if(!(StringUtils.isEmpty(tag)) && ListUtils.isEmpty(_tag))
        {
            // Malformed JSON is not caught here and reaches the caller. Example: tag
            // [{"tag":"a"},{"tag":"b"}] yields two TagEntity objects with tags a and b.
            List<TagEntity> parsed = JSON.parseArray(tag, TagEntity.class);
            if(!ListUtils.isEmpty(parsed))
                _tag.addAll(parsed);
        }
        return _tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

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
}
