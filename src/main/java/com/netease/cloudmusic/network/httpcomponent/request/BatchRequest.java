/*
 * Sends several child API requests as one call to the batch endpoint and splits the reply back
 * into per-child results. appendRequest stores each child under its API URL and merges the child's
 * params into the shared request params, so every child must be appended before executeBatch runs.
 * executeBatch can first replay a cached reply through the same splitting path, then performs the
 * network call, checks the top-level code and hands the JSON to processBatchResult.
 * processBatchResult runs each child's callback, and a failing key child aborts the whole batch
 * with an exception. In debug builds, child failures also raise a system notification.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.BatchChildResultCallback;
import com.netease.cloudmusic.network.callback.BatchResultCallback;
import com.netease.cloudmusic.network.callback.CacheCallback;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.model.BatchChildRequest;
import com.netease.cloudmusic.network.model.BatchChildResult;
import com.netease.cloudmusic.network.model.BatchResultMap;
import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.CompatibleUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchRequest extends APIRequest {

    /**
     * Insertion order is kept, so child results and callbacks are processed in the order the
     * children were appended; a second child with the same API URL replaces the first one here.
     */
    private Map<String, BatchChildRequest> mSingleRequests = new LinkedHashMap<>();
    private static final String BATCH = "batch";
    public static final String BATCH_TAG = "BatchRequest";

    public BatchRequest(String page) {
        // An empty or null page gives the path "batch"; page "home" gives "batch?page=home".
        super(TextUtils.isEmpty(page) ? BATCH : String.format("batch?page=%s", page));
    }

    @Override
    protected int getCustomDefaultPref() {
        // Keeps every flag the parent sets and adds bit 0x10 for batch requests.
        return super.getCustomDefaultPref()
                | 0x10;
    }

    /**
     * 仅在DEBUG包中为请求追加debugName参数
     */
    public BatchRequest debugName(String debugName) {
        if (BuildConfig.DEBUG) {
            // The changed URI is also the cache key used in executeBatch, so debug builds cache
            // each debugName separately.
            mUri = mUri.buildUpon().appendQueryParameter("debugName", debugName).build();
        }
        return this;
    }

    public <T> BatchRequest appendRequest(@NonNull BatchChildRequest<T> request) {
        if (TextUtils.isEmpty(request.getApiUrl())) {
            // Only debug builds reject a missing URL; release builds store the child under its
            // empty or null key.
            if (BuildConfig.DEBUG) throw new RuntimeException("no url play what?");
        }
        String apiUrl = request.getApiUrl();
        mSingleRequests.put(apiUrl, request);
        // The merged params are what the single network call sends, so each child's params must
        // not clash with another's.
        mParams.put(request.getParams());
        return this;
    }

    public <T> T executeBatch() {
        return executeBatch(null);
    }

    public <T> T executeBatch(@Nullable BatchResultCallback<T> callback) {
        // The check counts entries in the merged params map, not appended children.
        if (BuildConfig.DEBUG && mParams.getParamsMap().size() == 1) {
            Log.w(BATCH_TAG, "DO NOT USE BATCH REQUEST WHEN ONLY ONE REQUEST");
            throw new RuntimeException("DO NOT USE BATCH REQUEST WHEN ONLY ONE REQUEST");
        }
        try {
            CacheCallback cacheCallback = null;
            // A cache callback is only picked up when the tag is itself a CloudMusicBaseRequest.
            if (mTag instanceof CloudMusicBaseRequest) {
                cacheCallback = ((CloudMusicBaseRequest) mTag).mCacheCallback;
            }
            // Cached JSON can only be turned into a value of T through the batch callback, so
            // caching without one is rejected.
            if (cacheCallback != null && callback == null) {
                throw new RuntimeException("no BatchResultCallback can not use CacheCallback");
            }
            if (cacheCallback != null) {
                String cacheContent = CloudMusicHttpUtils.readRequestCache(mUri.toString());
                // Cached data is run through processBatchResult, so child callbacks fire once for
                // the cache and again for the network reply; unparsable cache is printed and
                // skipped, and the network request still goes ahead.
                if (!TextUtils.isEmpty(cacheContent)) {
                    try {
                        JSONObject batchJsonResult = new JSONObject(cacheContent);
                        T data = callback.onBatchResult(processBatchResult(batchJsonResult));
                        cacheCallback.onCacheGet(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONObject result = super.executeJson();
            int code = result.optInt("code");
            // Code 601 is thrown straight away as an ApiException of type 13; any other non-200
            // code goes to processErrorCode.
            if (code == 601) {
                throw new ApiException(13, wrapErrorCodeAndMsg(code, null));
            }
            if (code != 200) {
                processErrorCode(code, optMessage(result));
            }
            return parseResponse(cacheCallback, result, callback);
        } catch (JSONException e) {
            // Any JSON parsing failure in this flow reaches the caller as an ApiException of type
            // 1.
            throw new ApiException(1, e);
        }
    }

    /**
     * Child results are always processed, even with no callback, in which case null is returned.
     * The cache is written only after processing, so if a key child throws, the reply is not
     * cached.
     */
    private <T> T parseResponse(CacheCallback cacheCallback, JSONObject result, BatchResultCallback<T> callback) throws JSONException {
        T response = null;
        BatchResultMap map = processBatchResult(result);
        if (callback != null) {
            response = callback.onBatchResult(map);
        }
        if (cacheCallback != null && result != null) {
            CloudMusicHttpUtils.cacheRequest(mUri.toString(), result.toString());
        }
        return response;
    }

    private BatchResultMap processBatchResult(JSONObject batchJsonResult) {
        // Each child reads its own part from the full batch JSON, and the result is stored in the
        // map under its API URL whether or not it has a callback.
        BatchResultMap resultMap = new BatchResultMap(mSingleRequests.size());
        for (Map.Entry<String, BatchChildRequest> entry : mSingleRequests.entrySet()) {
            String api = entry.getKey();
            BatchChildRequest request = entry.getValue();
            BatchChildResultCallback callback = request.getBatchSingleRequestCallback();
            BatchChildResult result = request.getBatchChildResult(batchJsonResult);
            resultMap.put(api, result);
            // Children without a callback are only put in the map: no logging, notification or
            // abort.
            if (callback != null) {
                HttpLogger.d(BATCH_TAG, "Result：\n" + result.toString());
                boolean isKeyResult = request.isKeyRequest();
                if (result.isSuccess()) {
                    // If parsing fails in the success callback, the exception is stored on the
                    // result. Only a key child then aborts the batch; for other children the error
                    // is swallowed and the loop goes on.
                    try {
                        callback.onResultSuccess(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setException(e);
                        notifyForDebug(result);
                        if (isKeyResult) {
                            throw new ApiException(1, e);
                        }
                    }
                } else {
                    // Codes the child marks with isMyDamnCareCode go to their own callback, with
                    // no debug notification and no abort, even for a key child.
                    if (result.isMyDamnCareCode()) {
                        callback.onMyDamnCareCode(result, result.getCode());
                    } else {
                        notifyForDebug(result);
                        if (isKeyResult) {

                            int code = result.getCode();
                            // A key child that reports code 200 but is not successful is thrown
                            // using the exception recorded on the child result; other codes go to
                            // processErrorCode with the child's own message.
                            if (code == 200) {
                                throw new ApiException(1, result.getException());
                            }
                            processErrorCode(code, optMessage(result.getJSONResult()));
                        } else {
                            // A failing non-key child only gets onResultFailure, and the other
                            // children still run.
                            callback.onResultFailure(result);
                        }
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Does nothing in release builds. The notification is built on the UI thread through the
     * factory's postUI.
     */
    public static void notifyForDebug(final BatchChildResult result) {
        if (BuildConfig.DEBUG) {
            HttpLogger.d(BATCH_TAG, result.toString());

            CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
                @Override
                public void run() {
                    NotificationManager nm = (NotificationManager) ApplicationWrapper.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(
                            ApplicationWrapper.getInstance(), "netease_music")
                            .setGroup("com.netease.cloudmusic.user")
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    builder.setSmallIcon(CompatibleUtils.getNotifyIcon())
                            .setTicker("Exception In Batch");
                    // When the result holds an exception, its class name is shown instead of the
                    // response code.
                    if (result.getException() != null) {
                        builder.setContentText("Exception: " + result.getException().getClass().getSimpleName() + "; API:" + result.getApiUrl());
                    } else {
                        builder.setContentText("Code: " + result.getCode() + "; API:" + result.getApiUrl());
                    }
                    builder.setAutoCancel(true)
                            .setOngoing(false);
                    Notification n = builder.build();
                    // The fixed id means each new failure replaces the previous notification
                    // instead of stacking.
                    nm.notify(19, n);
                }
            });
        }
    }

}
