/*
 * Shares to GodLike through its open API. onInit creates the API client from the configured app
 * id, and it must run before onShare, because getPlatform throws while the client is null. onShare
 * converts the content with GodlikeContent, picks the scene from the platform key, rewrites the
 * transaction to start with that scene and sends the request. Authorization does nothing here.
 */
package com.netease.cloudmusic.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.cloudmusic.core.R;
import com.netease.cloudmusic.share.ShareConstant;
import com.netease.cloudmusic.share.framework.ShareConfig;
import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.SharePlatform;
import com.netease.godlikeshare.GLAPIFactory;
import com.netease.godlikeshare.IGodLikeOpenApi;
import com.netease.godlikeshare.SendMessageToGL;

public class GodlikePlatform extends SharePlatform {
    public GodlikePlatform(ShareConfig shareConfig) {
        super(shareConfig);
    }

    private IGodLikeOpenApi mGlApi;

    @Override
    protected void onInit(Context context) {
        // Must run before any share: getPlatform throws while mGlApi is still null.
        mGlApi = GLAPIFactory.createGLAPI(getConfig("GODLIKE_APP_ID_RELEASE"), context);
    }

    private IGodLikeOpenApi getPlatform() {
        if (mGlApi == null) {
            throw new IllegalStateException("you should call register(Context context) first!");
        }
        return mGlApi;
    }

    @Override
    public boolean isInstall(Context context) {
        return isAppInstall(context, "com.netease.gl");
    }

    @Override
    protected void onAuthorize(Activity activity) {

    }

    @Override
    protected void onShare(Activity activity, ShareContent shareContent) {
        GodlikeContent godlikeContent = new GodlikeContent(shareContent);
        SendMessageToGL.Req req = godlikeContent.parseContent();
        // Scene 1 is used for the "GodLike" key and 0 for any other key this class is registered
        // under.
        req.scene = TextUtils.equals(getKey(), "GodLike") ? 1 : 0;
        // The transaction was built with the request's default scene: it leads with the sent one.
        req.transaction = req.scene + req.transaction.substring(req.transaction.indexOf(ShareConstant.TRANSACTION_SEPARATOR));
        getPlatform().sendRequest(req);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.platform_gl);
    }

    @Override
    public int getShareCode() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
