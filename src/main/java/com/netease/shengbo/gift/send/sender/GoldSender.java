/*
 * Builds the segment chain for a gift send and wraps it in a RealPack bound to the shared checker
 * map and handler. The chain deducts the balance, logs, sends, runs a failure step for continuous
 * gifts only, records recent info, and then runs the success and failure handlers.
 */
package com.netease.shengbo.gift.send.sender;

import android.os.Handler;

import androidx.collection.LongSparseArray;

import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.meta.SelectedInfo;
import com.netease.shengbo.gift.send.GiftDispatcher2;
import com.netease.shengbo.gift.send.GiftObserver;
import com.netease.shengbo.gift.send.GiftSender;
import com.netease.shengbo.gift.send.segment.AfterFailSegment;
import com.netease.shengbo.gift.send.segment.AfterSuccessSegment;
import com.netease.shengbo.gift.send.segment.BeforeSegment;
import com.netease.shengbo.gift.send.segment.ContinuousFailSegment;
import com.netease.shengbo.gift.send.segment.LogSegment;
import com.netease.shengbo.gift.send.segment.RealPack;
import com.netease.shengbo.gift.send.segment.RealSendSegment;
import com.netease.shengbo.gift.send.segment.RecentSegment;
import com.netease.shengbo.gift.send.segment.Segment;

import java.util.ArrayList;
import java.util.List;

public class GoldSender extends Sender {

    public GoldSender(GiftDispatcher2 dispatcher, LongSparseArray<Runnable> checkers, Handler handler) {
        super(dispatcher, checkers, handler);
    }

    @Override
    public void update(boolean onRecent) {
    }

    @Override
    protected Segment.Pack getPack(GiftSender sender, GiftObserver ob) {
        long id = sender.getId();
        Gift data = dispatcher.getGift(id);
        boolean continuous = data != null && data.isContinuous();
        // An unknown gift id yields no pack, and Sender.send then does nothing, leaving the
        // balance untouched.
        if (data == null) {
            return null;
        }

        List<Segment> segments = new ArrayList<>();
        segments.add(dispatcher.getSegment(BeforeSegment.class));
        segments.add(dispatcher.getSegment(LogSegment.class));
        segments.add(dispatcher.getSegment(RealSendSegment.class));
        if (continuous) {
            segments.add(dispatcher.getSegment(ContinuousFailSegment.class));
        }
        segments.add(dispatcher.getSegment(RecentSegment.class));
        // Order matters here: on success AfterSuccessSegment returns false, so AfterFailSegment
        // never refunds; on failure the success segment's condition skips it, and AfterFailSegment
        // restores the deducted worth.
        segments.add(dispatcher.getSegment(AfterSuccessSegment.class));
        segments.add(dispatcher.getSegment(AfterFailSegment.class));

        return new RealPack<Gift>(segments, sender, checkers, handler, data, ob) {
            @Override
            public void updateRecent(SelectedInfo info) {
            }

            // Forwards pack updates to this sender.
            @Override
            public void update(boolean onSuccess) {
                GoldSender.this.update(onSuccess);
            }
        };
    }
}
