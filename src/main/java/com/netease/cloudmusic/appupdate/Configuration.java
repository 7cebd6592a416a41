/*
 * Holds the update settings fixed at build time, and reads and writes the latest server update
 * info in a SharedPreferences store. saveUpdateInfo records a fetched response, and the getters
 * read it back with defaults, so the APK path, URL and MD5 follow whatever was saved last. The
 * file-path methods combine apkDir, an application name and the saved version name. The version
 * checks compare the saved version code with the installed app's code or with the last reminded
 * code.
 */
package com.netease.cloudmusic.appupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.appupdate.meta.UpdateInfo;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.log.DebugLogUtils;

import java.io.File;

/**
 * General configuration data.
 */

public final class Configuration {
    @NonNull
    private final UpdatePattern updatePattern;
    private final int notiId;
    private final int notiIcon;
    private final String defaultDownloadUrl;
    @NonNull
    private final String apkDir;
    private final String apkUpdateInfoApi;
    @NonNull
    private final SharedPreferences mUpdateInfoSp;
    private final String appName;

    /**
     * Copies the builder's values as they are, with no checks or defaults.
     */
    private Configuration(Builder builder) {
        this.updatePattern = builder.updatePattern;
        this.notiId = builder.notiId;
        this.notiIcon = builder.notiIcon;
        this.defaultDownloadUrl = builder.defaultDownloadUrl;
        this.apkDir = builder.apkDir;
        this.apkUpdateInfoApi = builder.apkUpdateInfoApi;
        this.mUpdateInfoSp = builder.mUpdateInfoSp;
        this.appName = builder.appName;
    }

    UpdatePattern getUpdatePattern() {
        return updatePattern;
    }

    public int getNotiId() {
        return notiId;
    }

