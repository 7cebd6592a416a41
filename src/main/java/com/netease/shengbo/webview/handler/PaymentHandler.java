/*
 * Starts a payment from a web page through WebViewFragment.jsbridgeProcessPay and later sends the
 * outcome back to the page. The "alipay" and "wxpay" keys are registered both as handlers and as
 * event receivers, so one class starts the payment in handle and receives the result in onEvent.
 * handle stores the request's seq in mSeq only when the payment was started, and onEvent answers
 * with that stored seq. The event must therefore come after handle, and a second request made
 * before it overwrites mSeq. The type strings that handle passes to jsbridgeProcessPay, "wx" and
 * "alipay", are the ones getEventFromType accepts.
 */
package com.netease.shengbo.webview.handler;

import android.util.Log;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.core.jsbridge.handler.EventReceiver;
import com.netease.cloudmusic.core.jsbridge.handler.InnerHandler;
import com.netease.cloudmusic.core.jsbridge.handler.ModuleHandler;
import com.netease.shengbo.webview.WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHandler extends ModuleHandler {

    private static final String TAG = "PaymentHandler";

    /**
     * These two constants serve as both handler keys and receiver keys.
     */
    public static final String SAILFISH_EVENT_PLAYLIVE_PAYMENT_WEIXINPAY = "wxpay";
    public static final String SAILFISH_EVENT_PLAYLIVE_PAYMENT_ALIPAY = "alipay";

    public PaymentHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_PAYMENT_ALIPAY, AliPaymentHandler.class);
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_PAYMENT_WEIXINPAY, WxPaymentHandler.class);
    }

    @Override
    protected void initReceiver() {
        // The receiver map takes an array, so one event key could feed several receiver classes;
        // here each key has exactly one.
        mReceiverClassMap.put(SAILFISH_EVENT_PLAYLIVE_PAYMENT_ALIPAY, new Class[]{AliPaymentHandler.class});
        mReceiverClassMap.put(SAILFISH_EVENT_PLAYLIVE_PAYMENT_WEIXINPAY, new Class[]{WxPaymentHandler.class});
    }

    /**
     * Maps a payment type to its event key: "wx" gives "wxpay" and "alipay" gives "alipay". Any
     * other value, including null, gives null because the comparisons call equals on the literals.
     */
    public static String getEventFromType(String type) {
        String event = null;
        if ("wx".equals(type)) {
            event = PaymentHandler.SAILFISH_EVENT_PLAYLIVE_PAYMENT_WEIXINPAY;
        } else if ("alipay".equals(type)) {
            event = PaymentHandler.SAILFISH_EVENT_PLAYLIVE_PAYMENT_ALIPAY;
        }
        return event;
    }

    public static class WxPaymentHandler extends InnerHandler implements EventReceiver {

        /**
         * Seq of the last started WeChat payment, used to address the reply that onEvent sends.
         */
        private long mSeq;

        public WxPaymentHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            Log.d(TAG, "WxPaymentHandler: " + params);
            try {
                JSONObject object = new JSONObject(params);
                // A missing order makes getString throw, which leads to the 400 below.
                String order = object.getString("order");
                // A null fragment or one of another type falls through to the 400 error.
                if (mDispatcher.getFragment() != null && mDispatcher.getFragment() instanceof WebViewFragment) {
                    ((WebViewFragment) mDispatcher.getFragment()).jsbridgeProcessPay("wx", order);
                    // The seq is recorded only after the payment call, so a failed request leaves
                    // the earlier mSeq in place.
                    mSeq = seq;
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDispatcher.callbackError(400, seq, reqId);
        }

        @Override
        public void onEvent(String event, String params) {
            Log.d(TAG, "WxPaymentHandler onEvent: " + params);
            // The event params are passed back to the page unchanged as the result for the stored
            // seq.
            mDispatcher.callbackResult(params, mSeq, null);
        }
    }

    public static class AliPaymentHandler extends InnerHandler implements EventReceiver {

        /**
         * Seq of the last started Alipay payment; the handler follows the same flow as
         * WxPaymentHandler.
         */
        private long mSeq;

        public AliPaymentHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            Log.d(TAG, "AliPaymentHandler: " + params);
            try {
                JSONObject object = new JSONObject(params);
                String order = object.getString("order");
                if (mDispatcher.getFragment() != null && mDispatcher.getFragment() instanceof WebViewFragment) {
                    ((WebViewFragment) mDispatcher.getFragment()).jsbridgeProcessPay("alipay", order);
                    mSeq = seq;
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mDispatcher.callbackError(400, seq, reqId);
        }

        @Override
        public void onEvent(String event, String params) {
            Log.d(TAG, "AliPaymentHandler onEvent: " + params);
            // The reply goes to mSeq, so it is matched to the most recent successful handle call.
            mDispatcher.callbackResult(params, mSeq, null);
        }
    }
}
