/*
 * Base class for payment callbacks where onLoading does nothing and safe() returns true.
 * PayManager stores the payment's origin in from while a result is pending and reads it back in
 * onPayResult.
 */
package com.netease.shengbo.pay;

import com.netease.cloudmusic.common.framework.observer.DataObserver;
import com.netease.shengbo.pay.meta.PayInfo;
import com.netease.shengbo.pay.meta.PayResult;

public abstract class PayObserver implements DataObserver<PayInfo, PayResult, Integer> {

    private int from;

    @Override
    public void onLoading(PayInfo param, PayResult data, Integer message) {

    }

    @Override
    public boolean safe() {
        return true;
    }

    int getFrom() {
        return from;
    }

    void setFrom(int from) {
        this.from = from;
    }
}
