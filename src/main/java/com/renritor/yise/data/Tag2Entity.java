/*
 * Plain serializable bean holding an id and a name, both strings, with no checks in the setters.
 */
package com.renritor.yise.data;

import java.io.Serializable;

/**
 * 二级标签
 */
public class Tag2Entity implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
