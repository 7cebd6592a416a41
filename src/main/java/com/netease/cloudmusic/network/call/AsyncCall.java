/*
 * Runs one CloudMusicBaseRequest asynchronously on OkHttp and feeds a CloudMusicHttpCallback in a
 * fixed order. That order is onBefore on the caller's thread, the success check and parsing on the
 * OkHttp thread, then onResultInThread. After that, onResult or onFailure and then onAfter are
 * posted to the UI thread. An instance can be executed only once. cancel may be called from any
 * thread, before or after execute.
 */
package com.netease.cloudmusic.network.call;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.CloudMusicHttpCallback;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AsyncCall<T> {
    private CloudMusicBaseRequest baseRequest;
    /**
     * Guarded by the lock on this object, so a second execute throws even under concurrent calls.
     */
    private boolean executed;
    /**
     * Volatile because cancel reads it from other threads; it stays null until execute creates the
     * OkHttp call.
     */
    private volatile Call rawCall;
    /**
     * Set by cancel and read by execute, so a cancel that comes before the call exists is still
     * honoured.
     */
    private volatile boolean canceled;
    private CloudMusicHttpCallback<T> mCallback;

    public AsyncCall(CloudMusicBaseRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void execute(CloudMusicHttpCallback<T> callback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        // 1.callback.onBefore
        this.mCallback = callback;
        // Runs on the thread that called execute, before any network work starts.
        mCallback.onBefore(baseRequest);
        // 2. 获取对应的realcall
        rawCall = baseRequest.createCall();
        // 3. cancel
        if (canceled) {
            // Covers a cancel that happened before rawCall was assigned; OkHttp then fails the
            // enqueued call, and that failure is not reported below.
            rawCall.cancel();
        }
        // 4.执行回调
        rawCall.enqueue(new Callback() {
            // 4.1 回调onFailure
            @Override
            public void onFailure(Call call, IOException e) {
                // parseError is told about every transport failure, cancellation included. Only
                // failures that are not cancellations reach onFailure and onAfter.
                mCallback.parseError(call, e);
                if (!call.isCanceled()) {
                    sendFailResultCallback(call, null, e);
                }
            }

            // 4.2 回调onResponse
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Uses the callback's own rule for success; for example, DownloadCallback also
                // accepts 416.
                boolean isSuccessful = mCallback == null ? response.isSuccessful() : mCallback.checkSuccessResponseCode(response);
                if (!isSuccessful) {
                    // The HTTP code and message are carried in an ApiException; the response is
                    // closed right after because its body is never read.
                    sendFailResultCallback(call, response, new ApiException(response.code(), response.message()));
                    response.close();
                    return;
                }

                //noinspection TryFinallyCanBeTryWithResources
                CloudMusicResponse<T> resp = null;
                try {
                    resp = parseResponse(baseRequest, response);
                    // A parse problem surfaces as CloudMusicHttpException and is reported as a
                    // failure, with the raw response kept.
                    T t = resp.cbody();
                    // 做一次回调
                    sendResultCallback(t, call, response);

                } catch (CloudMusicHttpException e) {
                    e.printStackTrace();
                    sendFailResultCallback(call, response, e);
                } catch (IOException e) {
                    // An IOException is routed through the same failure path as a transport error
                    // and then rethrown to OkHttp.
                    onFailure(call, e);
                    throw e;
                }finally {
                    // The wrapped response is closed whether parsing succeeded or failed; resp
                    // stays null if wrap itself threw.
                    if (resp != null) {
                        resp.close();
                    }
                }

            }
        });
    }

    /**
     * Posts to the UI thread so that onFailure and then onAfter(null, e) run there, in that order.
     */
    private void sendFailResultCallback(final Call call, final Response response, final Exception e) {
        CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                mCallback.onFailure(call, response, e);
                mCallback.onAfter(null, e);
            }
        });
    }

    private void sendResultCallback(final T t, final Call call, final Response response) {
        // Runs synchronously on the OkHttp thread before anything is posted, so background work
        // finishes before onResult is called.
        mCallback.onResultInThread(t, call, response);
        CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
            @Override
            public void run() {
                mCallback.onResult(t, call, response);
                mCallback.onAfter(t, null);
            }
        });
    }


    private CloudMusicResponse parseResponse(CloudMusicBaseRequest baseRequest, Response rawResponse) {
        return CloudMusicResponse.wrap(rawResponse, baseRequest);
    }


    public boolean isExecuted() {
        return executed;
    }

    /**
     * The flag is set before the call is read, so a call created later by execute is cancelled as
     * well.
     */
    public void cancel() {
        this.canceled = true;
        Call rawCall = this.rawCall;
        if (rawCall != null) {
            rawCall.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

}
