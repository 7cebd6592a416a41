/*
 * Wraps the Yixin SDK. onInit creates and registers the API with the release app id, and
 * getPlatform refuses use before that. onShare builds the request through YixinContent, picks
 * session or timeline from the platform key and rewrites the transaction's leading scene.
 * Authorization is not supported and does nothing.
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

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;

public class YixinPlatform extends SharePlatform {

    private IYXAPI mYxApi;

    public YixinPlatform(ShareConfig config) {
        super(config);
    }

    @Override
    protected void onInit(Context context) {
        mYxApi = YXAPIFactory.createYXAPI(context, getConfig("YIXIN_APP_ID_RELEASE"));
        mYxApi.registerApp();
    }

    /**
     * Throws when onInit has not run; onDestroy here never clears the field.
     */
    private IYXAPI getPlatform() {
        if (mYxApi == null) {
            throw new IllegalStateException("you should call register(Context context) first!");
        }
        return mYxApi;
    }

    @Override
    public boolean isInstall(Context context) {
        return isAppInstall(context, "im.yixin");
    }

    /**
     * Sends no request and broadcasts no login result.
     */
    @Override
    protected void onAuthorize(Activity activity) {

    }

    @Override
    protected void onShare(Activity activity, ShareContent content) {
        YixinContent yixinContent = new YixinContent(content);
        SendMessageToYX.Req req = yixinContent.parseContent();
        // 0: session, 1: timeline
        req.scene = TextUtils.equals(getKey(), "YiXin")
                ? 0
                : 1;
        // The transaction was built with the request's default scene: it leads with the sent one.
        req.transaction = req.scene + req.transaction.substring(req.transaction.indexOf(ShareConstant.TRANSACTION_SEPARATOR));

        // getPlatform throws here if onInit has not run.
        getPlatform().sendRequest(req);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.platform_yx);
    }

    @Override
    public int getShareCode() {
        // Returns 0 for both keys, unlike WeixinPlatform, which returns a separate code per scene.
        return 0;
    }

    @Override
    public void onDestroy() {
        // Only the base cleanup runs; unlike WeixinPlatform, the API is neither unregistered nor
        // cleared.
        super.onDestroy();
    }

}
