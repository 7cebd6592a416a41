/*
 * Describes a single-body upload and turns it into an OkHttp RequestBody. generateRequestBody
 * checks the sources in a fixed order: a byte array first, then an input stream, then a file. If
 * several sources are set, only the first one present is used.
 */
package com.netease.cloudmusic.network.model;

import android.text.TextUtils;

import com.netease.cloudmusic.network.httpcomponent.body.CloudMusicInputStreamRequestBody;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadEntity {
    public String url;
    public File file;
    public String type;
    public String name;
    public byte[] data;
    public String contentType;
    public InputStream inputStream;

    private UploadEntity(Builder builder){
        this.url = builder.url;
        this.file = builder.file;
        this.type = builder.type;
        this.name = builder.name;
        this.data = builder.data;
        this.contentType = builder.contentType;
        this.inputStream = builder.inputStream;
    }

    /**
     * Returns null when none of data, inputStream or file is set. Only the stream branch falls
     * back to application/octet-stream for an empty content type; the byte and file branches parse
     * contentType as given.
     */
    public RequestBody generateRequestBody(){
        RequestBody body = null;
        if (data != null){
            body = RequestBody.create(MediaType.parse(contentType), data);
        } else  if (inputStream != null){
            String contentType = TextUtils.isEmpty(this.contentType) ? "application/octet-stream" : this.contentType;
            return CloudMusicInputStreamRequestBody.create(MediaType.parse(contentType), inputStream);
        } else if (file != null){
            body = RequestBody.create(MediaType.parse(contentType), file);
        }

        return body;
    }

    public final static class Builder {
        private String url;
        private File file;
        private String type;
        private String name;
        private String contentType;
        private byte[] data;
        private InputStream inputStream;

        /**
         * Defaults type to file and name to newfile, so both are set even if their setters are
         * never called.
         */
        public Builder() {
            type = "file";
            name = "newfile";
        }

        public Builder url(String val) {
            url = val;
            return this;
        }


        public Builder file(File val) {
            file = val;
            return this;
        }


        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder data(byte[] val) {
            this.data = val;
            return this;
        }

        public Builder contentType(String val) {
            this.contentType = val;
            return this;
        }

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public UploadEntity build() {
            return new UploadEntity(this);
        }
    }
}
