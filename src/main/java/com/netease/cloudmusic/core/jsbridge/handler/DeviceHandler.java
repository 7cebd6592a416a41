/*
 * Reports the device's display name and Android version to the page on the "info" call.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import android.os.Build;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

public class DeviceHandler extends ModuleHandler {

    public DeviceHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("info", InfoHandler.class);
    }

    private static class InfoHandler extends InnerHandler {

        public InfoHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            String deviceName = NeteaseMusicUtils.getMobileName();
            // SDK_INT is the API level as a number, such as "29", not the release name.
            String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
            mDispatcher.callbackResult(seq, objectId, "deviceDisplayName", deviceName,
                    "systemVersion", systemVersion);
        }
    }
}
