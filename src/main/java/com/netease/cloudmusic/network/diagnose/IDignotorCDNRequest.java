/*
 * Exposes a CDN request together with its event listener and its DiagnoseResult type constant.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;

public interface IDignotorCDNRequest {
    DiagnoseEventListener getDiagnoseEventListener() ;
    int getDignoseType();
    CDNRequest getDiagnotorRequest();
}
