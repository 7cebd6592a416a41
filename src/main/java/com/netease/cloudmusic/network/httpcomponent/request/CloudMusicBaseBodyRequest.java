/*
 * Builds the OkHttp request body for requests that send one, choosing from three sources in fixed
 * order. An explicit RequestBody is used as is. Otherwise, raw content with a media type forms the
 * body, wrapped with the form-encoded params in a multipart form when any params exist. With
 * neither, the params alone become a form body. Each setter overwrites earlier values, so the last
 * call of a kind wins, and subclasses can change which params are sent through prepareParams.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.network.httpcomponent.body.IBody;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 若设置了RequestBody则直接使用；否则由mContent和mMediaType生成请求体，
 * 再将其余的参数统合到一起包装成FormBody，与该请求体一起放入MultipartBody中。
 * </p>
 */
public abstract class CloudMusicBaseBodyRequest<R extends CloudMusicBaseRequest> extends CloudMusicBaseRequest<R> implements IBody<R> {

    /**
     * When set, generateRequestBody returns it unchanged, so content and params are not sent at
     * all.
     */
    protected RequestBody mRequestBody;
    protected String mContent;
    protected MediaType mMediaType;

    public CloudMusicBaseBodyRequest(String url) {
        super(url);
    }

    public CloudMusicBaseBodyRequest(String url, Map<String, ?> requestParams) {
        super(url, requestParams);
    }

    @Override
    public R requestBody(RequestBody requestBody) {
        mRequestBody = requestBody;
        return (R) this;
    }

    @Override
    public R upString(String string) {
        mContent = string;
        // Plain text is assumed; use the two-argument form to choose another media type.
        mMediaType = HttpParams.MEDIA_TYPE_PLAIN;
        return (R) this;
    }

    public R upString(String string, MediaType mediaType) {
        mContent = string;
        mMediaType = mediaType;
        return (R) this;
    }

    @Override
    public R upJson(String json) {
        mContent = json;
        mMediaType = HttpParams.MEDIA_TYPE_JSON;
        return (R) this;
    }

    @Override
    public R upJson(JSONObject jsonObject) {
        // The object is serialized at once, so later changes to it are not sent.
        return upJson(jsonObject.toString());
    }

    @Override
    public R upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    @Override
    public RequestBody generateRequestBody() {
        if (mRequestBody != null) {
            return mRequestBody;
        }

        RequestBody requestBody = null;
        // Content and media type must both be non-null; upString(text, null) therefore falls back
        // to the params form body.
        if (hasMediaTypeBody()) {
            requestBody = RequestBody.create(mMediaType, mContent);
        }

        if (requestBody != null) {
            if (hasParams()) {
                FormBody formBody = generateFormBodyByParams();
                // For example, upJson plus one param gives a multipart form with two parts: the
                // JSON body and a form body holding that param.
                MultipartBody.Builder multipartBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                return multipartBodybuilder
                        .addPart(requestBody)
                        .addPart(formBody)
                        .build();
            } else {
                return requestBody;
            }
        } else {
            return generateFormBodyByParams();
        }
    }


    @NonNull
    private FormBody generateFormBodyByParams() {
        // prepareParams is called again on each use, once in hasParams and again here, so an
        // override should return the same params each time.
        HttpParams fianlParams = prepareParams();
        return fianlParams.toFormBody();
    }

    protected boolean hasMediaTypeBody() {
        return mContent != null && mMediaType != null;
    }

    protected boolean hasParams() {
        HttpParams fianlParams = prepareParams();
        return fianlParams.hasParams();
    }


    protected HttpParams prepareParams() {
        // The default sends the shared params unchanged; subclasses override this to add or change
        // what goes into the form body.
        return mParams;
    }

}
