/*
 * Holds the record that CommentsData parses from its p_info JSON. It has the same flat comment
 * fields minus p_info, plus an author JSON string that get_author expands into an
 * AuthorInfoEntity.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;

public class PInfoEntity implements Serializable {

    private String id;
    private String pid;
    private String flor;
    private String word;
    private String add_t;
    private String img;
    private String author;
    /**
     * Overwritten by every get_author call, so it holds only the latest parse.
     */
    private AuthorInfoEntity _author;
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }


    /**
     * Empty author returns a new blank AuthorInfoEntity. When parsing throws, the trace is printed
     * and the earlier _author is returned, or null if none was ever parsed.
     */
    public AuthorInfoEntity get_author() {
        if (!(StringUtils.isEmpty(author))) {
            try {
                _author = JSON.parseObject(author, AuthorInfoEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _author = new AuthorInfoEntity();
        return _author;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setFlor(String flor) {
        this.flor = flor;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setAdd_t(String add_t) {
        this.add_t = add_t;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getFlor() {
        return flor;
    }

    public String getWord() {
        return word;
    }

    public String getAdd_t() {
        return add_t;
    }

    public String getImg() {
        return img;
    }
}
