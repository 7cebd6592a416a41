/*
 * Outcome of one payment attempt: a status code plus the order id, prepay id, origin and amount
 * PayManager copies in. Positive codes mean success or a pending result, negative codes are
 * failures. fromJson reads only errCode, id, orderId, payUrl and submitTime, so prepayId, from and
 * worth keep their defaults.
 */
package com.netease.shengbo.pay.meta;

import androidx.annotation.IntDef;

import java.io.Serializable;

import org.json.JSONObject;

public class PayResult implements Serializable {
    /**
     * The no-arg constructor leaves 0, which matches no constant, so onPayResult would treat it as
     * a failure in its default branch.
     */
    private int errCode;

    private int id;

    private long orderId;

    private String payUrl;

    private long submitTime;

    /**
     * Set only for WeChat requests; the key PayManager uses to park and find the waiting observer.
     */
    private String prepayId;

    private int from;

    private int worth;

    public static final int RESULT_PAY_SUCCESS = 1;
    /**
     * The final answer comes later, so PayManager parks the observer instead of calling
     * onPayResult at once.
     */
    public static final int RESULT_WAITING = 2;

    public PayResult(@RESULT_STATUS int errCode) {
        this.errCode = errCode;
    }

    public PayResult() {

    }

    public static PayResult fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        PayResult info = new PayResult();
        if (!obj.isNull("errCode")) {
            info.setErrCode(obj.optInt("errCode"));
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
        if (!obj.isNull("submitTime")) {
            info.setSubmitTime(obj.optLong("submitTime"));
        }
        return info;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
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

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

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

    public static final int RESULT_GET_ORDER_INFO_FAILED = -1;
    public static final int RESULT_INVALID_RESULT = -2;
    public static final int RESULT_SIGN_ERROR = -3;
    public static final int RESULT_VERIFY_FAILED = -4;
    public static final int RESULT_NETWORK_ERROR = -5;
    /**
     * Produced for an Alipay cancel and by PayManager when the loading wait is left.
     */
    public static final int RESULT_USER_CANCELED = -6;
    public static final int RESULT_PAY_FAILED = -7;
    public static final int RESULT_PAYMENT_PROCESSING = -8;
    public static final int RESULT_UNKNOWN = -9;
    public static final int RESULT_WX_NOT_INSTALLED = -10;
    public static final int RESULT_WX_VERSION_OLD = -11;

    /**
     * Checked only by lint on the one-argument constructor; setErrCode is not annotated and
     * accepts any int.
     */
    @IntDef({RESULT_PAY_SUCCESS, RESULT_WAITING, RESULT_GET_ORDER_INFO_FAILED,
            RESULT_INVALID_RESULT, RESULT_SIGN_ERROR, RESULT_VERIFY_FAILED,
            RESULT_NETWORK_ERROR, RESULT_USER_CANCELED, RESULT_PAY_FAILED,
            RESULT_PAYMENT_PROCESSING, RESULT_UNKNOWN, RESULT_WX_NOT_INSTALLED,
            RESULT_WX_VERSION_OLD})
    private @interface RESULT_STATUS {
    }

}
