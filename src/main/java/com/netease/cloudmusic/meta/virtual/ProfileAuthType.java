/*
 * Models one authentication entry of a user profile: a numeric type, a description and optional
 * tags, parsed from JSON singly or as an array. Static predicates sort a type code into ranges,
 * and the instance predicates apply them to the stored type. fromJsons parses each array element
 * through fromJson.
 */
package com.netease.cloudmusic.meta.virtual;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAuthType implements Serializable {

    private static final long serialVersionUID = -2142179618347826908L;

    //0,普通用户;
    // 4,音乐人;
    // 200-299,达人;
    // 300,云村管理员
    private int type;

    private String desc;

    private List<String> tags;

    public static boolean isMusician(int type) {
        return type == 4;
    }

    /**
     * Covers 1 to 99 except 4, so a musician is never also counted as a big V.
     */
    public static boolean isBigV(int type) {
        return type != 4 && type > 0 && type < 100;
    }

    /**
     * 百名原力达人类型范围
     */
    public static boolean isTalent(int type) {
        return type >= 200 && type < 300;
    }

    /**
     * Matches 0, 100 to 199 and anything above 300. For example, 150 and 301 are common, while 4,
     * 50, 250 and 300 fall in other groups. Negative codes match none of the five checks.
     */
    public static boolean isCommonOrUnknow(int type) {
        return type == 0 || (type >= 100 && type < 200) ||  type > 300;
    }

    public static boolean isCommunityManager(int type) {
        return type == 300;
    }

    public boolean isMusician() {
        return isMusician(type);
    }

    public boolean isBigV() {
        return isBigV(type);
    }

    public boolean isTalent() {
        return isTalent(type);
    }

    public boolean isCommonOrUnknow() {
        return isCommonOrUnknow(type);
    }

    public boolean isCommunityManager() {
        return isCommunityManager(type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Returns null for null input. The type key is required, and getInt throws JSONException when
     * it is missing or not a number; desc and tags are optional.
     */
    public static ProfileAuthType fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }
        ProfileAuthType authType = new ProfileAuthType();
        authType.setType(obj.getInt("type"));
        if (!obj.isNull("desc")) {
            authType.setDesc(obj.getString("desc"));
        }
        if (!obj.isNull("tags")) {
            JSONArray authArr = obj.optJSONArray("tags");
            // An empty tags array leaves tags null, the same as a missing key, so callers see null
            // rather than an empty list.
            if (authArr != null && authArr.length() > 0) {
                List<String> tags = new ArrayList<String>();
                for (int j = 0; j < authArr.length(); j++) {
                    String tag = authArr.getString(j);
                    tags.add(tag);
                }
                authType.setTags(tags);
            }
        }
        return authType;
    }

    /**
     * Null or empty input gives null, not an empty list. An element that is not an object makes
     * getJSONObject throw, which aborts the whole parse.
     */
    public static List<ProfileAuthType> fromJsons(JSONArray arr) throws JSONException {
        if (arr == null || arr.length() == 0) {
            return null;
        }
        List<ProfileAuthType> authTypes = new ArrayList<ProfileAuthType>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            ProfileAuthType authType = fromJson(obj);
            if (authType != null)
                authTypes.add(authType);
        }
        return authTypes;
    }
}
