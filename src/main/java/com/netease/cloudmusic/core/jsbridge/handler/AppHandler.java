/*
 * Answers the bridge's "info" call with a fixed set of app facts: the app name from the bridge
 * service, platform, version and build strings written into the code, the package name, and
 * whether the app is in the foreground. The nested handler gathers these on each call and sends
 * them back together in one result.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import com.netease.cloudmusic.appground.IAppGroundManager;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.jsbridge.IJSBridgeService;
import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

public class AppHandler extends ModuleHandler {

    public AppHandler(JSBridgeDispatcher dispatcher) {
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
            String name = ServiceFacade.get(IJSBridgeService.class).getAppName();
            String platform = "android";
            String version = "0.0.1";
            String buildVersion = "1573448204";
            String bundleId = ApplicationWrapper.getInstance().getPackageName();
            String state;
            // Foreground state is read fresh on every call, so the page sees "active" or
            // "background" as of the moment it asked.
            if (ServiceFacade.get(IAppGroundManager.class).isForeground()) {
                state = "active";
            } else {
                state = "background";
            }
            // Arguments go in key, value pairs: six pairs here, one for each field gathered above.
            mDispatcher.callbackResult(seq, objectId, "name", name,
                    "platform", platform,
                    "version", version,
                    "buildVersion", buildVersion,
                    "bundleId", bundleId,
                    "state", state);
        }
    }

}
