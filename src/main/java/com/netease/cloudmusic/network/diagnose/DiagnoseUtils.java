/*
 * Returns the shared OkHttp client; diagnose code derives its own clients from it via newBuilder.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.NetworkFacade;

import okhttp3.OkHttpClient;

public class DiagnoseUtils {
    static OkHttpClient getClient() {
        return NetworkFacade.getInstance().getOkHttpClient();
    }
}