    public int getNotiIcon() {
        return notiIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getDefaultDownloadUrl() {
        return defaultDownloadUrl;
    }

    public String getApkUpdateInfoApi() {
        return apkUpdateInfoApi;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getApkDir() {
        return this.apkDir;
    }

    /**
     * Uses the application-wide context from ApplicationWrapper, and the name follows the saved
     * version name at the time of the call.
     */
    public File getApkFile() {
        return new File(getApkFilePath(ApplicationWrapper.getInstance()));
    }

    public File getApkTempFile() {
        return new File(getTempApkFilePath(ApplicationWrapper.getInstance()));
    }

    public String getApkFilePath(Context context) {
        return getFilePath(context) + ".apk";
    }

    public String getTempApkFilePath(Context context) {
        return getFilePath(context) + ".temp";
    }

    /**
     * For example, with apkDir "/sdcard/update", getApplicationName returning "Music" and a saved
     * version name "2.1.0", this gives "/sdcard/update/Music_2.1.0", and callers add ".apk" or
     * ".temp"; before anything is saved the version part is "1.0.0".
     */
    private String getFilePath(Context mContext) {
        return apkDir + File.separator + UpdateAPKVersionUtils.getApplicationName(appName, mContext) + "_"
                + getLatestVersionName();
    }

    public String getLatestVersionName() {
        return mUpdateInfoSp.getString(Constants.APK_VERSION_NAME, "1.0.0");
    }

    public int getLatestVersionCode() {
        return mUpdateInfoSp.getInt(Constants.APK_VERSION_CODE, 0);
    }

    public String getLatestAPKMD5() {
        return mUpdateInfoSp.getString(Constants.APK_MD5, "");
    }

    public boolean isForceVersion() {
        return mUpdateInfoSp.getBoolean(Constants.APK_FORCE_UPDATE, false);
    }

    public boolean needRemindUpdateVersion() {
        // Example: a saved version code of 120 with a remind code of 0 gives true; once
        // updateLastRemindUpdateVersionTimeAndCode stores 120 it gives false until a higher code
        // such as 121 is saved.
        return getLatestVersionCode() > getRemindUpdateCode();
    }

    private int getRemindUpdateCode() {
        return mUpdateInfoSp.getInt(Constants.APK_REMIND_VERSION_CODE, 0);
    }

    public String getLatestVersionContent() {
        return mUpdateInfoSp.getString(Constants.APK_UPDATE_CONTENT, "");
    }

    public String getLatestVersionTitle() {
        return mUpdateInfoSp.getString(Constants.APK_UPDATE_TITILE, "");
    }

    public String getLatestAPKUrl() {
        // Falls back to the default URL when nothing has been saved.
        return mUpdateInfoSp.getString(Constants.APK_UPDATE_URL, getDefaultDownloadUrl());
    }

    public void updateLastRemindUpdateVersionTimeAndCode() {
        DebugLogUtils.log(AbsUpdateManager.TAG, "remind update");
        // Storing the current latest code is what keeps needRemindUpdateVersion false until a
        // newer version code arrives.
        mUpdateInfoSp.edit().putLong(Constants.APK_REMIND_TIME, System.currentTimeMillis()).putInt(
                Constants.APK_REMIND_VERSION_CODE, getLatestVersionCode()).apply();
    }

    public boolean needUpdateVersionByRemoteConfig() {
        return mUpdateInfoSp.getBoolean(Constants.APK_NEED_POPUP_UPDATE_DIALOG, false);
    }

    public void saveUpdateInfo(final UpdateInfo updateInfo) {
        DebugLogUtils.log("saveUpdateInfo", updateInfo);

        // apply updates the in-memory values at once, so FetchUpdateInfoTask can call
        // hasNewVersion straight after this and see the new values.
        mUpdateInfoSp.edit().putBoolean(Constants.APK_FORCE_UPDATE, updateInfo.getForceUpdate()).putInt(
                Constants.APK_VERSION_CODE, updateInfo.getVersionCode()).putString(Constants.APK_UPDATE_CONTENT,
                updateInfo.getUpdateContent()).putString(Constants.APK_UPDATE_TITILE, updateInfo.getUpdateTitle())
                .putString(Constants.APK_VERSION_NAME,
                        updateInfo.getVersionName())
                .putString(Constants.APK_UPDATE_URL, TextUtils.isEmpty(updateInfo.getUpdateUrl()) ? getDefaultDownloadUrl() : updateInfo.getUpdateUrl()
                )
                .putString(Constants.APK_MD5,
                        updateInfo.getMd5()).putBoolean(Constants.APK_NEED_POPUP_UPDATE_DIALOG,
                        updateInfo.getNeedPopUp()).apply();
    }

    public boolean hasNewVersion() {
        // Compares the saved code with the installed app's version code; with nothing saved, the
        // saved code is 0, so the result is false for any non-negative installed code.
        return getLatestVersionCode() > UpdateAPKVersionUtils.getAppVersionCode(ApplicationWrapper.getInstance());
    }

    public boolean hasNewVersionApkCheckByMd5() {
        // True only when a newer version exists and UpdateAPKVersionUtils confirms the APK file
        // against the saved MD5.
        return this.hasNewVersion() && UpdateAPKVersionUtils.checkHasFileByMd5(getLatestAPKMD5(), getApkFile(), true);
    }

    @Override
    public String toString() {
        return "Configuration{\n" +
                " updatePattern=" + updatePattern + "\n" +
                " notiId=" + notiId + "\n" +
                " apkDir='" + apkDir + "\n" +
                " notiIcon=" + notiIcon + "\n" +
                " defaultDownloadUrl='" + defaultDownloadUrl + "\n" +
                " appName='" + appName + "\n" +
                " apkUpdateInfoApi='" + apkUpdateInfoApi + "\n" +
                " mUpdateInfoSp=" + mUpdateInfoSp +
                '}';
    }

    public boolean isWifiDownloadFisrtPattern() {
        // Lets callers outside the package test for the Wi-Fi pattern, since getUpdatePattern is
        // package-private.
        return this.updatePattern == UpdatePattern.WifiDownloadFirst;
    }

    /**
     * Fluent builder; every setter is optional, and unset values stay null or zero.
     */
    public static final class Builder {
        private UpdatePattern updatePattern;
        private int notiId;
        private int notiIcon;
        private String defaultDownloadUrl;
        private String apkDir;
        private String apkUpdateInfoApi;
        private SharedPreferences mUpdateInfoSp;
        private String appName;

        private Builder() {
        }

        public Builder withUpdatePattern(UpdatePattern val) {
            updatePattern = val;
            return this;
        }

        public Builder withNotiId(int val) {
            notiId = val;
            return this;
        }

        public Builder withAppName(String val) {
            appName = val;
            return this;
        }

        public Builder withApkApi(String val) {
            apkUpdateInfoApi = val;
            return this;
        }

        public Builder withApkDir(String val) {
            apkDir = val;
            return this;
        }

        public Builder withNotiIcon(int val) {
            notiIcon = val;
            return this;
        }

        public Builder withDefaultDownloadUrl(String val) {
            defaultDownloadUrl = val;
            return this;
        }

        public Builder withMUpdateInfoSp(SharedPreferences val) {
            mUpdateInfoSp = val;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
