/*
 * Receives HMS push broadcasts. A new token is forwarded to PushManager, and pass-through payloads
 * are decoded to text and passed on. Push-state and event callbacks only defer to the base class.
 */
package com.netease.cloudmusic.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.cloudmusic.push.PushManager;

import java.nio.charset.Charset;

public class HuaweiPushReceiver extends PushReceiver {

    private static final String TAG = "HuaweiPushReceiver";

    @Override
    public void onToken(Context context, final String token, Bundle bundle) {
        super.onToken(context, token, bundle);
        // Posting to the main looper runs setDeviceToken on the main thread, after onToken has
        // returned, whatever thread delivered the token.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().setDeviceToken(token);
                Log.d(TAG, "注册成功->token = " + token);
            }
        });
    }

    @Override
    public void onPushState(Context context, boolean b) {
        super.onPushState(context, b);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        boolean retVal = super.onPushMsg(context, bytes, bundle);

        // Bytes are decoded as UTF-8, and malformed sequences become replacement characters
        // instead of throwing.
        String message = new String(bytes, Charset.forName("utf-8"));

        PushManager.getInstance().onReceivePassThroughMessage(message);

        // The base class result is returned unchanged, after the message has already been
        // forwarded.
        return  retVal;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }
}
