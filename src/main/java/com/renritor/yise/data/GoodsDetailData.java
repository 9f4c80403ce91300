/*
 * Holds one goods detail record as strings set field by field, three of which carry JSON that is
 * expanded on demand. content becomes a list of ContentData, img becomes a list of strings, and
 * article becomes an ArticleData. Each expanding getter parses the raw string on every call and
 * overwrites its backing field, so the raw setters stay the single source. Only get_article
 * catches parse errors.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailData implements Serializable {

    private String id;
    private String name;
    private String brand;
    private String url;
    private String price;
    private String parm ;
    private String youdian ;
    private String comment ;
    private String tag2_id ;
    private String comment_count ;
    private String collect_count ;
    private String is_collect ;
    private String update_t ;
    private String add_t ;
    private String img ;
    private String content ;
    private String article ;
    /**
     * Backing fields for the parsed forms of article, img and content; each is replaced on every
     * call to its getter and has no setter.
     */
    private ArticleData _article;
    private List<String> _img;
    private List<ContentData> contentData;

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    /**
     * Returns the raw article JSON text; get_article gives the parsed object.
     */
    public String getArticle() {
        return article;
    }

    /**
     * Returns a new list per call. For content holding an array of two objects the list has two
     * ContentData, and for empty content it is empty. Malformed JSON throws from parseArray
     * instead of being caught.
     */
    public List<ContentData> getContentData() {
        contentData = new ArrayList<ContentData>();
        if(!(StringUtils.isEmpty(content)) && ListUtils.isEmpty(contentData))
        {
            List<ContentData> parsed = JSON.parseArray(content, ContentData.class);
            if(!ListUtils.isEmpty(parsed))
                contentData.addAll(parsed);
        }
        return contentData;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Follows the same rebuild-per-call rule as getContentData. For img holding the array
     * "a.jpg","b.jpg", it returns those two strings in order.
     */
    public List<String> get_img() {
        _img = new ArrayList<String>();
        if(!(StringUtils.isEmpty(img)) && ListUtils.isEmpty(_img))
        {
            List<String> parsed = JSON.parseArray(img, String.class);
            if(!ListUtils.isEmpty(parsed))
                _img.addAll(parsed);
        }
        return _img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setParm(String parm) {
        this.parm = parm;
    }

    public void setYoudian(String youdian) {
        this.youdian = youdian;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTag2_id(String tag2_id) {
        this.tag2_id = tag2_id;
    }

    public void setUpdate_t(String update_t) {
        this.update_t = update_t;
    }

    public void setAdd_t(String add_t) {
        this.add_t = add_t;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public String getParm() {
        return parm;
    }

    public String getYoudian() {
        return youdian;
    }

    public String getComment() {
        return comment;
    }

    public String getTag2_id() {
        return tag2_id;
    }

    public String getUpdate_t() {
        return update_t;
    }

    public String getAdd_t() {
        return add_t;
    }

    /**
     * Empty article yields a blank ArticleData. A parse exception is printed, and the previous
     * _article is returned, which is null before any successful parse.
     */
    public ArticleData get_article() {
        if (!(StringUtils.isEmpty(article))) {
            try {
                _article = JSON.parseObject(article, ArticleData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _article = new ArticleData();
        return _article;
    }

    public void setArticle(String article) {
        this.article = article;
    }
}
