/*
 * Holds one social-network account's profile and moves it between components as an Android Parcel
 * (writeToParcel and CREATOR) or as JSON (toJson and the two fromJson methods). Parcels carry all
 * six fields; the JSON form leaves out description.
 */
package com.renritor.yise.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.yise.utils.QLog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSUser implements Parcelable, Serializable {

    public String avatarUrl;
    public String nickName;
    public String uid;
    public String uname;
    public String description;
    /**
     * Account source, one of the USER_TYPE_ constants; getTypeName turns it into a short label.
     */
    public int utype;

    private static final long serialVersionUID = -701220975431788760L;

    public static final int USER_TYPE_NONE = 0;
    public static final int USER_TYPE_SINA = 1;
    public static final int USER_TYPE_TENCENT = 2;
    public static final int USER_TYPE_RENREN = 3;
    public static final int USER_TYPE_MOBILE = 4;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other assigns values to the wrong fields.
     */
    public static Creator<SNSUser> CREATOR = new Creator<SNSUser>() {

        @Override
        public SNSUser createFromParcel(Parcel source) {
            SNSUser ut = new SNSUser();
            ut.avatarUrl = source.readString();
            ut.nickName = source.readString();
            ut.utype = source.readInt();
            ut.uid = source.readString();
            ut.uname = source.readString();
            ut.description = source.readString();
            return ut;
        }

        @Override
        public SNSUser[] newArray(int size) {
            return new SNSUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeString(nickName);
        dest.writeInt(utype);
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(description);
    }

    /**
     * Missing keys give empty strings and utype 0, which is USER_TYPE_NONE; description stays null
     * because the JSON form has no key for it.
     */
    public static SNSUser fromJson(JSONObject json) throws JSONException {
        SNSUser ut = new SNSUser();
        ut.uid = json.optString("uid");
        ut.uname = json.optString("name");
        ut.utype = json.optInt("utype");
        ut.nickName = json.optString("nick");
        ut.avatarUrl = json.optString("head");
        return ut;
    }

    /**
     * Returns null rather than throwing when the text is not a valid JSON object, so callers must
     * check the result.
     */
    public static SNSUser fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            QLog.LOGD(e.getMessage());
        }
        return null;
    }

    public String toJson() {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("utype", utype);
            // putOpt skips null values, so a null uid writes no key and reads back as an empty
            // string.
            json.putOpt("uid", uid);
            json.putOpt("name", uname);
            json.putOpt("nick", nickName);
            json.putOpt("head", avatarUrl);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public String getTypeName(){
        // USER_TYPE_NONE, USER_TYPE_MOBILE and unknown values all fall through to "other"; for
        // example, utype 4 returns "other".
        String ret = "other";
        switch (utype) {
            case USER_TYPE_SINA:
                ret = "sina";
                break;
            case USER_TYPE_TENCENT:
                ret = "qq";
                break;
            case USER_TYPE_RENREN:
                ret = "renren";
                break;
            default:
                break;
        }
        return ret;
    }
}
