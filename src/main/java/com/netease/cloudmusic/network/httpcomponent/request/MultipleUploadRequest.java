/*
 * Builds a multipart form POST that holds ordinary fields plus any number of files from a
 * MultipleUploadEntity. generateRequestBody first merges the entity's params into mParams and lets
 * the base class build the body. It copies that body's fields into a new multipart form, then adds
 * one file part per UploadFile. A preset mRequestBody bypasses all of this.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.model.MultipleUploadEntity;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipleUploadRequest extends PostRequest<MultipleUploadRequest> {

    /**
     * Null when built from a plain URL; then only ordinary params are sent, with no files.
     */
    private MultipleUploadEntity mMultipleUploadEntity;

    public MultipleUploadRequest(String urlWithoutQuery) {
        super(urlWithoutQuery);
    }

    public MultipleUploadRequest(MultipleUploadEntity multipleUploadEntity) {
        // The entity must be non-null, because its url is read before the field is set.
        super(multipleUploadEntity.url);
        mMultipleUploadEntity = multipleUploadEntity;
    }

    @Override
    public RequestBody generateRequestBody() {
        if (mRequestBody != null) {
            return mRequestBody;
        }
        if (mMultipleUploadEntity != null) {
            // This must come before super.generateRequestBody so the entity's params are part of
            // the base body copied below.
            mParams.put(mMultipleUploadEntity.params);
        }
        MultipartBody.Builder multipartBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = super.generateRequestBody();

        if (requestBody instanceof FormBody) {                  // requestBody 是FormBody的实例，取出所有参数，然后添加到multipartBodybuilder 中
            FormBody formBody = (FormBody) requestBody;
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                String key = formBody.name(i);
                String param = formBody.value(i);
                multipartBodybuilder.addPart(MultipartBody.Part.createFormData(key, param));
            }
        } else if (requestBody instanceof MultipartBody) {  // requestBody 是MultipartBody 的实例，所有参数会被包含到parts 中，所以直接将parts 添加到multipartBodybuilder中
            MultipartBody multipartBody = (MultipartBody) requestBody;
            List<MultipartBody.Part> parts = multipartBody.parts();

            if (!parts.isEmpty()) {
                for (MultipartBody.Part part : parts) {
                    if (part != null) {
                        multipartBodybuilder.addPart(part);
                    }
                }
            }
        } else {                                               // requestBody既不是FormBody也不是MultipartBody的实例，默认它包含了所有的参数键值对，将它直接添加到multipartBodybuilder
            multipartBodybuilder.addPart(requestBody);
        }

        List<MultipleUploadEntity.UploadFile> uploadFiles = mMultipleUploadEntity != null ? mMultipleUploadEntity.uploadFiles : null;
        if(uploadFiles != null && !uploadFiles.isEmpty()) {
            for(MultipleUploadEntity.UploadFile uploadFile : uploadFiles) {
                // Each file becomes a part with field name type, file name name and the parsed
                // content type; MediaType.parse yields null for an unreadable type, which leaves
                // the part without a content type.
                multipartBodybuilder.addFormDataPart(uploadFile.type, uploadFile.name,
                        RequestBody.create(MediaType.parse(uploadFile.contentType), uploadFile.file));
            }
        }
        return multipartBodybuilder.build();
    }

}
