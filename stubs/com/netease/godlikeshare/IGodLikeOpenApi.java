/*
 * Stand-in for the parts of the Godlike share SDK (com.netease.godlikeshare) that the tree lacks;
 * no registry serves it. Only the members that the tree calls.
 */
package com.netease.godlikeshare;

import android.content.Intent;

public interface IGodLikeOpenApi {
    boolean sendRequest(BaseReq request);

    boolean isGLInstalled();

    boolean isGLSupportApi();

    int getGLAppSupportAPI();

    boolean openGLAPP();

    boolean registerApp(String appId);

    boolean unRegisterApp(String appId);

    boolean handleIntent(Intent intent, IGLAPIEventHandler eventHandler);
}
