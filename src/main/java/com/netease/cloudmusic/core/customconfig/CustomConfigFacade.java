/*
 * Creates a CustomConfigImpl and registers it with ServiceFacade under ICustomConfig for later
 * lookups.
 */
package com.netease.cloudmusic.core.customconfig;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.icustomconfig.ICustomConfig;

public final class CustomConfigFacade {

    public static void init() {
        CustomConfigImpl customConfig = new CustomConfigImpl();
        ServiceFacade.put(ICustomConfig.class, customConfig);
    }

}
