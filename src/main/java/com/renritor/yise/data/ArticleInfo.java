package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleInfo implements Serializable {

    private String id;
    private String title;
    private String img;
    private String desc;
    private String add_t;
    private String ding_count;
    private String cai_count;
    /**
     * "0" 未顶踩，"1" 已顶，"2" 已踩
     */
    private String has_dc;
    private String is_collect;
    private String has_shop;
    /**
     * author_info and content carry JSON text; get_author_info() and getContentDatas() expand
     * them.
     */
    private String author_info;
    private String content;
    private AuthorInfoEntity _author_info;
    private List<ContentData> contentDatas;

    /**
     * Reparses author_info on each call. Empty text gives a blank entity. A parse failure is only
     * printed, and the previous result is returned, which is null on first call.
     */
    public AuthorInfoEntity get_author_info() {
        if (!(StringUtils.isEmpty(author_info))) {
            try {
                _author_info = JSON.parseObject(author_info, AuthorInfoEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _author_info = new AuthorInfoEntity();
        return _author_info;
    }

    /**
     * Builds a new list from the JSON array in content on each call. Null or empty content gives
     * an empty list. Malformed JSON throws rather than being caught.
     */
    public List<ContentData> getContentDatas() {
        contentDatas = new ArrayList<ContentData>();
        if(!(StringUtils.isEmpty(content)) && ListUtils.isEmpty(contentDatas))
        {
            List<ContentData> parsed = JSON.parseArray(content, ContentData.class);
            if(!ListUtils.isEmpty(parsed))
                contentDatas.addAll(parsed);
        }
        return contentDatas;
    }

    public void setAuthor_info(String author_info) {
        this.author_info = author_info;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAdd_t() {
        return add_t;
    }

    public void setAdd_t(String add_t) {
        this.add_t = add_t;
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

    public String getHas_dc() {
        return has_dc;
    }

    public void setHas_dc(String has_dc) {
        this.has_dc = has_dc;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getHas_shop() {
        return has_shop;
    }

    public void setHas_shop(String has_shop) {
        this.has_shop = has_shop;
    }
}
