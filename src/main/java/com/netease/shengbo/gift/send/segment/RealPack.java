/*
 * Holds one send's state and walks an ordered list of segments, acting as the chain's cursor. send
 * fetches the next segment, skips it when its condition is false, and runs it with a callback that
 * calls send again on true and stops on false. Each pack is single-use because the index is never
 * reset.
 */
package com.netease.shengbo.gift.send.segment;

import android.os.Handler;

import androidx.collection.LongSparseArray;

import com.netease.shengbo.gift.meta.SelectedInfo;
import com.netease.shengbo.gift.send.GiftObserver;
import com.netease.shengbo.gift.send.GiftResult;
import com.netease.shengbo.gift.send.GiftSender;

import java.util.List;

public abstract class RealPack<T> implements Segment.Pack<T> {
    private final List<Segment> segments;
    private final GiftSender sender;
    private GiftResult result;
    private final LongSparseArray<Runnable> checkers;
    private final Handler handler;
    private final T data;
    private final GiftObserver ob;

    /**
     * Synchronous segments call back before run returns, so the chain recurses through send until
     * an asynchronous segment or a false result ends it.
     */
    private final Segment.Callback callback = next -> {
        if (next) {
            send();
        }
    };
    /**
     * Starts at -1 because next() increments first, so the first call returns segment 0; once past
     * the end it keeps returning null.
     */
    private int index = -1;

    public RealPack(List<Segment> segments, GiftSender sender, LongSparseArray<Runnable> checkers, Handler handler, T data, GiftObserver ob) {
        this.segments = segments;
        this.sender = sender;
        this.checkers = checkers;
        this.handler = handler;
        this.data = data;
        this.ob = ob;
    }

    public GiftResult getResult() {
        return result;
    }

    public void setResult(GiftResult result) {
        this.result = result;
    }

    public GiftObserver getOb() {
        return ob;
    }

    @Override
    public GiftSender getSender() {
        return sender;
    }

    public boolean isSuccess() {
        // A null result counts as failure.
        return result != null && result.getCode() == 200;
    }

    @Override
    public LongSparseArray<Runnable> getCheckers() {
        return checkers;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Segment<T> next() {
        if (segments != null && ++index < segments.size()) {
            return segments.get(index);
        }
        return null;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void send() {
        Segment<T> next = next();
        if (next == null) {
            return;
        }
        // segments whose condition does not hold are skipped
        if (next instanceof Segment.Condition) {
            boolean work = ((Segment.Condition) next).work(this);
            if (!work) {
                send();
                return;
            }
        }
        next.run(this, callback);
    }

    /**
     * Receives the recent-selection info that RecentSegment builds; the anonymous subclass created
     * by the sender supplies it.
     */
    public abstract void updateRecent(SelectedInfo selectedInfo);
}
