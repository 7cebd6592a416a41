/*
 * Passes a page's top-button setup to the native side as a broadcast and relays later
 * "setTopButton" events back to the page. SetRightBtnHandler is registered as both handler and
 * receiver under that key: handle stores the seq and replies 200 at once, and onEvent answers
 * again with the stored seq.
 */
package com.netease.shengbo.webview.handler;

import android.content.Intent;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.core.jsbridge.handler.EventReceiver;
import com.netease.cloudmusic.core.jsbridge.handler.InnerHandler;
import com.netease.cloudmusic.core.jsbridge.handler.ModuleHandler;

public class WebPageHandler extends ModuleHandler {

    public WebPageHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("setTopButton", SetRightBtnHandler.class);
    }

    @Override
    protected void initReceiver() {
        mReceiverClassMap.put("setTopButton", new Class[] {SetRightBtnHandler.class});
    }

    public static class SetRightBtnHandler extends InnerHandler implements EventReceiver {

        private long mSeq;

        public SetRightBtnHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String reqId) {
            // Null or empty params get no callback at all and leave mSeq unchanged.
            if (params == null || params.isEmpty()) {
                return;
            }

            mSeq = seq;

            // An intent with action "setTopButton" carries the raw params string in the "params"
            // extra.
            Intent intent = new Intent("setTopButton");
            intent.putExtra("params", params);
            mDispatcher.getActivity().sendBroadcast(intent);

            // This immediate 200 comes before any event result, so the page can get more than one
            // result for the same seq.
            mDispatcher.callbackResult(200, seq, reqId);
        }

        @Override
        public void onEvent(String event, String params) {
            // Event params are forwarded as is to the last stored seq, with a null reqId.
            mDispatcher.callbackResult(params, mSeq, null);
        }
    }
}
