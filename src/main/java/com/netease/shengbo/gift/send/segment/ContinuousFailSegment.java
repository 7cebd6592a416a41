/*
 * A chain step for continuous gifts that runs only when the send did not succeed; it returns true,
 * so the chain carries on to the following segments.
 */
package com.netease.shengbo.gift.send.segment;

import com.netease.shengbo.gift.meta.Gift;

public class ContinuousFailSegment extends BaseSegment<Gift> implements Segment.Condition {

    public ContinuousFailSegment() {
    }

    @Override
    protected boolean doRun(Segment.Pack<Gift> pack) {
        RealPack<Gift> realPack = (RealPack<Gift>) pack;
        Gift data = realPack.getData();
        pack.getSender();
        data.isContinuous();
        return true;
    }


    @Override
    public boolean work(Pack pack) {
        return !((RealPack<?>) pack).isSuccess();
    }


}
