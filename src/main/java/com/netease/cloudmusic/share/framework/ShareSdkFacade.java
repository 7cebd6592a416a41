/*
 * Registers the ShareSdkImpl singleton with ServiceFacade under IShareService.
 */
package com.netease.cloudmusic.share.framework;

import com.netease.cloudmusic.common.ServiceFacade;

public class ShareSdkFacade {

    public static void init() {
        ServiceFacade.put(IShareService.class, ShareSdkImpl.getInstance());
    }
}
