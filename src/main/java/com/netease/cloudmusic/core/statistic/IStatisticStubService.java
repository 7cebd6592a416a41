/*
 * Creates statistic channels from either a full or a legacy configuration, and closes a channel it
 * handed out.
 */
package com.netease.cloudmusic.core.statistic;

/**
 * Makes statistic channels (ServiceFacade key IStatisticStubService.class).
 */
public interface IStatisticStubService {
    IStatisticStub newStatisticStub(StatisticConfiguration configuration);

    IStatisticStub newStatisticStub(LegacyStatisticConfiguration configuration);

    void closeStatisticStub(IStatisticStub statisticStub);
}
