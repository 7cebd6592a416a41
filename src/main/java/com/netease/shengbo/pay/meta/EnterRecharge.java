/*
 * Serializable parameters for opening the recharge page: pay() creates one from an id, and
 * offset() and liveType() set optional fields, each returning the same instance for chaining.
 */
package com.netease.shengbo.pay.meta;

import java.io.Serializable;

public class EnterRecharge implements Serializable {
    private static final long serialVersionUID = 3733030964237301956L;

    /** 如果是房间内部使用, 需要携带房间id */
    private final long anchorId;
    /** 页面偏移量 */
    private long offset;
    private int liveType;

    /**
     * The id passed to pay() is stored as anchorId; offset and liveType stay 0 unless set.
     */
    private EnterRecharge(long liveId) {
        this.anchorId = liveId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public int getLiveType() {
        return liveType;
    }

    public long getOffset() {
        return offset;
    }

    public EnterRecharge offset(long offset) {
        this.offset = offset;
        return this;
    }

    public EnterRecharge liveType(int liveType) {
        this.liveType = liveType;
        return this;
    }

    public static EnterRecharge pay(long userId) {
        return new EnterRecharge(userId);
    }
}
