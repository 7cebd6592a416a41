/*
 * Registry of share platforms keyed by name. Platforms come from registerPlatform or are created
 * and cached on first lookup. The last one looked up becomes current: switching destroys the
 * previous one, activity results go only to the current one, and onDestroy resets them all. New
 * platforms receive whatever config is held when they are created, so initConfig should run first.
 */
package com.netease.cloudmusic.share.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.cloudmusic.share.SharePlatformNames;
import com.netease.cloudmusic.share.ShareUtils;
import com.netease.cloudmusic.share.platforms.GodlikePlatform;
import com.netease.cloudmusic.share.platforms.TencentPlatform;
import com.netease.cloudmusic.share.platforms.WeiboPlatform;
import com.netease.cloudmusic.share.platforms.WeixinPlatform;
import com.netease.cloudmusic.share.platforms.YixinPlatform;

import java.util.HashMap;
import java.util.Map;

public class ShareSdkManager {

    private Map<String, SharePlatform> mPlatformMaps;

    //记录当前分享的平台
    private SharePlatform mCurrentPlatform;

    private ShareConfig mShareConfig;

    public static ShareSdkManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ShareSdkManager() {
        mPlatformMaps = new HashMap<>(5);
    }

    private static final class LazyHolder {
        private static final ShareSdkManager INSTANCE = new ShareSdkManager();
    }

    void initConfig(Context context, ShareConfig config) {
        this.mShareConfig = config;
        // Also fixes the temp image path for ShareUtils; image saves fail until this runs.
        ShareUtils.initPath(context);
    }

    String getConfig(String key){
        if(mShareConfig != null){
            return mShareConfig.get(key);
        }else{
            // Returns an empty string, not null, before initConfig; after it, absent keys give
            // null.
            return "";
        }
    }

    void registerPlatform(String platName, SharePlatform sharePlatform) {
        if (TextUtils.isEmpty(platName)) return;
        SharePlatform tPlat = mPlatformMaps.get(platName);
        // The first registration for a name wins, later ones are ignored, and empty names are
        // dropped.
        if (tPlat != null) return;
        mPlatformMaps.put(platName, sharePlatform);
    }

    public <T extends SharePlatform> T getPlatform(String plat) {
        if (TextUtils.isEmpty(plat)) return null;

        SharePlatform sPlat = mPlatformMaps.get(plat);
        if (sPlat == null) {
            sPlat = createPlatform(plat);
            if (sPlat == null) return null;
        }

        // Switching platforms resets the previous one's init flag, so it runs onInit again on its
        // next use; looking up the current one again skips this.
        if (mCurrentPlatform != null && mCurrentPlatform != sPlat) {
            mCurrentPlatform.onDestroy();
        }

        mCurrentPlatform = sPlat;
        // The key becomes the name passed in, so one instance registered under two names reports
        // whichever name was looked up last.
        mCurrentPlatform.updateKey(plat);

        // Unchecked cast: if T does not match the stored class, the caller gets a
        // ClassCastException.
        return (T) sPlat;
    }

    private SharePlatform createPlatform(String plat) {
        SharePlatform sPlat = null;
        // Each name is cached on its own, so WeChat and WeChatMoment end up with two separate
        // platform objects.
        switch (plat) {
            case SharePlatformNames.WeChat:
            case SharePlatformNames.WeChatMoment:
                sPlat = new WeixinPlatform(mShareConfig);
                break;
            case SharePlatformNames.QQ:
            case SharePlatformNames.QZone:
                sPlat = new TencentPlatform(mShareConfig);
                break;
            case SharePlatformNames.Weibo:
                sPlat = new WeiboPlatform(mShareConfig);
                break;
            case SharePlatformNames.YiXin:
            case SharePlatformNames.YiXinMoment:
                sPlat = new YixinPlatform(mShareConfig);
                break;
            case SharePlatformNames.GodLike:
            case SharePlatformNames.GodLikeMoment:
                sPlat = new GodlikePlatform(mShareConfig);
                break;
            // Unknown names create nothing and are not cached, so the lookup returns null.
            default:
                break;
        }
        if (sPlat != null) {
            mPlatformMaps.put(plat, sPlat);
        }
        return sPlat;
    }

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only these two platform types receive activity results; for other types, or with no
        // current platform, the call does nothing.
        if (mCurrentPlatform instanceof TencentPlatform) {
            ((TencentPlatform) mCurrentPlatform).onActivityResult(activity, requestCode, resultCode, data);
        } else if (mCurrentPlatform instanceof WeiboPlatform) {
            ((WeiboPlatform) mCurrentPlatform).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (mCurrentPlatform != null) {
            mCurrentPlatform.onDestroy();
            mCurrentPlatform = null;
        }

        // Cached platforms stay in the map with only their init flags reset, so later lookups
        // reuse them.
        for (String plat : mPlatformMaps.keySet()) {
            SharePlatform sPlat = mPlatformMaps.get(plat);
            sPlat.onDestroy();
        }
    }
}
