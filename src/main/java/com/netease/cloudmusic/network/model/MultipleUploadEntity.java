/*
 * Describes a multipart upload: a URL, a map of form parameters and a list of files, gathered
 * through Builder. build hands the builder's own map and list to the entity, so anything added to
 * the builder afterwards also shows up in entities already built from it.
 */
package com.netease.cloudmusic.network.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleUploadEntity {

    public final String url;

    public final Map<String, Object> params;

    public final List<UploadFile> uploadFiles;

    private MultipleUploadEntity(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.uploadFiles = builder.uploadFiles;
    }

    public static class Builder {
        private String url;
        private Map<String, Object> params;
        private List<UploadFile> uploadFiles;

        public Builder(String url) {
            this.params = new HashMap<>();
            this.uploadFiles = new ArrayList<>();
            this.url = url;
        }

        public Builder addParam(String key, Object value){
            params.put(key, value);

            return this;
        }

        /**
         * Later puts overwrite earlier values for the same key; passing a null map throws
         * NullPointerException.
         */
        public Builder addParams(Map<String, Object> params){
            this.params.putAll(params);

            return this;
        }

        public Builder addFile(UploadFile uploadFile){
            uploadFiles.add(uploadFile);

            return this;
        }

        public Builder addFile(File file, String name){
            uploadFiles.add(UploadFile.create(file, name));

            return this;
        }

        public MultipleUploadEntity build(){
            return new MultipleUploadEntity(this);
        }
    }

    public static class UploadFile {
        public String name;
        public String type;
        public String contentType;
        public File file;

        /**
         * The name argument is stored as contentType, while the part name is taken from the file's
         * own name and type is always file.
         */
        public static UploadFile create(File file, String name){
            UploadFile uploadFile = new UploadFile();
            uploadFile.file = file;
            uploadFile.contentType = name;
            uploadFile.type = "file";
            uploadFile.name = file.getName();

            return uploadFile;
        }
    }
}
