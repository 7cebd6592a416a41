/*
 * Handles QQ login and sharing to QQ or QZone with the Tencent SDK. onInit creates the SDK
 * instance that getPlatform guards. onAuthorize and onShare each store a listener in a field, so
 * that onActivityResult can route the SDK's activity result by request code to the pending login
 * or share. Login results are broadcast to the platform-login action and share results to the
 * action ShareTransferActivity listens on. onDestroy clears the instance and both listeners.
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentPlatform extends SharePlatform {

    private Tencent mTencent;
    /**
     * Held in fields so that onActivityResult can pass SDK results to the listener of the pending
     * login or share.
     */
    private IUiListener mLoginListener;
    private IUiListener mShareListener;

    public TencentPlatform(ShareConfig shareConfig) {
        super(shareConfig);
    }

    @Override
    protected void onInit(Context context) {
        // Must run before any other call: getPlatform throws while mTencent is null.
        mTencent = Tencent.createInstance(getConfig("QQ_APP_ID_KEY"), context);
    }

    public Tencent getPlatform() {
        if (mTencent == null) {
            throw new IllegalStateException("you should call register(Context context) first!");
        }
        return mTencent;
    }

    @Override
    public boolean isInstall(Context context) {
        return isAppInstall(context, "com.tencent.mobileqq");
    }

    @Override
    protected void onAuthorize(final Activity activity) {
        mLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // After onDestroy, mTencent is null, so a late reply is dropped without a
                // broadcast.
                if (mTencent == null) {
                    return;
                }
                JSONObject jsonResponse = (JSONObject) o;
                if (jsonResponse != null && jsonResponse.length() != 0) {
                    try {
                        // Removes these keys before the JSON is broadcast. If access_token,
                        // expires_in or openid is missing, an exception is thrown and status 1 is
                        // reported.
                        jsonResponse.remove("ret");
                        jsonResponse.remove("pay_token");
                        jsonResponse.remove("pf");
                        jsonResponse.remove("pfkey");
                        jsonResponse.remove("msg");

                        String accessToken = jsonResponse.getString("access_token");
                        String expires = jsonResponse.getString("expires_in");
                        String openId = jsonResponse.getString("openid");

                        mTencent.setAccessToken(accessToken, expires);
                        mTencent.setOpenId(openId);

                        broadcast(activity, 0, jsonResponse.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        broadcast(activity, 1, "");
                    }
                } else {
                    broadcast(activity, 1, "");
                }
            }

            @Override
            public void onError(UiError uiError) {
                broadcast(activity, 1, "");
            }

            @Override
            public void onCancel() {
                broadcast(activity, 2, "");
            }
        };
        // A valid session is only checked again. Otherwise a full login with the scope "all"
        // starts.
        if (getPlatform().isSessionValid()) {
            getPlatform().checkLogin(mLoginListener);
        } else {
            getPlatform().login(activity, "all", mLoginListener);
        }
    }

    /**
     * Goes to the login-result action, not the share-transfer one. It carries status 0 for
     * success, 1 for failure and 2 for cancel, plus the stripped JSON as the auth code.
     */
    private void broadcast(Activity activity, int status, String token) {
        Intent intent = new Intent(NeteasePlayConst.ACTION_PLATFORM_LOGIN_RESULT);
        intent.putExtra("EXTRA_STRING_TARGET_PLATFORM", "QQ");
        intent.putExtra("EXTRA_INT_SHARE_RESULT", status);
        intent.putExtra("EXTRA_STRING_EXTRA_AUTH_CODE", token);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    @Override
    protected void onShare(final Activity activity, ShareContent shareContent) {
        // Each outcome is broadcast to the share-transfer action with status 0 for complete, 1 for
        // error and 2 for cancel. No platform key is added.
        mShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Intent intent = new Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                intent.putExtra("EXTRA_INT_SHARE_RESULT", 0);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onError(UiError uiError) {
                Intent intent = new Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                intent.putExtra("EXTRA_INT_SHARE_RESULT", 1);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }

            @Override
            public void onCancel() {
                Intent intent = new Intent(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER);
                intent.putExtra("EXTRA_INT_SHARE_RESULT", 2);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        };
        // The "QQ" key shares to QQ with a QQContent bundle. Any other key shares to QZone with a
        // QZoneContent bundle.
        if (TextUtils.equals(getKey(), "QQ")) {
            QQContent qqContent = new QQContent(shareContent);
            Bundle params = qqContent.parseContent();
            getPlatform().shareToQQ(activity, params, mShareListener);
        } else {
            QZoneContent qZoneContent = new QZoneContent(shareContent);
            Bundle params = qZoneContent.parseContent();
            getPlatform().shareToQzone(activity, params, mShareListener);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Codes 10103 and 10104 go to the share listener and 11101 to the login listener. Other
        // codes are ignored.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);
        } else if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mLoginListener);
        }
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.platform_qq);
    }

    @Override
    public int getShareCode() {
        // Returns 103 for the "QQ" key and 102 otherwise, following the same QQ/QZone split as
        // onShare.
        return TextUtils.equals(getKey(), "QQ") ? 103 : 102;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTencent = null;
        mLoginListener = null;
        mShareListener = null;
    }
}
