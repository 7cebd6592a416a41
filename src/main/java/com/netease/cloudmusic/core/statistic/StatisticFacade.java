/*
 * Registers a StatisticImpl in ServiceFacade; the first argument becomes the BI stub and the
 * second the APM stub.
 */
package com.netease.cloudmusic.core.statistic;

import com.netease.cloudmusic.common.ServiceFacade;

public final class StatisticFacade {
    public static void init(IStatisticStub stat, IStatisticStub stub) {
        ServiceFacade.put(IStatistic.class, new StatisticImpl(stat, stub));
    }
}
