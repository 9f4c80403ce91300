/*
 * Holds an author's user name and an avatar_info JSON string, which get_avatar_info parses into an
 * AvatarInfoEntity on each call.
 */
package com.renritor.yise.data;

import com.alibaba.fastjson.JSON;
import com.renritor.yise.utils.StringUtils;

import java.io.Serializable;

public class AuthorInfoEntity implements Serializable {
    private String user_name;
    private String avatar_info;
    private AvatarInfoEntity _avatar_info;

    /**
     * Empty avatar_info yields a new blank AvatarInfoEntity. If parsing throws, the trace is
     * printed and the last cached _avatar_info is returned, which is null before any successful
     * parse.
     */
    public AvatarInfoEntity get_avatar_info() {
        if (!(StringUtils.isEmpty(avatar_info)))
        {
            try {
                _avatar_info = JSON.parseObject(avatar_info, AvatarInfoEntity.class);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else
            _avatar_info = new AvatarInfoEntity();
        return _avatar_info;
    }

    public String getAvatar_info() {
        return avatar_info;
    }

    public void setAvatar_info(String avatar_info) {
        this.avatar_info = avatar_info;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return user_name;
    }
}
