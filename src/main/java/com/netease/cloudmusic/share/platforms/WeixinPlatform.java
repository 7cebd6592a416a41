/*
 * Wraps the WeChat open SDK. onInit creates and registers the API object with the release app id
 * from config, and getPlatform refuses to run before that or after onDestroy. Authorization sends
 * a userinfo-scope auth request. Sharing converts content through WeixinContent, then chooses chat
 * or timeline from the platform key and rewrites the transaction's leading scene to match.
 * onDestroy unregisters and drops the API.
 */
package com.netease.cloudmusic.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.R;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.share.ShareConstant;
import com.netease.cloudmusic.share.framework.ShareConfig;
import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPlatform extends SharePlatform {

    private IWXAPI mWxApi;

    public WeixinPlatform(ShareConfig config) {
        super(config);
    }

    @Override
    protected void onInit(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context, getConfig("WEIXIN_APP_ID_RELEASE_KEY"), true);
        mWxApi.registerApp(getConfig("WEIXIN_APP_ID_RELEASE_KEY"));
    }

    /**
     * Throws when onInit has not run yet or onDestroy has already cleared the API; every send goes
     * through here.
     */
    private IWXAPI getPlatform() {
        if (mWxApi == null) {
            throw new IllegalStateException("you should call register(Context context) first!");
        }
        return mWxApi;
    }

    @Override
    public boolean isInstall(Context context) {
        return isAppInstall(context, "com.tencent.mm");
    }

    @Override
    protected void onAuthorize(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // Only SecurityException is caught; it is printed and logged as a dev statistic under
        // "sharesdk", and no result is reported. Other exceptions propagate.
        try {
            getPlatform().sendReq(req);
        } catch (SecurityException e) {
            e.printStackTrace();
            IStatistic statistic = ServiceFacade.get(IStatistic.class);
            statistic.logDevBI("sharesdk", "SecurityException", e.toString());
        }
    }

    @Override
    protected void onShare(Activity activity, ShareContent content) {
        WeixinContent weiXinContent = new WeixinContent(content);
        SendMessageToWX.Req req = weiXinContent.parseContent();
        // Key "WeChat" sends to a chat session, and any other key sends to the timeline;
        // getShareCode splits on the same key.
        req.scene = TextUtils.equals(getKey(), "WeChat")
                ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // The transaction was built with the request's default scene: it leads with the sent one.
        req.transaction = req.scene + req.transaction.substring(req.transaction.indexOf(ShareConstant.TRANSACTION_SEPARATOR));
        req.userOpenId = getConfig("WEIXIN_APP_ID_RELEASE_KEY");
        getPlatform().sendReq(req);
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.platform_wx);
    }

    @Override
    public int getShareCode() {
        // 101 for the "WeChat" key and 100 for any other, matching the scene choice in onShare.
        return TextUtils.equals(getKey(), "WeChat") ? 101
                : 100;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run before onInit, or twice, without error.
        if (mWxApi != null) {
            mWxApi.unregisterApp();
            mWxApi = null;
        }
    }

}
