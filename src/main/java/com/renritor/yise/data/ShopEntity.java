/*
 * Holds one goods card's fields as strings from the server. The image list arrives as JSON array
 * text through setImg, and get_img expands it only when asked, so it reflects the latest img set.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品卡片
 */
public class ShopEntity implements Serializable {

    private String id;
    private String name;
    private String brand;
    private String price;
    /**
     * img carries a JSON array of urls as text; get_img() expands it.
     */
    private String img;
    /**
     * Rebuilt by get_img on every call.
     */
    private List<String> _img;

    /**
     * Builds a new list on each call, so callers never share one. Null or empty img gives an empty
     * list, and a JSON array of urls gives its entries in order. Malformed JSON throws rather than
     * being caught.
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

    public void setImg(String img) {
        this.img = img;
    }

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
