/*
 * Connects to the HMS push service through HMSAgent and, as an app foreground/background listener,
 * clears the launcher badge each time the app comes to the foreground. registerPush only starts
 * the connection and the token request, and both callbacks just log a return code. The token is
 * delivered to HuaweiPushReceiver, which hands it to PushManager. unRegisterPush deletes the token
 * PushManager currently holds.
 */
package com.netease.cloudmusic.push.client;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.netease.cloudmusic.appground.AppGroundListener;
import com.netease.cloudmusic.push.PushManager;
import com.netease.cloudmusic.push.PushUtils;

public class HuaweiPushClient extends PushClient implements AppGroundListener{

    private static final String TAG = "HuaweiPushClient";

    public HuaweiPushClient(Context context) {
        super(context);
        // Registering in the constructor means badge clearing works from construction on, even if
        // registerPush is never called.
        PushUtils.addAppGroundListener(this);
    }

    @Override
    public void registerPush() {
        //建立连接
        HMSAgent.connect(null, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.i(TAG,"code:"+rst);
            }
        });
        //获取Token
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.i(TAG,"code:"+rtnCode);
            }
        });
    }

    @Override
    public void unRegisterPush() {
        String  token = PushManager.getInstance().getDeviceToken();
        // With a null or empty stored token, deletion is skipped entirely, so unregistering before
        // any token has arrived does nothing.
        if (!TextUtils.isEmpty(token)) {
            HMSAgent.Push.deleteToken(token, new DeleteTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    Log.i(TAG,"deleteToken:code:"+rtnCode);
                }
            });
        }


    }

    @Override
    public void setUserAccount(long userId) {
    }

    @Override
    public void onAppForeground(Activity toActivity) {
        PushManager.getInstance().clearBadgeForEMUI8AndUp();
    }

    @Override
    public void onAppBackground(Activity fromActivity) {

    }

}
