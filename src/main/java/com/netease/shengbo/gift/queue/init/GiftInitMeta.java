/*
 * Turns a gift message into an entry for a prioritized queue. The constructor copies the gift,
 * sender, count and targets out of the message once, and the Priorable methods rank the entry by
 * whether the sender is the current user and by the message's time.
 */
package com.netease.shengbo.gift.queue.init;

import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.meta.PartyUserLite;
import com.netease.shengbo.im.message.GiftMessage;
import com.netease.shengbo.im.queue.Priorable;
import com.netease.shengbo.profile.Profile;

import java.util.List;

public class GiftInitMeta implements Priorable {
    private final Gift gift;
    private final Profile user;
    private final int num;
    private final List<PartyUserLite> targets;
    private final GiftMessage msg;
    /**
     * The only mutable field; it stays null until setAnimTargets is called, and it is separate
     * from the targets copied from the message.
     */
    private List<PartyUserLite> animTargets;

    public GiftInitMeta(GiftMessage msg) {
        this.msg = msg;
        this.gift = msg.getGift();
        this.user = msg.getUser();
        this.num = msg.getCount();
        this.targets = msg.getTargets();
    }

    public List<PartyUserLite> getAnimTargets() {
        return animTargets;
    }

    public void setAnimTargets(List<PartyUserLite> animTargets) {
        this.animTargets = animTargets;
    }

    public GiftMessage getMsg() {
        return msg;
    }

    public Gift getGift() {
        return gift;
    }

    public Profile getUser() {
        return user;
    }

    public int getNum() {
        return num;
    }

    public List<PartyUserLite> getTargets() {
        return targets;
    }

    @Override
    public int getPrior() {
        // Gifts sent by the current user get 100, and all others get 101.
        return user.isMe() ? 100 : 101;
    }

    @Override
    public long getReceiveTime() {
        return msg.getTime();
    }
}
