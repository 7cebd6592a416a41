/*
 * init registers a new LoggerServiceImpl as the ILoggerService in ServiceFacade.
 */
package com.netease.cloudmusic.core.statistic;

import com.netease.cloudmusic.common.ServiceFacade;

class LoggerFacade {

    public static void init() {
        ServiceFacade.put(ILoggerService.class, new LoggerServiceImpl());
    }
}
