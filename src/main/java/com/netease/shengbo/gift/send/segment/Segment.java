/*
 * Defines the contract of a send pipeline: a Pack carries shared state and a cursor over segments,
 * each segment runs against the pack and reports through Callback, and a Condition lets a segment
 * be skipped.
 */
package com.netease.shengbo.gift.send.segment;

import android.os.Handler;

import androidx.collection.LongSparseArray;

import com.netease.cloudmusic.INoProguard;
import com.netease.shengbo.gift.send.GiftSender;

public interface Segment<T> extends INoProguard {
    interface Callback {
        /**
         * true advances the chain to the next segment, false ends it.
         */
        void onResult(boolean result);
    }

    interface IUpdate {
        void update(boolean onSuccess);
    }

    interface Pack<T> extends IUpdate {
        GiftSender getSender();

        LongSparseArray<Runnable> getCheckers();

        Handler getHandler();

        Segment<T> next();

        T getData();

        void send();
    }

    interface Condition {
        boolean work(Pack pack);
    }

    void run(Pack<T> pack, Callback callback);
}
