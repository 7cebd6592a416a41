/*
 * Uploads one entity as a multipart form POST and reports upload progress. generateRequestBody
 * copies the base body's fields into a multipart form and appends the entity's own part, unless a
 * preset mRequestBody is returned instead. wrapRequestBody wraps the final body so bytes written
 * can be counted. When the callback is an UploadCallback, each progress step is posted to the UI
 * thread.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.UploadCallback;
import com.netease.cloudmusic.network.httpcomponent.body.CloudMusicProgressRequestBody;
import com.netease.cloudmusic.network.model.UploadEntity;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadRequest extends PostRequest<UploadRequest> {

    /**
     * Null for the plain-URL constructor; then only ordinary fields are sent.
     */
    protected UploadEntity mUploadEntity;

    public UploadRequest(String urlWithoutQuery) {
        super(urlWithoutQuery);
    }

    public UploadRequest(UploadEntity uploadEntity) {
        // uploadEntity must be non-null, since its url is read first.
        super(uploadEntity.url);
        mUploadEntity = uploadEntity;
    }

    @Override
    public RequestBody generateRequestBody() {
        if (mRequestBody != null) {
            return mRequestBody;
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

            // Parts are null-checked here, and null entries are skipped.
            if (parts != null && !parts.isEmpty()) {
                for (MultipartBody.Part part : parts) {
                    if (part != null) {
                        multipartBodybuilder.addPart(part);
                    }
                }
            }
        } else {                                               // requestBody既不是FormBody也不是MultipartBody的实例，默认它包含了所有的参数键值对，将它直接添加到multipartBodybuilder
            multipartBodybuilder.addPart(requestBody);
        }

        if (mUploadEntity != null) {
            // The entity builds its own part body, under field name type and file name name.
            multipartBodybuilder.addFormDataPart(mUploadEntity.type, mUploadEntity.name,
                    mUploadEntity.generateRequestBody());
        }
        return multipartBodybuilder.build();
    }

    @Override
    public RequestBody wrapRequestBody(RequestBody requestBody) {
        // The wrapping always happens, but progress is only reported when the callback is an
        // UploadCallback.
        CloudMusicProgressRequestBody cloudMusicProgressRequestBody = new CloudMusicProgressRequestBody(requestBody);
        if (mCallback != null && mCallback instanceof UploadCallback) {
            cloudMusicProgressRequestBody.setListener(new CloudMusicProgressRequestBody.Listener() {
                @Override
                public void onRequestProgress(final long bytesWritten, final long contentLength, final long networkSpeed) {
                    // Each step is posted through postUI, so uploadProgress runs there rather than
                    // on the writing thread; the fraction for 512 of 2048 bytes is 0.25, and a
                    // contentLength of 0 gives NaN or Infinity, not an exception.
                    CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
                        @Override
                        public void run() {
                            ((UploadCallback) mCallback).uploadProgress(bytesWritten, contentLength,
                                    bytesWritten * 1.0f / contentLength, networkSpeed);
                        }
                    });
                }
            });
        }
        return cloudMusicProgressRequestBody;
    }
}
