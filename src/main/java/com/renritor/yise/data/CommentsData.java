/*
 * Holds one comment record as flat strings, two of which are JSON: author parses to an
 * AuthorInfoEntity, and p_info parses to a PInfoEntity that carries its own author JSON. The two
 * underscore getters parse afresh on every call and store the result in a backing field. The raw
 * strings therefore stay the source of truth, and a setter takes effect on the next get.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;

/**
 * 点评详情
 *
 */
public class CommentsData implements Serializable {

    private String id;
    private String pid;
    private String flor;
    private String word;
    private String add_t;
    private String img;
    private String author;
    private String p_info;

    /**
     * These hold only the last parse results, and nothing reads them except the getters that
     * overwrite them.
     */
    private AuthorInfoEntity _author;
    private PInfoEntity _p_info;
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Empty author gives a blank AuthorInfoEntity. A parse exception is printed, and the previous
     * _author is returned, or null if there is none.
     */
    public AuthorInfoEntity get_author() {
        if (!(StringUtils.isEmpty(author))) {
            try {
                 _author= JSON.parseObject(author, AuthorInfoEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _author = new AuthorInfoEntity();
        return _author;
    }

    /**
     * Follows the same empty, parse and failure pattern as get_author, applied to p_info.
     */
    public PInfoEntity get_p_info() {
        if (!(StringUtils.isEmpty(p_info))) {
            try {
                _p_info = JSON.parseObject(p_info, PInfoEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _p_info = new PInfoEntity();
        return _p_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlor() {
        return flor;
    }

    public void setFlor(String flor) {
        this.flor = flor;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getAdd_t() {
        return add_t;
    }

    public void setAdd_t(String add_t) {
        this.add_t = add_t;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getP_info() {
        return p_info;
    }

    public void setP_info(String p_info) {
        this.p_info = p_info;
    }
}
