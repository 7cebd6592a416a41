/*
 * Registers one bridge method, "browser", and routes it to the nested BrowserHandler, whose handle
 * method takes no action and sends no result.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

public class ImageHandler extends ModuleHandler {

    public ImageHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("browser", BrowserHandler.class);
    }

    private static class BrowserHandler extends InnerHandler {

        public BrowserHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
        }
    }
    
}
