/*
 * Order data for one payment. fromJson returns null for a null object and otherwise sets only keys
 * that are present and non-null, leaving the rest at 0 or null. from and worth are never read from
 * JSON; callers set them and PayManager copies them onto the result.
 */
package com.netease.shengbo.pay.meta;

import com.netease.cloudmusic.common.framework.AbsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo extends AbsModel {

    /**
     * Compared with PayManager.ALIPAY, WXPAY and NEPAY; an unset type is 0, which selects ALIPAY.
     */
    private int type;

    private int id;

    private long orderId;

    /**
     * For WeChat a JSON object of request fields, for Alipay the text handed to PayTask, and for
     * nepay it also holds the nested account id.
     */
    private String payUrl;

    private String tradeOrderNo;
    private String paymentOrderNo;

    private int from;

    /** 本次充值总价 */
    private int worth;

    public static PayInfo fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        PayInfo info = new PayInfo();
        if (!obj.isNull("type")) {
            info.setType(obj.optInt("type"));
        }
        if (!obj.isNull("id")) {
            info.setId(obj.optInt("id"));
        }
        if (!obj.isNull("orderId")) {
            info.setOrderId(obj.optLong("orderId"));
        }
        if (!obj.isNull("payUrl")) {
            info.setPayUrl(obj.optString("payUrl"));
        }
        if (!obj.isNull("tradeOrderNo")) {
            info.setTradeOrderNo(obj.optString("tradeOrderNo"));
        }
        if (!obj.isNull("paymentOrderNo")) {
            info.setPaymentOrderNo(obj.optString("paymentOrderNo"));
        }
        return info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getTradeOrderNo() {
        return tradeOrderNo;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    /**
     * FROM_NATIVE equals the default of from, so an info whose from was never set counts as native
     * and gets toasts.
     */
    public static final int FROM_NATIVE = 0;
    public static final int FROM_WEB = 1;
    public int getFrom() {
        return from;
    }
    public void setFrom(int from) {
        this.from = from;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    /**
     * payUrl is parsed as JSON and its "appParam" string parsed again; e.g.
     * {"appParam":"{\"outerAccountId\":\"a1\"}"} gives "a1", while a missing appParam yields "",
     * which fails to parse and returns null.
     */
    public String getOuterAccountId() {
        if(payUrl != null) {
            try {
                String appParam = new JSONObject(payUrl).optString("appParam");
                return new JSONObject(appParam).optString("outerAccountId");
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }
        return null;
    }
}
