/*
 * Describes one sub-request inside a batch call and later decodes that sub-request's part of the
 * batch response. A chain that starts at newRequest sets the URL, parameters, converter, callback
 * and flags. The batch side reads getApiUrl and getParams to build the combined request, then
 * calls getBatchChildResult with the whole response object. Only after that may getResult or
 * getResults be called, since both read the stored BatchChildResult. toApiRequest instead turns
 * the entry into a standalone APIRequest with the same converter.
 */
package com.netease.cloudmusic.network.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.callback.BatchChildResultCallback;
import com.netease.cloudmusic.network.convert.TypeConverter;
import com.netease.cloudmusic.network.exception.CloudMusicHttpResponseConvertException;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.httpcomponent.request.BatchRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BatchChildRequest<T> {

    private final String apiUrl;
    private final HttpParams httpParams;
    @Nullable
    private BatchChildResultCallback<T> callback;
    /**
     * Set only by getBatchChildResult, and each call replaces it; getResult and getResults read
     * whichever result was stored last.
     */
    private BatchChildResult<T> batchChildResult;
    private TypeConverter<T> converter;
    private int[] myDamnCareCodes;
    private boolean keyRequest = false;

    /**
     * The URL is normalized to start with /api/ and registered with an empty parameter string, so
     * an entry exists even if withParams is never called.
     */
    private BatchChildRequest(String apiUrl) {
        this.apiUrl = BatchResultMap.checkIfApiUrl(apiUrl);
        httpParams = new HttpParams();
        httpParams.put(this.apiUrl, "");
    }

    /**
     * Arguments are read as key, value pairs: val[0].toString() becomes a JSON key holding val[1],
     * and so on, so ("id", 5, "limit", 10) gives {"id":5,"limit":10}. A pair with a null on either
     * side is skipped and an odd trailing argument is ignored. The result replaces any earlier
     * parameters for this URL.
     */
    public BatchChildRequest<T> withParams(Object... val) {
        if (val != null && val.length > 0) {
            JSONObject json = new JSONObject();
            for (int i = 0; i < val.length - 1; i += 2) {
                Object key = val[i + 1];
                Object value = val[i];
                if (key != null && value != null) {
                    // Value types are checked only in debug builds; release builds put any
                    // non-null object.
                    if (BuildConfig.DEBUG &&
                            !(key instanceof Long) &&
                            !(key instanceof Integer) &&
                            !(key instanceof Double) &&
                            !(key instanceof Float) &&
                            !(key instanceof String) &&
                            !(key instanceof Boolean)) {
                        throw new RuntimeException("value must be long,int,double,float,String,boolean:" + key);
                    }
                    json.put(value.toString(), key);
                }
            }
            httpParams.put(apiUrl, json.toString());
            HttpLogger.d("HttpParams", " \n params:" + json.toString());
        } else {
            HttpLogger.d("HttpParams", " \n params: NO_PARAMS");
            httpParams.put(apiUrl, "");
        }
        return this;
    }

    public BatchChildRequest<T> withKeyRequest(boolean val) {
        this.keyRequest = val;
        return this;
    }

    public BatchChildRequest<T> withConverter(TypeConverter converter) {
        this.converter = converter;
        return this;
    }

    public BatchChildRequest<T> withType(Class<T> clazz) {
        this.converter = new TypeConverter<>(clazz);
        return this;
    }

    public BatchChildRequest<T> withResultCallBack(BatchChildResultCallback<T> val) {
        this.callback = val;
        return this;
    }

    public BatchChildRequest<T> withDamnCareCodes(int... myDamnCareCodes) {
        this.myDamnCareCodes = myDamnCareCodes;
        return this;
    }

    public boolean isKeyRequest() {
        return keyRequest;
    }

    public static <T> BatchChildRequest<T> newRequest(String apiUrl) {
        return new BatchChildRequest<>(apiUrl);
    }

    /**
     * Looks up the object keyed by this URL in the whole batch response. If it is absent or not an
     * object, the JSONException is stored on the result, the code stays unset and no JSON is
     * attached.
     */
    public BatchChildResult<T> getBatchChildResult(org.json.JSONObject batchJsonResult) {
        this.batchChildResult = new BatchChildResult<>(this);
        batchChildResult.setApiUrl(apiUrl);

        try {
            org.json.JSONObject jsonObject = batchJsonResult.getJSONObject(apiUrl);
            batchChildResult.setJSONResult(jsonObject);
            batchChildResult.setCode(jsonObject.optInt("code"));
        } catch (JSONException e) {
            e.printStackTrace();

            batchChildResult.setException(e);
            BatchRequest.notifyForDebug(batchChildResult);
        }
        return batchChildResult;
    }

    @Nullable
    public BatchChildResultCallback<T> getBatchSingleRequestCallback() {
        return callback;
    }

    @NonNull
    public String getApiUrl() {
        return apiUrl;
    }

    @Nullable
    public HttpParams getParams() {
        return httpParams;
    }

    public APIRequest toApiRequest(Map<String, String> newParams) {
        // Strips the first /api/ so the URL becomes relative, e.g. /api/song/detail becomes
        // song/detail. The converter passed on may still be null here.
        APIRequest apiRequest = new APIRequest(apiUrl.replaceFirst("/api/", ""), newParams);
        apiRequest.converter(converter);
        return apiRequest;
    }

    /**
     * Requires getBatchChildResult to have run with a successful result. On a conversion failure
     * the exception is stored, the callback (if any) is told, and null is returned.
     */
    public T getResult() {
        checkConverter();
        try {
            return converter.convertType(batchChildResult.getJSONResult().toString());
        } catch (CloudMusicHttpResponseConvertException e) {
            e.printStackTrace();
            batchChildResult.setException(e);
            if (callback != null) {
                callback.onResultFailure(batchChildResult);
            }
        }
        return null;
    }

    public int[] getMyDamnCareCodes() {
        return myDamnCareCodes;
    }

    /**
     * Same flow as getResult, but the JSON is converted to a list.
     */
    public List<T> getResults() {
        checkConverter();
        try {
            return converter.convertTypeList(batchChildResult.getJSONResult().toString());
        } catch (CloudMusicHttpResponseConvertException e) {
            e.printStackTrace();
            batchChildResult.setException(e);
            if (callback != null) {
                callback.onResultFailure(batchChildResult);
            }
        }
        return null;
    }

    /**
     * Throws rather than returning null, so a missing converter, or a result that is absent, has
     * no JSON or is unsuccessful, fails loudly instead of looking like a failed conversion.
     */
    private void checkConverter() {
        if (converter == null) {
            throw new RuntimeException("no converter can not get Type Result");
        } else if (batchChildResult == null || batchChildResult.getJSONResult() == null || !batchChildResult.isSuccess()) {
            throw new RuntimeException("no batchChildResult");
        }
    }
}
