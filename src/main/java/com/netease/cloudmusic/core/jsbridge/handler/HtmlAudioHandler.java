/*
 * Registers "play" for audio by reusing the video module's play handler, which starts a page media
 * element found by its id.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

public class HtmlAudioHandler extends ModuleHandler {

    public HtmlAudioHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("play", HtmlVideoHandler.PlayHandler.class);
    }
}
