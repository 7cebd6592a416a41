package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel: the manifest's meta-data "channel" when present, else the default.
 */
public class ChannelUtil {

    public static final String META_CHANNEL = "channel";

    private static String sChannel;

    public static String getChannel(Context context, String defaultChannel) {
        if (sChannel != null) {
            return sChannel;
        }
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                Object value = meta.get(META_CHANNEL);
                channel = value == null ? null : value.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }
        sChannel = channel;
        return channel;
    }
}
