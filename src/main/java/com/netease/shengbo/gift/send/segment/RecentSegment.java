/*
 * Copies the sender's gift id, batch level, count and targets into a SelectedInfo and passes it to
 * the pack's updateRecent. It has no condition, so it runs whenever the chain reaches it, and it
 * returns true to continue.
 */
package com.netease.shengbo.gift.send.segment;

import com.netease.shengbo.gift.meta.SelectedInfo;
import com.netease.shengbo.gift.send.GiftSender;

public class RecentSegment extends BaseSegment {
    public RecentSegment() {
    }

    @Override
    protected boolean doRun(Pack pack) {
        RealPack<?> realPack = (RealPack<?>) pack;
        GiftSender sender = pack.getSender();
        SelectedInfo selectedInfo = new SelectedInfo();
        selectedInfo.setId(sender.getId());
        selectedInfo.setBatchLevel(sender.getBatchLevel());
        selectedInfo.setNum(sender.getNumber());
        selectedInfo.setPlaygroundList(sender.getTargets());
        realPack.updateRecent(selectedInfo);
        return true;
    }

}
