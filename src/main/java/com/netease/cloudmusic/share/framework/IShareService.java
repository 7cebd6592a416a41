/*
 * Entry contract for the share module, implemented by ShareSdkImpl: configure once, register or
 * look up platforms, launch a share, and get the share window and item factory.
 */
package com.netease.cloudmusic.share.framework;

import android.app.Activity;
import android.content.Context;

import com.netease.cloudmusic.INoProguard;
import com.netease.cloudmusic.share.ui.IShareItemFactory;
import com.netease.cloudmusic.share.ui.IShareWindow;
import com.netease.cloudmusic.share.ui.OnShareEventListener;

public interface IShareService extends INoProguard {
    void initConfig(Context context, ShareConfig config);

    String getConfig(String key);

    void registerPlatform(String platForm, SharePlatform sharePlatform);

    /**
     * In ShareSdkImpl, looking up a platform also makes it the current one in ShareSdkManager.
     */
    ISharePlatformInfo getPlatformInfo(String platForm);

    void share(Activity activity, String platForm, ShareContent shareContent);

    IShareWindow getShareWindow(Activity activity, OnShareEventListener shareEventListener);

    IShareItemFactory getItemFactory();
}
