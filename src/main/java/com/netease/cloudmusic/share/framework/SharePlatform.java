/*
 * Base for one share target: share and authorize both skip a null activity, show a toast and stop
 * when the app is not installed, run onInit once, then hand off to the subclass. onDestroy clears
 * the init flag, so the next share or authorize runs onInit again. ShareSdkManager sets the key to
 * the name used for the lookup.
 */
package com.netease.cloudmusic.share.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.netease.cloudmusic.core.ishare.R;
import com.netease.cloudmusic.utils.ToastHelper;

public abstract class SharePlatform implements ISharePlatformInfo {

    private boolean mHasInited;
    private String mKey;

    private ShareConfig mShareConfig;

    public SharePlatform(ShareConfig config) {
        this.mShareConfig = config;
    }

    /**
     * Requires a non-null config from the constructor; absent keys give null.
     */
    protected String getConfig(String key) {
        return mShareConfig.get(key);
    }

    protected boolean isAppInstall(Context context, String pkg) {
        if (context == null || pkg == null || pkg.isEmpty()) return false;
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Any package info found counts as installed; an unknown package throws
            // NameNotFoundException and the method returns false.
            PackageInfo packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected abstract void onInit(Context context);

    private final void init(Context context) {
        if(!mHasInited) {
            mHasInited = true;
            onInit(context);
        }
    }

    public void updateKey(String key){
        this.mKey = key;
    }

    @Override
    public final String getKey() {
        return mKey;
    }

    public final void share(Activity activity, final ShareContent shareContent) {
        if(activity == null) return;
        // The install check comes before init, so onInit never runs for an app that is not
        // installed.
        if (!isInstall(activity)) {
            ToastHelper.showToast(activity.getString(R.string.platformNotInstall, getName(activity)));
            return;
        }
        init(activity);
        // isLegal may rewrite the content or throw in debug builds; shareContent must be non-null.
        if(shareContent.isLegal()) {
            onShare(activity, shareContent);
        }
    }

    public final void authorize(Activity activity){
        if(activity == null) return;
        if (!isInstall(activity)) {
            ToastHelper.showToast(activity.getString(R.string.platformNotInstall, getName(activity)));
            return;
        }
        init(activity);
        onAuthorize(activity);
    }

    public void onDestroy(){
        mHasInited = false;
    }

    protected abstract void onShare(Activity activity, ShareContent shareContent);

    protected abstract void onAuthorize(Activity activity);

    //判断平台是否已经安装
    public abstract boolean isInstall(Context context);
}
