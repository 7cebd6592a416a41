/*
 * Holds one answer of the version check as plain fields. The fields are filled from JSON and read
 * only through getters; with no setters here, an instance is not changed after parsing.
 */
package com.netease.cloudmusic.appupdate.meta;

/**
 * Body of the version api (Constants.APK_UPDATE_API), read by the api Retrofit's JSON converter.
 * code 200 means the fields below are valid.
 */
public class UpdateInfo {
    private int code;
    private int versionCode;
    private String versionName;
    private String updateTitle;
    private String updateContent;
    private String updateUrl;
    private String md5;
    /**
     * Reads false when the JSON leaves it out, as needPopUp does.
     */
    private boolean forceUpdate;
    private boolean needPopUp;

    public int getCode() {
        return code;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getMd5() {
        return md5;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public boolean getNeedPopUp() {
        return needPopUp;
    }

    @Override
    public String toString() {
        // Lists every field, the update text and the download URL included, for logging.
        return "UpdateInfo{code=" + code + ", versionCode=" + versionCode + ", versionName='" + versionName
                + "', updateTitle='" + updateTitle + "', updateContent='" + updateContent + "', updateUrl='"
                + updateUrl + "', md5='" + md5 + "', forceUpdate=" + forceUpdate + ", needPopUp=" + needPopUp + '}';
    }
}
