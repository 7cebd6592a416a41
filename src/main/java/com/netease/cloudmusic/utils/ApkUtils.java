/*
 * Helpers for working with other installed apps. They check whether a package is installed through
 * PackageManager, launch it, and open a downloaded APK in the system installer. They also report
 * download progress from the size of a cache file and deep-link into two fixed packages. When the
 * target app is missing, the deep links fall back to a browser download page or an in-app web
 * view.
 */
package com.netease.cloudmusic.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.service.IPlayliveService;

import java.io.File;

public class ApkUtils {

    public static boolean isPlayInstalled() {
        return packageInstalled("com.netease.play");
    }

    /**
     * Uses the application instance from ApplicationWrapper as the context.
     */
    public static boolean packageInstalled(String packageName){
        return packageInstalled(ApplicationWrapper.getInstance(), packageName);
    }

    /**
     * NameNotFoundException is the not-installed case; it is logged and reported as false.
     */
    public static boolean packageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            if(appInfo != null)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when the file is missing. On Android N and up, file URIs cannot be shared with
     * other apps, so a FileProvider content URI with a read grant is used.
     */
    public static void installApp(String fileName) {
        File file = new File(ApkUtils.getDownloadFilePath(fileName));
        if (file.exists()) {
            Uri uri;
            if (CompatibleUtils.isNAndUp()){
                uri = FileProvider.getUriForFile(ApplicationWrapper.getInstance(), ApplicationWrapper.getInstance().getString(R.string.fileProviderAuthority), file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (CompatibleUtils.isNAndUp()){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            ApplicationWrapper.getInstance().startActivity(intent);
        }
    }

    public static void startApp(String packageName) {
        Context context = ApplicationWrapper.getInstance();
        PackageManager packageManager = context.getPackageManager();
        // Returns null when the package has no launcher activity, so callers check installation
        // first, as jumpToPlayOrInstall does.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        ApplicationWrapper.getInstance().startActivity(intent);
    }

    public static String getDownloadFilePath(String fileName){
        return NeteaseMusicConst.workPathPackage + File.separator + fileName;
    }

    public static String getCacheFilePath(String fileName) {
        return NeteaseMusicConst.workPathCachePackage + File.separator + fileName;
    }

    /**
     * Progress is a whole percent of fileLength, capped at 99 so the cache file size alone never
     * shows completion. Example: 512 of 1024 bytes gives 50, and 1024 of 1024 gives 100, which is
     * shown as 99. A missing file has length 0, so it gives 0.
     */
    public static int calcProgress(String cacheFileName, long fileLength) {
        File file = new File(getCacheFilePath(cacheFileName));
        long len = file.length();
        int progress = (int) (len * 1.0 / fileLength * 100);
        if (progress >= 100) {
            progress = 99;
        }
        return progress;
    }

    public static void jumpToCloudMusic(Context context, String jumpUrl) {
        Intent intent = new Intent();
        // Restricting the intent to one package makes the link resolve only in that app. If the
        // app is absent or refuses, the exception is swallowed with no feedback.
        intent.setPackage("com.netease.cloudmusic");
        intent.setData(Uri.parse(jumpUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException exception) {
        }
    }

    public static void jumpToPlayApp(Context context, String schema) {
        Intent intent = new Intent();
        intent.setPackage("com.netease.play");
        intent.setData(Uri.parse(schema));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any RuntimeException, including ActivityNotFoundException, shows a generic error
            // toast instead of crashing.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastHelper.showToast(R.string.unknownErr);
            e.printStackTrace();
        }
    }

    public static void jumpToPlayOrInstall(Context context) {
        // If the app is installed, its launcher activity opens. Otherwise the download address
        // opens in whatever app handles ACTION_VIEW.
        if (isPlayInstalled()) {
            startApp("com.netease.play");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://api.iplay.163.com/api/livestream/android/download/latest"));
            context.startActivity(intent);
        }
    }

    public static void checkAndJumpToPlayApp(Context context, String schema) {
        // When the app is missing, the download page opens through the playlive service's web view
        // rather than an external browser.
        if (isPlayInstalled()) {
            jumpToPlayApp(context, schema);
        } else {
            ServiceFacade.get("playlive", IPlayliveService.class)
                    .launchWebview(context,"https://h5.iplay.163.com/download?from=musiclive", null);
        }
    }
}
