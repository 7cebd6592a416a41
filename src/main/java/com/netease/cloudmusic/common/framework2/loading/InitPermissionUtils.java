/*
 * Static helpers for the launch flow. A process-wide bit set records whether startup and directory
 * creation have completed, and thin wrappers check the phone-state and storage grants.
 * checkInitWithPermission passes when a device ID is cached or phone state is granted.
 * launchClearTask starts an activity as the root of a fresh task.
 */
package com.netease.cloudmusic.common.framework2.loading;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.netease.cloudmusic.common.framework2.base.NewActivityBase;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import permissions.dispatcher.PermissionUtils;

/**
 * 用来检查权限的工具类
 */
public class InitPermissionUtils {
    /**
     * Bit 1 marks startup complete and bit 2 marks directory creation, so after both setters the
     * value is 3. Bits are only ever set with OR, never cleared, and the field resets only with
     * the process.
     */
    private static int sLoadingState = 0;
    private static final int FLAG_STARTUP = 1;
    private static final int FLAG_CREATE_DIR = 1 << 1;

    public static void setStartupComplete() {
        sLoadingState = sLoadingState | FLAG_STARTUP;
    }

    public static boolean isStartupComplete() {
        return (sLoadingState & FLAG_STARTUP) != 0;
    }

    public static void setCreateDirComplete() {
        sLoadingState = sLoadingState | FLAG_CREATE_DIR;
    }

    public static boolean isCreateDirComplete() {
        return (sLoadingState & FLAG_CREATE_DIR) != 0;
    }

    public static boolean checkInitWithPermission(Context context) {
        DebugLogUtils.log("NetworkFacade", "doLoad checkInitWithPermission");
        // A cached device ID is enough on its own, so this can be true even when phone state was
        // never granted.
        return NeteaseMusicUtils.isDeviceIDCached() || isPhoneStatePermissionGranted(context);
    }

    public static boolean isPhoneStatePermissionGranted(Context context) {
        return PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isSDCardPermissionGranted(Context context) {
        // True only when both read and write storage are held.
        return PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void launchClearTask(Context context,Class<? extends NewActivityBase> clazz) {
        Intent intent = new Intent(context, clazz);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK removes the
        // task's existing activities first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public interface OnNeverAskAgainListener {
        void onNeverAskAgainPositive();

        void onNeverAskAgainNegative();
    }
}
