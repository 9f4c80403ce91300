/*
 * Serializable holder for four avatar strings named by size, which AuthorInfoEntity fills by
 * parsing its avatar_info JSON into this class.
 */
package com.renritor.yise.data;

import java.io.Serializable;

public class AvatarInfoEntity implements Serializable {
    /**
     * Each stays null when the JSON omits that key, and all four are null in the blank instance
     * built for an empty avatar_info.
     */
    private String avatar_30_30, avatar_50_50, avatar_100_100, avatar_200_200;

    public void setAvatar_30_30(String avatar_30_30) {
        this.avatar_30_30 = avatar_30_30;
    }

    public void setAvatar_50_50(String avatar_50_50) {
        this.avatar_50_50 = avatar_50_50;
    }

    public void setAvatar_100_100(String avatar_100_100) {
        this.avatar_100_100 = avatar_100_100;
    }

    public void setAvatar_200_200(String avatar_200_200) {
        this.avatar_200_200 = avatar_200_200;
    }

    public String getAvatar_30_30() {
        return avatar_30_30;
    }

    public String getAvatar_50_50() {
        return avatar_50_50;
    }

    public String getAvatar_100_100() {
        return avatar_100_100;
    }

    public String getAvatar_200_200() {
        return avatar_200_200;
    }
}
