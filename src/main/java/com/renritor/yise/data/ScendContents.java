/*
 * Holds an id plus two JSON array strings, img and shop, which get_img and get_shop expand on each
 * call into a list of strings and a list of ShopEntity.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.ListUtils;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScendContents implements Serializable {

    private String id;
    private String img;
    private List<String> _img;
    private String shop;
    private List<ShopEntity> _shop;

    /**
     * Returns a fresh list per call. Empty img gives an empty list, and malformed JSON throws out
     * of parseArray.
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Applies the same rule to shop: an array of three objects yields three ShopEntity entries,
     * while empty shop yields an empty list.
     */
    public List<ShopEntity> get_shop() {
        _shop = new ArrayList<ShopEntity>();
        if(!(StringUtils.isEmpty(shop)) && ListUtils.isEmpty(_shop))
        {
            List<ShopEntity> parsed = JSON.parseArray(shop, ShopEntity.class);
            if(!ListUtils.isEmpty(parsed))
                _shop.addAll(parsed);
        }
        return _shop;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
