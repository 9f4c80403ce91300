/*
 * Bean for a video's detail, filled through its setters. Compared with ArticleInfo, has_dc is an
 * int rather than a string and content is already a list of ContentData, so no on-demand parsing
 * is needed; v_info holds the nested VideoInfo.
 */
package com.renritor.yise.data.video;

import com.renritor.yise.data.ContentData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情（与文章详情同一个接口，content 是真正的 JSON 数组）
 */
public class VideoDetailInfo implements Serializable {

    private String id;
    private String title;
    private String img;
    private String desc;
    private String ding_count;
    private String cai_count;
    /**
     * 0 未顶踩，1 已顶，2 已踩
     */
    private int has_dc;
    private String is_collect;
    private VideoInfo v_info;
    /**
     * Starts empty rather than null: the detail screen calls getContent().toString() before the
     * detail has loaded.
     */
    private List<ContentData> content = new ArrayList<ContentData>();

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDing_count() {
        return ding_count;
    }

    public void setDing_count(String ding_count) {
        this.ding_count = ding_count;
    }

    public String getCai_count() {
        return cai_count;
    }

    public void setCai_count(String cai_count) {
        this.cai_count = cai_count;
    }

    /**
     * Compare against 0, 1 and 2 as ints; ArticleInfo keeps the same flag as a string.
     */
    public int getHas_dc() {
        return has_dc;
    }

    public void setHas_dc(int has_dc) {
        this.has_dc = has_dc;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public VideoInfo getV_info() {
        return v_info;
    }

    public void setV_info(VideoInfo v_info) {
        this.v_info = v_info;
    }

    /**
     * Returns the live list, not a copy; setContent(null) replaces the empty default and makes
     * this return null.
     */
    public List<ContentData> getContent() {
        return content;
    }

    public void setContent(List<ContentData> content) {
        this.content = content;
    }
}
