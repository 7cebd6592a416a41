package com.netease.shengbo.pay.meta;

import java.io.Serializable;

/**
 * A recharge the user asked for: which product and how many of it. Its worth is the coins it
 * brings in total.
 */
public class RechargeSender implements Serializable {
    private static final long serialVersionUID = -3307786218546436150L;

    private final RechargeProduct product;

    private final int num;

    public RechargeSender(RechargeProduct product, int num) {
        this.product = product;
        this.num = num;
    }

    public RechargeProduct getProduct() {
        return product;
    }

    public int getNum() {
        return num;
    }

    public int getWorth() {
        return product == null ? 0 : (product.getGoldCoin() + product.getGiftGoldCoin()) * num;
    }
}
