/*
 * An APIRequest used for diagnosis. Each instance owns a fresh DiagnoseEventListener that is
 * attached to the client it builds, and callers read the call's log through getDiagnoseTag. When
 * an IP is given, DNS for the request is pinned to that address. When https is false, the HTTPS
 * interceptor is removed from the client builder.
 */
package com.netease.cloudmusic.network.diagnose;

import android.text.TextUtils;

import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.interceptor.CloudMusicHttpsInterceptor;

import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class DiagnoseApiRequest extends APIRequest {
    private String ip;
    private DiagnoseEventListener diagnoseTag;
    private boolean https;

    public DiagnoseApiRequest(String api, String ip, boolean https) {
        super(api);
        this.ip = ip;
        this.diagnoseTag = new DiagnoseEventListener();
        this.https = https;
    }

    @Override
    public boolean isNeedRebuildRequest() {
        // Always returns true, so the base request is asked to rebuild for every call.
        return true;
    }

    @Override
    protected OkHttpClient.Builder generateBuilder() {
        OkHttpClient.Builder builder = super.generateBuilder();
        // The listener records the call's events, which the diagnosers later turn into loginfo.
        builder.eventListener(diagnoseTag);
        if (!TextUtils.isEmpty(ip)) {
            builder.dns(new DiagnoseDNS(ip));
        }
        if (!https) {
            // The interceptor is matched by exact class, so a subclass of
            // CloudMusicHttpsInterceptor stays. Only the first match is removed.
            for (Iterator<Interceptor> iterator = builder.interceptors().iterator(); iterator.hasNext(); ) {
                if (iterator.next().getClass().equals(CloudMusicHttpsInterceptor.class)) {
                    iterator.remove();
                    break;
                }
            }
        }
        return builder;
    }

    public DiagnoseEventListener getDiagnoseTag() {
        return this.diagnoseTag;
    }
}
