/*
 * A music request that doubles as a CDN diagnosis request: its OkHttp client is built with this
 * instance's own DiagnoseEventListener, so the diagnosis code can read back the events reported
 * for exactly this request.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.httpcomponent.request.MusicRequest;

import okhttp3.OkHttpClient;

public final class SongDiagnotor extends MusicRequest implements IDignotorCDNRequest {

    private final DiagnoseEventListener diagnoseEventListener = new DiagnoseEventListener();

    public SongDiagnotor(String url, String orginUrl) {
        super(url, orginUrl);
    }

    @Override
    protected OkHttpClient.Builder generateBuilder() {
        OkHttpClient.Builder builder = super.generateBuilder();
        builder.eventListener(diagnoseEventListener);
        return builder;
    }

    @Override
    public DiagnoseEventListener getDiagnoseEventListener() {
        return diagnoseEventListener;
    }

    /**
     * Always asks for the request to be rebuilt, and getDiagnotorRequest hands back this same
     * object, with type 5.
     */
    @Override
    public boolean isNeedRebuildRequest() {
        return true;
    }

    @Override
    public int getDignoseType() {
        return 5;
    }

    @Override
    public CDNRequest getDiagnotorRequest() {
        return this;
    }
}
