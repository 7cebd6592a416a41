/*
 * Records a click statistic for a gift send, carrying the sender's id and live room number, before
 * the actual send happens. It always returns true, so logging never halts the chain.
 */
package com.netease.shengbo.gift.send.segment;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.shengbo.gift.send.GiftSender;

public class LogSegment extends BaseSegment {
    public LogSegment() {
    }

    @Override
    protected boolean doRun(Pack pack) {
        GiftSender sender = pack.getSender();
        ServiceFacade.get(IStatistic.class).log("click",
                "target", "sendgift",
                "targetid", sender.getId(),
                "page", "party",
                "resourceid", sender.getLiveRoomNo(),
                "subpage", "gift");
        return true;
    }

}
