/*
 * Handles vivo push broadcasts. A clicked notification forwards its skip content to PushManager. A
 * registration id delivered here is stored as the device token, in addition to the one
 * VivoPushClient reads after turnOnPush succeeds.
 */
package com.netease.cloudmusic.push.receiver;

import android.content.Context;
import android.util.Log;

import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.push.PushManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "VivoPushReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        DebugLogUtils.logDebugOnly(TAG, msg.getSkipContent());
        // Only the skip content is forwarded; the message's other fields are dropped.
        PushManager.getInstance().onNotificationMessageClicked(msg.getSkipContent());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        Log.d(TAG, responseString);
        PushManager.getInstance().setDeviceToken(regId);
    }
}
