/*
 * Before sending, deducts the gift's worth from the local balance, so a balance of 100 and a worth
 * of 30 shows 70 at once, and pushes back any pending balance check for this gift.
 */
package com.netease.shengbo.gift.send.segment;

import android.os.Handler;

import androidx.collection.LongSparseArray;

import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.send.GiftSender;
import com.netease.shengbo.profile.balance.BalanceManager;

public class BeforeSegment extends BaseSegment<Gift> {
    public BeforeSegment() {
    }

    @Override
    protected boolean doRun(Segment.Pack<Gift> pack) {
        GiftSender sender = pack.getSender();
        Gift data = pack.getData();
        Long balance = BalanceManager.INSTANCE.getBalance().getValue();
        // A missing balance counts as zero, so the deducted value can go negative.
        if (balance == null) {
            balance = 0L;
        }
        long before = balance - sender.getWorth();
        if (balance != before) {
            BalanceManager.INSTANCE.getBalance().setValue(before);
        }
        LongSparseArray<Runnable> checkers = pack.getCheckers();
        Runnable target = checkers.get(data.getId());
        if (target != null) {
            Handler handler = pack.getHandler();
            handler.removeCallbacks(target);
            // Removing and then reposting moves the check to 2000 ms after this send.
            handler.postDelayed(target, 2000);
        }
        return true;
    }

}
