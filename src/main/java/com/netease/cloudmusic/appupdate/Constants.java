/*
 * Collects the SharedPreferences keys that Configuration uses for saved update info, along with
 * the relative API paths for the version check and the APK download.
 */
package com.netease.cloudmusic.appupdate;

public class Constants {
    public static final String SP_KEY = "UpdateInfo";

    public static final String APK_VERSION_NAME = "versionName";
    public static final String APK_VERSION_CODE = "versionCode";
    public static final String APK_UPDATE_URL = "updateUrl";
    public static final String APK_MD5 = "md5";
    public static final String APK_FORCE_UPDATE = "forceUpdate";
    public static final String APK_UPDATE_CONTENT = "updateContent";
    public static final String APK_UPDATE_TITILE = "updateTitle";
    public static final String APK_REMIND_VERSION_CODE = "apkRemindVersionCode";
    public static final String APK_REMIND_TIME = "apkRemindTime";
    public static final String APK_NEED_POPUP_UPDATE_DIALOG = "needPopUp";

    public static final String APK_UPDATE_API = "v1/android/version";
    public static final String APK_DOWNLOAD_URL = "android/download/latest2";

    /**
     * Returns the same path as APK_UPDATE_API.
     */
    public static String getVersionApi(){
        return APK_UPDATE_API;
    }

    public static String getDownloadApi(){
        return APK_DOWNLOAD_URL;
    }
}
