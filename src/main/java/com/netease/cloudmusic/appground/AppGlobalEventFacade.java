/*
 * Registers the two singleton managers with ServiceFacade, then hooks them into the Application so
 * that activity lifecycle, memory and configuration callbacks reach them. Run init before anything
 * looks the managers up.
 */
package com.netease.cloudmusic.appground;

import android.app.Application;

import com.netease.cloudmusic.common.ServiceFacade;

public class AppGlobalEventFacade {

    public static void init(Application app) {
        ServiceFacade.put(IAppGroundManager.class, AppGroundManager.getInstance());
        ServiceFacade.put(IAppGlobalEventManager.class, AppGlobalEventManager.getInstance());
        app.registerActivityLifecycleCallbacks(ServiceFacade.get(IAppGroundManager.class));
        app.registerComponentCallbacks(ServiceFacade.get(IAppGlobalEventManager.class));
    }
}
