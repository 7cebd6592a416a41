/*
 * A serializable recharge offer filled from JSON: fromJson makes an empty instance and parseJson
 * copies id, price, goldCoin and giftGoldCoin into it. The custom flag is not read from JSON, so
 * it stays false unless setCustom is called.
 */
package com.netease.shengbo.pay.meta;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One recharge offer: its price (yuan), the coins it buys and the coins given on top.
 */
public class RechargeProduct implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 2371046279530177512L;

    private long id;

    private int price;

    private int goldCoin;

    private int giftGoldCoin;

    private boolean custom;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public int getGiftGoldCoin() {
        return giftGoldCoin;
    }

    public void setGiftGoldCoin(int giftGoldCoin) {
        this.giftGoldCoin = giftGoldCoin;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * Absent or null fields keep their current values, as in the other recharge metas.
     */
    public void parseJson(JSONObject obj) {
        // isNull is true both for a missing key and for JSON null, so either leaves the field
        // unchanged. A present non-numeric value makes optLong return 0.
        if (!obj.isNull("id")) {
            setId(obj.optLong("id"));
        }
        if (!obj.isNull("price")) {
            // optInt truncates fractions, so a price of 6.5 becomes 6.
            setPrice(obj.optInt("price"));
        }
        if (!obj.isNull("goldCoin")) {
            setGoldCoin(obj.optInt("goldCoin"));
        }
        if (!obj.isNull("giftGoldCoin")) {
            setGiftGoldCoin(obj.optInt("giftGoldCoin"));
        }
    }

    public static RechargeProduct fromJson(JSONObject obj) {
        // A null object gives null rather than an empty product, so callers must check the result.
        if (obj == null) {
            return null;
        }
        RechargeProduct temp = new RechargeProduct();
        temp.parseJson(obj);
        return temp;
    }
}
