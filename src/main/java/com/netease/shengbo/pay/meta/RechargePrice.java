/*
 * Price and tag pair built from JSON; fromJson returns null for a null object, and otherwise
 * fields whose keys are missing or null keep 0.
 */
package com.netease.shengbo.pay.meta;

import java.io.Serializable;

import org.json.JSONObject;

public class RechargePrice implements Serializable {
    private static final long serialVersionUID = 1452153826894877608L;

    private double price;

    private int tag;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
    
    /**
     * obj must be non-null here; a non-numeric price becomes NaN through optDouble's fallback.
     */
    public void parseJson(JSONObject obj) {
        if (!obj.isNull("price")) {
            setPrice(obj.optDouble("price"));
        }
        if (!obj.isNull("tag")) {
            setTag(obj.optInt("tag"));
        }
    }

    public static RechargePrice fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        RechargePrice temp = new RechargePrice();
        temp.parseJson(obj);
        return temp;
    }
}
