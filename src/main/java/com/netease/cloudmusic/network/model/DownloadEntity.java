/*
 * Carries the settings of one file download and performs the steps that follow it. getConverter
 * picks the converter that processes the response, makeDestFile moves the finished temporary file
 * to its final place, and deleteTempFileOnFail cleans up after a failed result. Instances come
 * only from Builder, whose fields are copied one to one, with deleteTempFileOnFail defaulting to
 * true.
 */
package com.netease.cloudmusic.network.model;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.network.convert.DownloadConverter;
import com.netease.cloudmusic.network.convert.UnZipDownloadConverter;
import com.netease.cloudmusic.utils.FileUtils;

import java.io.File;

public class DownloadEntity {

    public String url;
    public String md5;
    public File tempfile;
    public Object object;
    public String destFileDir;
    public String destFileName;
    public long totalFileLength;
    public boolean needUnZip;
    public MIME_TYPE mimeType;
    public boolean deleteTempFileOnFail = true;//默认true

    private DownloadEntity(Builder builder) {
        url = builder.url;
        md5 = builder.md5;
        tempfile = builder.tempfile;
        object = builder.object;
        destFileDir = builder.destFileDir;
        destFileName = builder.destFileName;
        totalFileLength = builder.totalFileLength;
        mimeType = builder.mimeType;
        deleteTempFileOnFail = builder.deleteTempFileOnFail;
        needUnZip = builder.needUnZip;
    }

    @Override
    public String toString() {
        return "DownloadEntity{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", tempfile=" + tempfile +
                ", object=" + object +
                ", destFileDir='" + destFileDir + '\'' +
                ", destFileName='" + destFileName + '\'' +
                ", totalFileLength=" + totalFileLength +
                ", needUnZip=" + needUnZip +
                ", mimeType=" + mimeType +
                ", deleteTempFileOnFail=" + deleteTempFileOnFail +
                '}';
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns 0 when no temporary file is set; otherwise it returns the current length on disk,
     * which is also 0 for a file that does not exist.
     */
    public long getTempFileLength() {
        return tempfile == null ? 0 : tempfile.length();
    }

    /**
     * Gives the enum constant's name, or null when no type was set.
     */
    public String getMimeType() {
        return mimeType == null ? null : mimeType.name();
    }

    public boolean checkMimeType(String newMime) {
        return true;//no check now
    }

    /**
     * Moves temp to destFileDir/destFileName and returns the file where the data ends up. If the
     * two paths are equal, temp is returned untouched so that it is not deleted below. An existing
     * destination is deleted first, then a rename is tried. If the rename fails the file is copied
     * and temp deleted; if the copy also fails, temp is returned, so callers can detect failure by
     * comparing the result with temp.
     */
    public File makeDestFile(File temp) {
        NeteaseMusicConst.checkDir(destFileDir);
        File destFile = new File(destFileDir, destFileName);
        if (destFile.equals(temp)) {
            return temp;
        }
        if (destFile.exists()) {
            destFile.delete();
        }
        if (!temp.renameTo(destFile)) {
            if (!FileUtils.copy(temp, destFile, true)) {
                return temp;
            }
            temp.delete();
        }
        return destFile;
    }

    /**
     * Deletes the file named in the result, not the tempfile field, and only when the flag is set;
     * returns whether a file was deleted.
     */
    public boolean deleteTempFileOnFail(DownloadResult result) {
        File file = result.file;
        if (deleteTempFileOnFail && file != null) {
            return file.delete();
        }
        return false;
    }

    /**
     * A new converter is made on each call, the unzip variant when needUnZip is set.
     */
    public DownloadConverter getConverter() {
        if (needUnZip) {
            return new UnZipDownloadConverter(this);
        } else {
            return new DownloadConverter(this);
        }
    }

    public final static class Builder {
        private String url;
        private String md5;
        private File tempfile;
        private Object object;
        private String destFileDir;
        private String destFileName;
        private long totalFileLength;
        public boolean needUnZip;
        private MIME_TYPE mimeType;
        private boolean deleteTempFileOnFail = true; //默认true

        public Builder() {

        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder needUnZip(boolean val) {
            needUnZip = val;
            return this;
        }

        public Builder md5(String val) {
            md5 = val;
            return this;
        }

        public Builder tempfile(File val) {
            tempfile = val;
            return this;
        }

        public Builder object(Object val) {
            object = val;
            return this;
        }

        public Builder destFileDir(String val) {
            destFileDir = val;
            return this;
        }

        public Builder destFileName(String val) {
            destFileName = val;
            return this;
        }

        public Builder deleteTempFileOnFail(boolean val) {
            deleteTempFileOnFail = val;
            return this;
        }

        public Builder totalFileLength(long val) {
            totalFileLength = val;
            return this;
        }

        public Builder mimeType(MIME_TYPE val) {
            mimeType = val;
            return this;
        }

        public DownloadEntity build() {
            return new DownloadEntity(this);
        }
    }
}
