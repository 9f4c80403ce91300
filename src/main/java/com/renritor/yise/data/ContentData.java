package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;

/**
 * 文章/商品/百科正文中的一段，type 决定如何显示（见 ContentHelper）
 */
public class ContentData implements Serializable {

    public int type;
    private String html;
    private String img;
    private String imgdesc;
    private String scale;
    /**
     * shops and version carry JSON text; getshops() and get_version() expand them.
     */
    private String shops;
    private String version;
    private ShopEntity _shops;
    private VersionEntity _version;

    /**
     * Reparses shops on each call. Empty text gives a blank entity. A parse failure is only
     * printed, and the previous result is returned.
     */
    public ShopEntity getshops() {
        if (!(StringUtils.isEmpty(shops))) {
            try {
                _shops = JSON.parseObject(shops, ShopEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _shops = new ShopEntity();
        return _shops;
    }

    /**
     * Same rules as getshops, for version.
     */
    public VersionEntity get_version() {
        if (!(StringUtils.isEmpty(version))) {
            try {
                _version = JSON.parseObject(version, VersionEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _version = new VersionEntity();
        return _version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgdesc() {
        return imgdesc;
    }

    public void setImgdesc(String imgdesc) {
        this.imgdesc = imgdesc;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setShops(String shops) {
        this.shops = shops;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
