/*
 * Connects the share framework to the Weibo SDK. onInit registers the SDK with the app key,
 * redirect URL and permission taken from config. onShare turns generic content into a Weibo
 * message, and onAuthorize starts SSO login. Each flow keeps its handler in a field because the
 * outcome only arrives later through onActivityResult, which the host must call and which passes
 * the result intent to whichever handlers are set. Outcomes go out as broadcasts that use 0 for
 * success, 1 for failure and 2 for cancel; onDestroy drops both handlers.
 */
package com.netease.cloudmusic.share.platforms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cloudmusic.common.NeteasePlayConst;
import com.netease.cloudmusic.core.R;
import com.netease.cloudmusic.share.ShareConstant;
import com.netease.cloudmusic.share.framework.ShareConfig;
import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.SharePlatform;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboPlatform extends SharePlatform {

    private SsoHandler mSsoHandler;

    private WbShareHandler mWbShareHandler;

    public WeiboPlatform(ShareConfig config) {
        super(config);
    }

    @Override
    protected void onInit(Context context) {
        // Both the SDK install and AuthInfo get the application context rather than the passed
        // one, so the registration does not depend on the lifetime of an Activity that may have
        // been passed in.
        WbSdk.install(context.getApplicationContext(), new AuthInfo(context.getApplicationContext(),
                getConfig("SINA_APP_KEY"), getConfig("SINA_REDIRECT_URL"),
                getConfig("SINA_PERMISSION")));
    }

    @Override
    public boolean isInstall(Context context) {
        // Always true, so Weibo is offered whether or not its client is present; onShare adapts
        // the message when the client is missing instead of blocking the share.
        return true;
    }

    @Override
    protected void onShare(Activity activity, ShareContent content) {
        // A new handler is created for every share and replaces any earlier one, so only the most
        // recent share can receive its result in onActivityResult.
        mWbShareHandler = new WbShareHandler(activity);
        mWbShareHandler.registerApp();
        WeiboContent weiboContent = new WeiboContent(content);
        WeiboMultiMessage multiMessage = weiboContent.parseContent();
        // Without the Weibo client the image object is removed, and only the rest of the message
        // is sent.
        boolean isInstall = WbSdk.isWbInstall(activity);
        if (!isInstall) {
            multiMessage.imageObject = null;
        }
        mWbShareHandler.shareMessage(multiMessage, false);
    }

    @Override
    protected void onAuthorize(final Activity activity) {
        // Stored so that onActivityResult can pass the login result to authorizeCallBack; a later
        // authorize replaces it.
        mSsoHandler = new SsoHandler(activity);
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                // The token bundle is flattened to a JSON string and carried in the broadcast's
                // auth-code extra; failure and cancel send an empty string instead.
                String info = parseSinaSsoResult(oauth2AccessToken.getBundle());
                broadcast(activity, 0, info);
            }

            @Override
            public void cancel() {
                broadcast(activity, 2, "");
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                broadcast(activity, 1, "");
            }
        });
    }

    // result: 0 success, 1 failure, 2 cancelled
    private void broadcast(Activity activity, int err, String info) {
        Intent intent = new Intent(NeteasePlayConst.ACTION_PLATFORM_LOGIN_RESULT);
        // Limits delivery to receivers in this app's own package, since the extras carry the
        // access token.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("EXTRA_STRING_TARGET_PLATFORM", "Weibo");
        intent.putExtra("EXTRA_INT_SHARE_RESULT", err);
        intent.putExtra("EXTRA_STRING_EXTRA_AUTH_CODE", info);
        activity.sendBroadcast(intent);
    }

    /**
     * Builds a JSON string from the SSO bundle. refresh_token falls back to an empty string, and
     * screen_name is added only when userName is non-empty. The other keys receive getString
     * results as they are, and org.json's put with a null value leaves that key out. Example:
     * access_token "a", uid "1", expires_in "3600" and nothing else gives
     * {"access_token":"a","refresh_token":"","uid":"1","expires_in":"3600"}. If a put throws, the
     * keys added before it are still returned.
     */
    private String parseSinaSsoResult(Bundle values) {
        JSONObject object = new JSONObject();
        try {
            object.put("access_token", values.getString("access_token"));
            object.put("refresh_token", values.getString("refresh_token", ""));
            object.put("uid", values.getString("uid"));
            object.put("expires_in", values.getString("expires_in"));

            String screen_name = values.getString("userName");
            if (!TextUtils.isEmpty(screen_name)) {
                object.put("screen_name", screen_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * This is not an override, so the host Activity must forward its result here. Share and login
     * are checked independently, so the same intent reaches both handlers if both are set. Share
     * outcomes are broadcast on the share-transfer action, without a package restriction, using
     * the same 0/1/2 codes as login.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode,
            Intent data) {
        if (mWbShareHandler != null) {
            mWbShareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    Intent intent = new Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                    intent.putExtra("EXTRA_INT_SHARE_RESULT", 0);
                    activity.sendBroadcast(intent);
                }

                @Override
                public void onWbShareCancel() {
                    Intent intent = new Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                    intent.putExtra("EXTRA_INT_SHARE_RESULT", 2);
                    activity.sendBroadcast(intent);
                }

                @Override
                public void onWbShareFail() {
                    Intent intent = new Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                    intent.putExtra("EXTRA_INT_SHARE_RESULT", 1);
                    activity.sendBroadcast(intent);
                }
            });
        }

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.platform_wb);
    }

    @Override
    public int getShareCode() {
        return 104;
    }

    @Override
    public void onDestroy() {
        // With both fields cleared, a result that arrives after destroy is ignored by
        // onActivityResult.
        super.onDestroy();
        mSsoHandler = null;
        mWbShareHandler = null;
    }

}
