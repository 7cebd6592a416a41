/*
 * init registers NimServiceImpl under INimService in ServiceFacade; initNim starts the NIM SDK
 * only in the main process, where NimBridge calls NimManager directly.
 */
package com.netease.cloudmusic.nim;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.inim.INimService;
import com.netease.nimlib.sdk.NIMClient;

public final class NimFacade {

    public static void init() {
        ServiceFacade.put(INimService.class, new NimServiceImpl());
    }

    public static void initNim() {
        if (ApplicationWrapper.getInstance().isMainProcess()) {
            NIMClient.initSDK();
        }
    }
}
