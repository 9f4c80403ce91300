package com.renritor.yise.data;

import java.io.Serializable;

/**
 * 分享商品时传给分享页的数据
 */
public class ShareGoodsData implements Serializable {

    private String id;
    private String name;
    private String brand;
    /**
     * Defaults to "" because the goods may have no image and the share code calls
     * getImg().equals("").
     */
    private String img = "";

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

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
