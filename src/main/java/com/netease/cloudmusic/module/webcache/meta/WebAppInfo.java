/*
 * Describes one resource package, both as stored locally and as returned by the version checker:
 * its id and version, full and diff download URLs with their md5 values, a state code, a preload
 * flag, the owning project and app ids, and per-page API configs. Being Serializable, it can
 * travel inside DownloadData parcels and load-step Bundles. CheckUpdateTask reads state to choose
 * between download and deletion, and uses appID to pick the getMPResPath or getCommonResPath
 * location.
 */
package com.netease.cloudmusic.module.webcache.meta;

import java.io.Serializable;
import java.util.List;

/**
 * 资源包描述实体
 */

public class WebAppInfo implements Serializable {
    /**
     * Fixed so that objects serialized under this class can still be read back; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7717380816528867084L;

    private String projectID;
    private String resID;           // 资源包id
    private String resVersion;      // 资源包的版本号
    /**
     * Stored as an int and compared with IS_NEED_PRE_LOAD, so any value other than 1 reads as
     * false in isNeedPreLoad().
     */
    private int isNeedPreLoad;      // 是否需要预拉
    private String fullMd5;         // 全量包的md5
    private String fullUrl;         // 全量包的下载url
    private String diffUrl;         // diff包的下载url
    private String diffMd5;         // diff包的md5
    /**
     * One of the WEBAPP_STATE_* codes; a new instance starts at 0, which equals
     * WEBAPP_STATE_AVAILABLE.
     */
    private int state;
    private String appID;
    /**
     * During a full update, CheckUpdateTask stamps this package's resVersion onto each PageConfig.
     */
    private List<PageConfig> apiConfig;

    public WebAppInfo() {

    }

    /**
     * Copies only the nine builder fields, so projectID and apiConfig stay null until their
     * setters are called.
     */
    private WebAppInfo(Builder builder) {
        resID = builder.resID;
        resVersion = builder.resVersion;
        state = builder.state;
        fullMd5 = builder.fullMd5;
        fullUrl = builder.fullUrl;
        diffUrl = builder.diffUrl;
        diffMd5 = builder.diffMd5;
        isNeedPreLoad = builder.isNeedPreLoad;
        appID = builder.appID;
    }


    /**
     * AVAILABLE (0) leaves a package alone, NEED_UPDATE (1) makes CheckUpdateTask queue a
     * download, and UNAVAILABLE (2) makes it delete local files and skip the package in the
     * full-update bookkeeping.
     */
    public static final int WEBAPP_STATE_AVAILABLE = 0;

    public static final int WEBAPP_STATE_NEED_UPDATE = 1;

    public static final int WEBAPP_STATE_UNAVAILABLE = 2;

    public static final int IS_NEED_PRE_LOAD = 1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    public String getFullMd5() {
        return fullMd5;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setFullMd5(String fileMd5) {
        this.fullMd5 = fileMd5;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fileUrl) {
        this.fullUrl = fileUrl;
    }

    public void setDiffUrl(String patchUrl) {
        this.diffUrl = patchUrl;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public String getResID() {
        return resID;
    }

    public String getResVersion() {
        return resVersion;
    }

    public String getAppID() {
        return appID;
    }

    public void setDiffMd5(String diffMd5) {
        this.diffMd5 = diffMd5;
    }

    public String getDiffMd5() {
        return diffMd5;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    /**
     * True only for exactly 1; for example, 0 and 2 both give false.
     */
    public boolean isNeedPreLoad() {
        return isNeedPreLoad == IS_NEED_PRE_LOAD;
    }

    public int getIsNeedPreLoad() {
        return isNeedPreLoad;
    }

    public void setNeedPreLoad(int needPreLoad) {
        isNeedPreLoad = needPreLoad;
    }

    public List<PageConfig> getApiConfig() {
        return apiConfig;
    }

    public void setApiConfig(List<PageConfig> apiConfig) {
        this.apiConfig = apiConfig;
    }

    /**
     * 构造器模式生成WebAppInfo
     */
    public static class Builder {
        /**
         * The builder mirrors the outer fields except projectID and apiConfig; unset ints default
         * to 0, so a built object is AVAILABLE and not preloaded unless setState and
         * setIsNeedPreLoad are called.
         */
        private String resID;           // 资源包id
        private String resVersion;      // 资源包的版本号
        private int state;              // 资源包状态
        private int isNeedPreLoad;      // 是否需要预拉
        private String fullUrl;         // 全量包的下载url
        private String diffUrl;
        private String fullMd5;         // 全量包的md5
        private String diffMd5;
        private String appID;

        public Builder setResID(String resId) {
            this.resID = resId;
            return this;
        }

        public Builder setResVersion(String resVersion) {
            this.resVersion = resVersion;
            return this;
        }

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setFullMd5(String fullMd5) {
            this.fullMd5 = fullMd5;
            return this;
        }

        public Builder setFullUrl(String fullUrl) {
            this.fullUrl = fullUrl;
            return this;
        }

        public Builder setDiffMd5(String diffMd5) {
            this.diffMd5 = diffMd5;
            return this;
        }

        public Builder setIsNeedPreLoad(int isNeedPreLoad) {
            this.isNeedPreLoad = isNeedPreLoad;
            return this;
        }

        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        public String getDiffUrl() {
            return this.diffUrl;
        }

        public Builder setDiffUrl(String diffUrl) {
            this.diffUrl = diffUrl;
            return this;
        }

        /**
         * Each call makes a new WebAppInfo from the current builder values, so one builder can
         * produce several instances.
         */
        public WebAppInfo build() {
            return new WebAppInfo(this);
        }
    }
}
