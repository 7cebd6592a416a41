package com.netease.cloudmusic.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;

/**
 * Helpers of the update flow around the installed version and the downloaded APK file.
 */
class UpdateAPKVersionUtils {

    private UpdateAPKVersionUtils() {
    }

    /**
     * The configured name, or the application's label when none is configured.
     */
    static String getApplicationName(String appName, Context context) {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    /**
     * Version code of the installed app, 0 when the package can't be read.
     */
    @SuppressWarnings("deprecation")
    static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True when apk exists and its md5 equals md5 (ignoring case). A file that doesn't match is
     * deleted when deleteIfBad is set.
     */
    static boolean checkHasFileByMd5(String md5, File apk, boolean deleteIfBad) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(NeteaseMusicUtils.MD5File(apk.getPath()))) {
            return true;
        }
        if (deleteIfBad) {
            apk.delete();
        }
        return false;
    }

    /**
     * Deletes the downloaded and partly downloaded APKs in dir; other files stay.
     */
    static void clearApkDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && (name.endsWith(".apk") || name.endsWith(".temp"))) {
                file.delete();
            }
        }
    }
}
