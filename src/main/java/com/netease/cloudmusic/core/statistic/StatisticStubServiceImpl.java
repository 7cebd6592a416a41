/*
 * Creates a new stub on each call, choosing the current or legacy implementation by configuration
 * type, and shuts a stub down on close, ignoring null.
 */
package com.netease.cloudmusic.core.statistic;

class StatisticStubServiceImpl implements IStatisticStubService {

    @Override
    public IStatisticStub newStatisticStub(StatisticConfiguration configuration) {
        return new StatisticStub(configuration);
    }

    @Override
    public IStatisticStub newStatisticStub(LegacyStatisticConfiguration configuration) {
        return new LegacyStatisticStub(configuration);
    }

    @Override
    public void closeStatisticStub(IStatisticStub statisticStub) {
        if (statisticStub != null) {
            statisticStub.shutdown();
        }
    }
}
