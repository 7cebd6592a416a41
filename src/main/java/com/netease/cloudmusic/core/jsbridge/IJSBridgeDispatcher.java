package com.netease.cloudmusic.core.jsbridge;

/**
 * Delivers a native event to a web page's bridge.
 */
public interface IJSBridgeDispatcher {
    void dispatchEvent(String event, String params);
}
