/*
 * Singleton IShareService that forwards configuration and platform lookup to the ShareSdkManager
 * singleton. It starts each share through ShareTransferActivity instead of calling a platform
 * directly, and creates a new share window or item factory on every call.
 */
package com.netease.cloudmusic.share.framework;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.share.ui.IShareItemFactory;
import com.netease.cloudmusic.share.ui.IShareWindow;
import com.netease.cloudmusic.share.ui.OnShareEventListener;
import com.netease.cloudmusic.share.ui.ShareItemFactory;
import com.netease.cloudmusic.share.ui.ShareWindow;

public class ShareSdkImpl implements IShareService {

    private ShareSdkManager mSdkManager;

    public static ShareSdkImpl getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ShareSdkImpl() {
        mSdkManager = ShareSdkManager.getInstance();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that happen once.
     */
    private static final class LazyHolder {
        private static final ShareSdkImpl INSTANCE = new ShareSdkImpl();
    }

    public void initConfig(Context context, ShareConfig config) {
        this.mSdkManager.initConfig(context, config);
    }

    public String getConfig(String key){
        return this.mSdkManager.getConfig(key);
    }

    @Override
    public void registerPlatform(String platForm, SharePlatform sharePlatform) {
        mSdkManager.registerPlatform(platForm, sharePlatform);
    }

    @Override
    public ISharePlatformInfo getPlatformInfo(String platForm) {
        // Goes through ShareSdkManager.getPlatform, so this also makes the platform current and
        // destroys the previously current one.
        return mSdkManager.getPlatform(platForm);
    }

    @Override
    public void share(Activity activity, String plat, ShareContent shareContent) {
        // Only starts ShareTransferActivity with the platform name and content; no platform object
        // is touched here.
        ShareTransferActivity.launch(activity, plat, shareContent);
    }

    @Override
    public IShareWindow getShareWindow(Activity activity, @NonNull OnShareEventListener shareEventListener) {
        return new ShareWindow(activity, shareEventListener);
    }

    @Override
    public IShareItemFactory getItemFactory() {
        return new ShareItemFactory();
    }

}
