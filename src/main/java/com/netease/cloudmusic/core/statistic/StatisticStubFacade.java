/*
 * Initialises the logger layer before registering the service that creates and closes statistic
 * stubs.
 */
package com.netease.cloudmusic.core.statistic;

import com.netease.cloudmusic.common.ServiceFacade;

public class StatisticStubFacade {

    public static void init() {
        LoggerFacade.init();
        ServiceFacade.put(IStatisticStubService.class, new StatisticStubServiceImpl());
    }

}
