package com.netease.cloudmusic.core.upload;

/**
 * One file's place in the object store: bucket and object name, the upload token, the file id the
 * API gave, the file's md5 and the store's resume context.
 */
public class UploadObject {
    private String bucketName;
    private String objectName;
    private String token;
    private long fileId;
    private String md5;
    private String context;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "UploadObject{bucket='" + bucketName + "', object='" + objectName + "', fileId=" + fileId
                + ", md5='" + md5 + "', context='" + context + "'}";
    }
}
