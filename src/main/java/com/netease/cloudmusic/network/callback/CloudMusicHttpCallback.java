/*
 * Base callback for AsyncCall, with hooks in the order onBefore, onResultInThread, onResult or
 * onFailure, then onAfter. Only the two result hooks must be implemented.
 */
package com.netease.cloudmusic.network.callback;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CloudMusicHttpCallback<T> {

    public void onBefore(CloudMusicBaseRequest baseRequest) {
    }


    @WorkerThread
    public abstract void onResultInThread(T t, Call call, Response response);

    @MainThread
    public abstract void onResult(T t, Call call, Response response);

    public void onFailure(Call call, Response response, Exception e) {

    }

    public void parseError(Call call, Exception e) {

    }

    /**
     * Called last on both paths, with the result on success and the exception on failure; by
     * default it prints that exception.
     */
    public void onAfter(T t, Exception exception) {
        if (exception != null) {
            exception.printStackTrace();
        }
    }


    /**
     * AsyncCall uses this to choose the success or failure path; by default it accepts only 2xx
     * codes.
     */
    public boolean checkSuccessResponseCode(Response response) {
        return response.isSuccessful();
    }


}
