/*
 * Turns MiPush broadcasts into PushManager calls. Pass-through, notification-click and
 * notification-arrival messages forward only their content string, and command results are
 * ignored. A register result stores the token and then binds the current user account. This
 * completes XiaomiPushClient.registerPush, whose call returns before the outcome is known.
 */
package com.netease.cloudmusic.push.receiver;

import android.content.Context;

import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.push.PushManager;
import com.netease.cloudmusic.push.PushUtils;
import com.netease.cloudmusic.push.client.XiaomiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushManager.getInstance().onReceivePassThroughMessage(message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushManager.getInstance().onNotificationMessageClicked(message.getContent());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushManager.getInstance().onNotificationMessageArrived(message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        //no-op
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {

        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // For a register command, the first argument holds the registration id; a null or empty
        // argument list yields null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        // Only the register command is handled here; any other command arriving in this callback
        // is ignored.
        if ("register".equals(command)) {
            // Result code 0 means success. On failure nothing is stored, so PushManager keeps its
            // previous token and no account is bound.
            if (miPushCommandMessage.getResultCode() == 0L) {
                PushManager.getInstance().setDeviceToken(cmdArg1);

                //token 返回以后设置 userId
                XiaomiPushClient.doSetUserAccount(context, PushUtils.getUserId());
                DebugLogUtils.logDebugOnly(TAG,">>>regist success:" + cmdArg1);
            } else {
                DebugLogUtils.logDebugOnly(TAG,">>>regist fail due to:" + miPushCommandMessage.getReason() + "," + miPushCommandMessage.getResultCode());
            }
        }

    }


}
