/*
 * After a successful send, shows a toast for dynamic gifts and schedules a balance re-query two
 * seconds later, debounced per gift id through the pack's shared checker map and handler. It runs
 * only when the pack reports success, and it always returns false, so the chain stops here and the
 * refund segment is not reached.
 */
package com.netease.shengbo.gift.send.segment;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.collection.LongSparseArray;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.utils.ToastHelper;
import com.netease.shengbo.R;
import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.send.GiftResult;
import com.netease.shengbo.gift.send.GiftSender;
import com.netease.shengbo.profile.balance.BalanceManager;

public class AfterSuccessSegment extends BaseSegment<Gift> implements Segment.Condition {
    public AfterSuccessSegment() {
    }

    @Override
    protected boolean doRun(Segment.Pack<Gift> pack) {
        RealPack<Gift> realPack = (RealPack<Gift>) pack;
        GiftResult result = realPack.getResult();
        GiftSender sender = pack.getSender();
        Gift data = realPack.getData();
        if (data.isDynamic()) {
            showGiftSentToast(data.getName(), sender.getNumber());
        }
        // A negative balance in the result ends the chain without scheduling a re-query.
        if (result.getBalance() < 0) {
            return false;
        }
        long id = data.getId();
        LongSparseArray<Runnable> checkers = pack.getCheckers();
        // Cancelling the check left by an earlier send of this gift means three sends one second
        // apart produce a single query, two seconds after the third.
        Runnable target = checkers.get(id);
        Handler handler = pack.getHandler();
        if (target != null) {
            handler.removeCallbacks(target);
        }
        // re-query the balance shortly after the last successful send of this gift
        target = () -> {
            BalanceManager.INSTANCE.query(0L);
            // The runnable drops its own entry once it has run, so BeforeSegment only reschedules
            // checks still pending.
            checkers.remove(id);
        };
        checkers.put(id, target);
        handler.postDelayed(target, 2000);
        return false;
    }

    private void showGiftSentToast(String name, int number) {
        ApplicationWrapper applicationWrapper = ApplicationWrapper.getInstance();
        String tab = applicationWrapper.getString(R.string.gift_dynamicGiftSendSuccess, name, number);
        SpannableString content = new SpannableString(tab);
        // Leaves the first four characters of the formatted text uncoloured and paints the rest
        // white.
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 4, tab.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ToastHelper.showToast(content);
    }

    @Override
    public boolean work(Segment.Pack pack) {
        // Success requires a non-null result with code 200, so doRun can read the result without a
        // null check.
        return ((RealPack<?>) pack).isSuccess();
    }

}
