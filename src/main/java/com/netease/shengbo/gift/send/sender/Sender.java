/*
 * Base for sender types: send asks the subclass for a pack and starts it. The checker map and
 * handler passed in are shared by every pack, so balance checks carry over across sends.
 */
package com.netease.shengbo.gift.send.sender;

import android.os.Handler;

import androidx.collection.LongSparseArray;

import com.netease.shengbo.gift.send.GiftDispatcher2;
import com.netease.shengbo.gift.send.GiftObserver;
import com.netease.shengbo.gift.send.GiftSender;
import com.netease.shengbo.gift.send.segment.Segment;

public abstract class Sender implements Segment.IUpdate {

    protected final GiftDispatcher2 dispatcher;
    protected final LongSparseArray<Runnable> checkers;
    protected final Handler handler;


    public Sender(GiftDispatcher2 dispatcher, LongSparseArray<Runnable> checkers, Handler handler) {
        this.dispatcher = dispatcher;
        this.checkers = checkers;
        this.handler = handler;
    }

    public final void send(GiftSender sender, GiftObserver ob) {
        // A null observer is replaced so segments can forward results without a null check.
        Segment.Pack pack = getPack(sender, checkObserver(ob));
        // Subclasses may return null, which skips the send.
        if (pack != null) {
            pack.send();
        }
    }

    protected GiftObserver checkObserver(GiftObserver ob) {
        return ob == null ? new GiftObserver() : ob;
    }

    protected abstract Segment.Pack getPack(GiftSender sender, GiftObserver ob);

}
