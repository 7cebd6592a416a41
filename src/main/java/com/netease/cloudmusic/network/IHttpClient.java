/*
 * Package-private contract for supplying the OkHttpClient; NetworkFacade implements it.
 */
package com.netease.cloudmusic.network;

import okhttp3.OkHttpClient;

interface IHttpClient {

    OkHttpClient getOkHttpClient();

}
