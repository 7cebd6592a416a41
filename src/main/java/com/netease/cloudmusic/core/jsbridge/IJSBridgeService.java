package com.netease.cloudmusic.core.jsbridge;

/**
 * What the app tells the bridge about itself (ServiceFacade key IJSBridgeService.class).
 */
public interface IJSBridgeService {
    String getAppName();
}
