/*
 * Performs the network send and bridges its asynchronous result back into the chain. Every emitted
 * resource, including loading states, is forwarded to the observer. Once loading ends, the
 * resource data becomes the pack's result, possibly null, and the chain resumes with true so the
 * success and failure segments can decide.
 */
package com.netease.shengbo.gift.send.segment;

import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.shengbo.gift.send.GiftObserver;
import com.netease.shengbo.gift.send.GiftSender;
import com.netease.shengbo.gift.send.vm.GiftSendViewModel;

public class RealSendSegment implements Segment {
    private final GiftSendViewModel viewModel = new GiftSendViewModel();

    public RealSendSegment() {
    }

    @Override
    public void run(Pack pack, Callback callback) {
        GiftSender sender = pack.getSender();
        GiftObserver ob = ((RealPack<?>) pack).getOb();
        viewModel.sendGift(sender).observeForever(resource -> {
            ob.onChanged(resource);
            if (resource.getStatus() != Status.LOADING) {
                ((RealPack<?>) pack).setResult(resource.getData());
                callback.onResult(true);
            }
        });
    }

}
