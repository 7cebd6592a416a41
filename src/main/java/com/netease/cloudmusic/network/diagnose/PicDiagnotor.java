/*
 * CDN picture request used for diagnosis. One DiagnoseEventListener per instance is installed on
 * every client builder it generates, so its calls report into that listener. Callers read the
 * listener through IDignotorCDNRequest together with the TYPE_CDN_PIC type.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.httpcomponent.request.FrescoRequest;

import okhttp3.OkHttpClient;

public class PicDiagnotor extends FrescoRequest implements IDignotorCDNRequest {

    private final DiagnoseEventListener diagnoseEventListener = new DiagnoseEventListener();

    public PicDiagnotor(String url) {
        super(url);
    }

    @Override
    public DiagnoseEventListener getDiagnoseEventListener() {
        return diagnoseEventListener;
    }


    @Override
    public boolean isNeedRebuildRequest() {
        return true;
    }

    @Override
    protected OkHttpClient.Builder generateBuilder() {
        // Keeps the base builder's settings and only swaps in this instance's event listener.
        OkHttpClient.Builder builder = super.generateBuilder();
        builder.eventListener(diagnoseEventListener);
        return builder;
    }

    @Override
    public int getDignoseType() {
        return DiagnoseResult.TYPE_CDN_PIC;
    }

    @Override
    public CDNRequest getDiagnotorRequest() {
        return this;
    }
}
