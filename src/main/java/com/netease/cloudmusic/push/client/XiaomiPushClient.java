/*
 * Connects the app to the MiPush SDK. The constructor enables the receiver components the SDK
 * uses, and in release builds turns off the SDK's push file log and installs a logger that
 * discards every message. registerPush passes the app id and token from manifest meta-data and
 * returns before the outcome is known. The result arrives in MiPushMessageReceiver, which calls
 * doSetUserAccount once the token exists.
 */
package com.netease.cloudmusic.push.client;

import android.content.Context;

import com.netease.cloudmusic.push.BuildConfig;
import com.netease.cloudmusic.push.PushUtils;
import com.netease.cloudmusic.push.receiver.MiPushMessageReceiver;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.push.service.receivers.NetworkStatusReceiver;
import com.xiaomi.push.service.receivers.PingReceiver;

public class XiaomiPushClient extends PushClient {

    public XiaomiPushClient(Context context) {
        super(context);
        // Each receiver is set to enabled through PushClient.enableReceiver every time a client is
        // built; repeating this only sets the same state again.
        enableReceiver(MiPushMessageReceiver.class);
        enableReceiver(PingReceiver.class);
        enableReceiver(NetworkStatusReceiver.class);
        if (!BuildConfig.DEBUG) {
            Logger.disablePushFileLog(context);
            Logger.setLogger(context, new LoggerInterface() {
                @Override
                public void setTag(String s) {
                    //no-op
                }

                @Override
                public void log(String s) {
                    //no-op
                }

                @Override
                public void log(String s, Throwable throwable) {
                    //no-op
                }
            });
        }
    }

    @Override
    public void registerPush() {
        // Missing meta-data entries are replaced by empty strings.
        MiPushClient.registerPush(mContext, PushUtils.getAppMetaDataString(mContext, "com.xiaomi.push.app_id", ""), PushUtils.getAppMetaDataString(mContext, "com.xiaomi.push.app_token", ""));
    }

    @Override
    public void unRegisterPush() {
        MiPushClient.unregisterPush(mContext);
    }

    @Override
    public void setUserAccount(long userId) {
        doSetUserAccount(mContext, userId);
    }

    /**
     * Static so MiPushMessageReceiver can bind the account without a client instance. Debug builds
     * prefix the id, so user 42 becomes "debug_42" in debug and "42" in release, which keeps the
     * two kinds of account apart.
     */
    public static void doSetUserAccount(Context ctx, long userId) {
        String accountId = BuildConfig.DEBUG?"debug_":"";
        MiPushClient.setUserAccount(ctx,accountId + userId, null);
    }
}
