/*
 * Recharge page data: a first-recharge flag, the balance, the offered products and an optional
 * user-defined product. fromJson returns null for a null object and otherwise fills a new entry
 * through parseJson, which overwrites a field only when its key is present and non-null.
 */
package com.netease.shengbo.pay.meta;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeEntry implements Serializable {
    private static final long serialVersionUID = -5194117751910732310L;

    private int firstRecharge;

    /**
     * -1 marks a balance that was never parsed; a non-numeric value also becomes -1 through
     * optLong's fallback.
     */
    private long userBalance = -1L;

    private ArrayList<RechargeProduct> products;

    private RechargeProduct customProduct;

    public int getFirstRecharge() {
        return firstRecharge;
    }

    public void setFirstRecharge(int firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    /**
     * Only exactly 1 counts; 0, 2 or an unset value are false.
     */
    public boolean isFirstRecharge() {
        return firstRecharge == 1;
    }

    public long getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(long userBalance) {
        this.userBalance = userBalance;
    }

    public ArrayList<RechargeProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<RechargeProduct> products) {
        this.products = products;
    }

    public RechargeProduct getCustomProduct() {
        return customProduct;
    }

    public void setCustomProduct(RechargeProduct customProduct) {
        this.customProduct = customProduct;
    }

    public void parseJson(JSONObject obj) {
        if (!obj.isNull("firstRecharge")) {
            setFirstRecharge(obj.optInt("firstRecharge"));
        }
        if (!obj.isNull("userBalance")) {
            setUserBalance(obj.optLong("userBalance", -1L));
        }
        if (!obj.isNull("products")) {
            JSONArray productArray = obj.optJSONArray("products");
            // An empty or non-array value leaves products unchanged, null on a new entry, and
            // elements for which RechargeProduct.fromJson returns null are skipped, so the list
            // can be shorter than the array.
            if (productArray != null && productArray.length() > 0) {
                ArrayList<RechargeProduct> products = new ArrayList<>();
                for (int i = 0; i < productArray.length(); i++) {
                    RechargeProduct temp = RechargeProduct.fromJson(productArray.optJSONObject(i));
                    if (temp != null) {
                        products.add(temp);
                    }
                }
                setProducts(products);
            }
        }

        if (!obj.isNull("userDefinedProduct")) {
            RechargeProduct product = RechargeProduct.fromJson(obj.optJSONObject("userDefinedProduct"));
            // Flagging it custom is what makes PayManager log is_customize as 1 for this product.
            product.setCustom(true);
            setCustomProduct(product);
        }
    }

    public static RechargeEntry fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        RechargeEntry temp = new RechargeEntry();
        temp.parseJson(obj);
        return temp;
    }
}
