/*
 * Drives the vivo push SDK. The constructor initializes the SDK client. registerPush turns push on
 * and, once the SDK reports state 0, reads the registration id and hands it to PushManager.
 * unRegisterPush turns push off and only logs the state. Account binding is ignored.
 */
package com.netease.cloudmusic.push.client;

import android.content.Context;
import android.util.Log;

import com.netease.cloudmusic.push.PushManager;
import com.vivo.push.IPushActionListener;

public class VivoPushClient extends PushClient {

    private static final String TAG = "VivoPushClient";

    public VivoPushClient(Context context) {
        super(context);
        // Initialization runs at construction, so it has already happened before any turnOnPush or
        // turnOffPush call.
        com.vivo.push.PushClient.getInstance(mContext).initialize();
    }

    @Override
    public void registerPush() {
        Log.d(TAG, "registerPush->thread = " + Thread.currentThread());
        com.vivo.push.PushClient.getInstance(mContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.d(TAG, "registerPush->state = " + state);
                // Only state 0 copies a token into PushManager; any other state is just logged,
                // and the stored token stays as it was.
                if (state == 0) {
                    String regId = com.vivo.push.PushClient.getInstance(mContext).getRegId();
                    Log.d(TAG, "registerPush->token = " + regId);
                    PushManager.getInstance().setDeviceToken(regId);
                }
            }
        });
    }

    @Override
    public void unRegisterPush() {
        com.vivo.push.PushClient.getInstance(mContext).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.d(TAG, "unRegisterPush->state = " + state);
            }
        });
    }

    @Override
    public void setUserAccount(long userId) {
        //do nothing

    }

}
