/*
 * Callback whose required hooks do nothing, for requests whose result is ignored.
 */
package com.netease.cloudmusic.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 空实现的callback
 */
public class SimpleCallback<T> extends CloudMusicHttpCallback<T> {
    @Override
    public void onResult(T t, Call call, Response response) {
    }

    @Override
    public void onResultInThread(T t, Call call, Response response) {

    }
}
