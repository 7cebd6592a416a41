/*
 * Records the outcome of a download: the file, its MD5, length, MIME type and a result code
 * matching one of the RESULT_ constants, built through Builder. isSuccess is true only for
 * RESULT_SUCCESS, so a Builder left without a resultCode yields 0, which counts as success.
 */
package com.netease.cloudmusic.network.model;

import androidx.annotation.NonNull;

import java.io.File;

public class DownloadResult {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FILELENGTH_FAIL = 1;
    public static final int RESULT_MD5_FAIL = 2;
    public static final int RESULT_MIME_FAIL = 3;

    @NonNull
    public File file;
    public String md5;
    public long filelength;
    public String mimeType;
    public int resultCode;

    private DownloadResult(Builder builder) {
        file = builder.file;
        md5 = builder.md5;
        filelength = builder.filelength;
        mimeType = builder.mimeType;
        resultCode = builder.resultCode;
    }

    /**
     * Sets the code to 2, after which isSuccess returns false.
     */
    public void setFileUnzipFail() {
        resultCode = 2;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_SUCCESS;
    }

    @Override
    public String toString() {
        return "DownloadResult{" +
                "file=" + file +
                ", md5='" + md5 + '\'' +
                ", filelength=" + filelength +
                ", mimeType='" + mimeType + '\'' +
                ", resultCode=" + resultCode +
                '}';
    }

    /**
     * Fields start at Java defaults, so an unset file and strings are null and an unset length and
     * code are 0.
     */
    public final static class Builder {
        private File file;
        private String md5;
        private long filelength;
        private String mimeType;
        private int resultCode;

        public Builder() {

        }

        public Builder file(File val) {
            file = val;
            return this;
        }

        public Builder md5(String val) {
            md5 = val;
            return this;
        }

        public Builder filelength(long val) {
            filelength = val;
            return this;
        }

        public Builder mimeType(String val) {
            mimeType = val;
            return this;
        }

        public Builder resultCode(int val) {
            resultCode = val;
            return this;
        }

        public DownloadResult build() {
            return new DownloadResult(this);
        }
    }
}
