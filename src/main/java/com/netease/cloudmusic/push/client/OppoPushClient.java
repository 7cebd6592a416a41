/*
 * Adapts the ColorOS mcssdk push SDK to PushClient; its PushManager is written fully qualified
 * because the app's own PushManager is imported under the same name. The first registerPush does a
 * full register with the app key and secret read from manifest meta-data and installs
 * mPushCallback. Later calls only call getRegister, relying on the callback installed by that
 * first register. mPushCallback copies a successful registration id into the app's PushManager and
 * otherwise only logs. Unregister and user-account calls swallow an IllegalArgumentException from
 * the SDK.
 */
package com.netease.cloudmusic.push.client;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.netease.cloudmusic.push.PushManager;
import com.netease.cloudmusic.push.PushUtils;

import java.util.List;

public class OppoPushClient extends PushClient{

    private static final String TAG = "OppoPushClient";
    /**
     * Kept per instance and only in memory, so each new OppoPushClient performs the full register
     * once more.
     */
    private boolean isFirstTime = true;

    public OppoPushClient(Context context) {
        super(context);
    }

    @Override
    public void registerPush() {
        if (isFirstTime) {
            // When a meta-data entry is missing, an empty string is passed to the SDK in its
            // place.
            com.coloros.mcssdk.PushManager.getInstance().register(mContext, PushUtils.getAppMetaDataString(mContext, "com.oppo.push.app_key", ""), PushUtils.getAppMetaDataString(mContext, "com.oppo.push.app_secret", ""), mPushCallback);
            Log.d(TAG, "register->thread:" + Thread.currentThread());
            // Cleared only after register returns, so if register throws, the flag stays set and
            // the next call tries the full register again.
            isFirstTime = false;
        } else {
            com.coloros.mcssdk.PushManager.getInstance().getRegister();
        }
    }

    @Override
    public void unRegisterPush() {
        // Only IllegalArgumentException is caught and printed; the method then returns normally,
        // so callers never see the failure.
        try {
            com.coloros.mcssdk.PushManager.getInstance().unRegister();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserAccount(long userId) {
        try {
            // The numeric id is sent as its decimal string, for example 12345 becomes "12345".
            com.coloros.mcssdk.PushManager.getInstance().setUserAccount(String.valueOf(userId));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    private PushCallback mPushCallback = new PushAdapter() {

        @Override
        public void onRegister(int rst, String s) {
            // A result of 0 is success, and s is then the registration id; for any other code s is
            // logged as the error message.
            if (rst == 0) {
                PushManager.getInstance().setDeviceToken(s);
                Log.d(TAG, "注册成功->registerId:" + s);
            } else {
                Log.e(TAG, "注册失败->code=" + rst + ", msg=" + s);
            }
        }

        @Override
        public void onUnRegister(int rst) {
            if (rst == 0) {
                Log.d(TAG, "解注册成功");
            } else {
                Log.e(TAG, "解注册失败->code=" + rst);
            }
        }

        // The remaining alias, tag, status and push-time callbacks ignore their results.
        @Override
        public void onGetAliases(int i, List<SubscribeResult> list) {
        }

        @Override
        public void onSetAliases(int i, List<SubscribeResult> list) {
        }

        @Override
        public void onUnsetAliases(int i, List<SubscribeResult> list) {
        }

        @Override
        public void onSetTags(int i, List<SubscribeResult> list) {
        }

        @Override
        public void onUnsetTags(int i, List<SubscribeResult> list) {
        }

        @Override
        public void onGetTags(int i, List<SubscribeResult> list) {
        }

        @Override
        public void onGetPushStatus(int i, int i1) {
        }

        @Override
        public void onGetNotificationStatus(int i, int i1) {
        }

        @Override
        public void onSetPushTime(int i, String s) {
        }


    };

}
