/*
 * Carries one resource-package download job from CheckUpdateTask to DownloadPatchTask: the URL and
 * md5 to fetch, whether the file is a diff, and the paths used by the download, patch or gunzip,
 * delete and untar steps. It is Parcelable, so the Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, and the WebAppInfo travels as a Serializable.
 */
package com.netease.cloudmusic.module.webcache.meta;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 下载实体
 */
public class DownloadData implements Parcelable {
    private String md5;                  // 下载文件的md5
    private String targetFilePath;       // 下载资源的目标路径
    private String downloadUrl;          // 下载资源的url
    /**
     * When true, md5 and downloadUrl describe the diff package, and oldTarPath names the local tar
     * it is patched against.
     */
    private boolean isNeedDiff;          // 是否需要diff合成
    private String resID;                // 下载资源的resID
    private String tmpDownloadPath;      // 文件临时下载路径
    private String targetTarPath;        // 目标tar包路径
    /**
     * Set only on the diff path in CheckUpdateTask; stays null for full downloads.
     */
    private String oldTarPath;           // 旧的tar包路径

    /**
     * Holds the new WebAppInfo and is reached through getRes and setRes; DownloadPatchTask puts it
     * into each step's transaction Bundle.
     */
    private Serializable webAppInfo;        // 资源包信息

    public String getOldTarPath() {
        return oldTarPath;
    }

    public void setOldTarPath(String oldTarPath) {
        this.oldTarPath = oldTarPath;
    }

    public String getTargetTarPath() {
        return targetTarPath;
    }

    public void setTargetTarPath(String targetTarPath) {
        this.targetTarPath = targetTarPath;
    }

    public boolean isNeedDiff() {
        return isNeedDiff;
    }

    public void setNeedDiff(boolean needDiff) {
        isNeedDiff = needDiff;
    }

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Serializable getRes() {
        return webAppInfo;
    }

    public void setRes(Serializable webAppInfo) {
        this.webAppInfo = webAppInfo;
    }

    public String getTmpDownloadPath() {
        return tmpDownloadPath;
    }

    public void setTmpDownloadPath(String tmpDownloadPath) {
        this.tmpDownloadPath = tmpDownloadPath;
    }

    public DownloadData() {}

    /**
     * Reads nine values in write order, and the boolean comes back from an int, so 1 gives true
     * and 0 gives false. A new field has to be added at the same position here and in
     * writeToParcel.
     */
    public DownloadData(Parcel in){
        md5 = in.readString();
        targetFilePath = in.readString();
        downloadUrl = in.readString();
        isNeedDiff = in.readInt() != 0;
        resID = in.readString();
        tmpDownloadPath = in.readString();
        targetTarPath = in.readString();
        oldTarPath = in.readString();
        webAppInfo = in.readSerializable();
    }

    public static final Creator<DownloadData> CREATOR = new Creator<DownloadData>() {
        @Override
        public DownloadData createFromParcel(Parcel source) {
            return new DownloadData(source);
        }

        @Override
        public DownloadData[] newArray(int size) {
            return new DownloadData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(md5);
        dest.writeString(targetFilePath);
        dest.writeString(downloadUrl);
        // The flag is stored as an int, 1 for true and 0 for false, matching readInt() != 0 on the
        // way back.
        dest.writeInt(isNeedDiff ? 1 : 0);
        dest.writeString(resID);
        dest.writeString(tmpDownloadPath);
        dest.writeString(targetTarPath);
        dest.writeString(oldTarPath);
        dest.writeSerializable(webAppInfo);
    }
}
