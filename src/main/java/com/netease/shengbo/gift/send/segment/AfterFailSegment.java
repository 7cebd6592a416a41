/*
 * Refunds the gift's worth to the locally held balance after a send fails, undoing the deduction
 * made before sending; with a balance of 70 and a worth of 30, the balance becomes 100 again.
 */
package com.netease.shengbo.gift.send.segment;

import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.send.GiftSender;
import com.netease.shengbo.profile.balance.BalanceManager;

public class AfterFailSegment extends BaseSegment<Gift> {
    public AfterFailSegment() {
    }

    @Override
    protected boolean doRun(Segment.Pack<Gift> pack) {
        GiftSender sender = pack.getSender();
        Long balance = BalanceManager.INSTANCE.getBalance().getValue();
        if (balance == null) {
            balance = 0L;
        }
        long before = balance + sender.getWorth();
        // Skips the write when the worth is zero, since the value would not change.
        if (before != balance) {
            BalanceManager.INSTANCE.getBalance().setValue(before);
        }
        return true;
    }

}
