/*
 * Sends gifts and keeps per-class helper objects. sendGift goes through getSender, which first
 * creates a main-looper Handler and a LongSparseArray of Runnables. It then builds a single
 * GoldSender that shares both, and every send is handed to that sender. getGift reads gift data
 * from the GiftController given at construction.
 */
package com.netease.shengbo.gift.send;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.netease.shengbo.gift.GiftController;
import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.send.segment.Segment;
import com.netease.shengbo.gift.send.sender.GoldSender;
import com.netease.shengbo.gift.send.sender.Sender;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼物发送器
 * 管理发送逻辑
 */
public class GiftDispatcher2 {

    public static final long UPDATE_BALANCE_DELAY = 2000;

    private GoldSender mGoldSender;

    private LongSparseArray<Runnable> mGoldCheckers;
    private Handler mH;

    private final GiftController mGiftController;

    @Nullable
    public Gift getGift(long giftId) {
        return mGiftController.getGift(giftId);
    }

    private Map<Class, Segment> mSegments;

    /**
     * Each class gets one lazily made instance from its no-argument constructor, cached in the
     * map. If construction fails, null is returned and nothing is cached, so the next call tries
     * again.
     */
    public <T> T getSegment(Class<T> cls){
        if(mSegments == null){
            mSegments = new HashMap<>();
        }
        Segment clsSegment = mSegments.get(cls);
        if(clsSegment == null){
            try {
                clsSegment = (Segment)(cls.newInstance());
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
            if(clsSegment != null){
                mSegments.put(cls, clsSegment);
            }
        }

        return (T)clsSegment;
    }


    public GiftDispatcher2(GiftController controller){
        mGiftController = controller;

    }

    /**
     * Must run before the GoldSender is built, because the sender is given this Handler and map at
     * construction.
     */
    private void prepareToSend(){
        if(mH == null){
            mH = new Handler(Looper.getMainLooper());
        }

        if(mGoldCheckers == null){
            mGoldCheckers = new LongSparseArray<>();
        }
    }

    private Sender getSender() {
        prepareToSend();

        if(mGoldSender == null){
            mGoldSender = new GoldSender(this,mGoldCheckers,mH);
        }
        return mGoldSender;
    }

    public void sendGift(GiftSender giftSender,GiftObserver observer) {

        Sender sender = getSender();
        if(sender != null) {
            sender.send(giftSender,observer);
        }
    }

}
