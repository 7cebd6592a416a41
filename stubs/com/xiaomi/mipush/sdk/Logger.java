// Stand-in for the Xiaomi MiPush SDK's Logger (SDK not served): the stand-in writes no log of its own,
// so there is nothing to turn off or redirect.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void disablePushFileLog(Context context) {
    }

    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
