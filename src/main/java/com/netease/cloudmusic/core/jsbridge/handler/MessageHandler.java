package com.netease.cloudmusic.core.jsbridge.handler;

/**
 * Handles the calls a web page makes to one handler of the bridge.
 */
public interface MessageHandler {
    void handle(String method, String params, long seq, String objectId);

    void release();
}
