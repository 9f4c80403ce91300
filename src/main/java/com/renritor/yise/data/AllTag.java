/*
 * Holds one tag with an id, a name and a tag2 JSON string. get_tag2 expands that string into a
 * list of Tag2Entity, and the other accessors are plain.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签信息
 */
public class AllTag {

    private String id;
    private String name;
    private String tag2;
    private List<Tag2Entity> _tag2;

    /**
     * Builds a new list on every call from the current tag2 text, so edits to a returned list are
     * lost on the next call. Empty tag2 gives an empty list, and malformed JSON throws out of
     * parseArray.
     */
    public List<Tag2Entity> get_tag2()
    {
        _tag2 = new ArrayList<Tag2Entity>();
        if(!(StringUtils.isEmpty(tag2)) && ListUtils.isEmpty(_tag2))
        {
            List<Tag2Entity> parsed = JSON.parseArray(tag2, Tag2Entity.class);
            if(!ListUtils.isEmpty(parsed))
                _tag2.addAll(parsed);
        }
        return _tag2;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
