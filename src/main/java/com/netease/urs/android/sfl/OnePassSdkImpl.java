/*
 * Implements one-pass mobile login on top of QuickLogin and URSdk in three steps.
 * tryGetPhoneNumber prefetches a masked number, getOnePassLoginTicket exchanges the operator token
 * for a login ticket, and doTicketLogin turns that ticket into an account. The masked number from
 * the first step is kept in a class-wide static and sent with the second step, so callers prefetch
 * first. Prefetch and token callbacks reach the caller on the main thread through runOnMainThread.
 * The URSdk callbacks in the last two steps are passed straight through. Most error paths also log
 * to SdkOnePassLogger: -70 for prefetch, -71 for token, -72 for ticket fetch and -73 for ticket
 * login.
 */
package com.netease.urs.android.sfl;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.OnePassLoginTicket;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.loginapi.impl.task.SdkInitTask;
import com.netease.loginapi.util.SdkOnePassLogger;
import com.netease.loginapi.util.SdkUtils;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.urs.android.sfl.callback.Callback;

import java.util.HashMap;

import org.json.JSONObject;

class OnePassSdkImpl implements ErrorCodes, OnePassSdk {
    /**
     * Shared by all instances and accessed under the OnePassSdkImpl class lock. Prefetch success
     * writes it and fetchLoginTicket reads it. It stays null until a prefetch succeeds.
     */
    private static String cachedPhoneNumber;
    private static final String preCheckUrl = NEConfig.HTTPS_HOST + "/yd/login/client/oneClickCheck.do";
    /**
     * Static, so instances created later by the factory skip starting the logger again.
     */
    private static boolean sdkInitialized = false;
    private OnePassSdkConfig config;
    private QuickLogin quickLogin;

    /**
     * Runs any Runnable passed as the message obj on the main looper. runOnMainThread is its only
     * sender. Returning false passes the message on to Handler's default handleMessage, which does
     * nothing here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.obj instanceof Runnable) {
                ((Runnable) message.obj).run();
            }
            return false;
        }
    });

    OnePassSdkImpl(OnePassSdkConfig sdkConfig) {
        if (null == sdkConfig) {
            throw new IllegalArgumentException("Sdk config is null");
        } else {
            config = sdkConfig;
        }

        // init SDK_LOGGER
        if (!sdkInitialized) {
            sdkInitialized = true;
            SdkOnePassLogger.initAndStart(URSdk.getContext());
        }
    }

    @Override
    public void tryGetPhoneNumber(final Callback<String> callback) {
        // If the stored id and key fail validation, the SDK init task runs on a new thread and the
        // prefetch follows on that thread. Any exception from either is reported as 500 on the
        // main thread. Otherwise the prefetch starts on the calling thread.
        if (!SdkUtils.validateIdAndKey(NEConfig.getId(), NEConfig.getKey())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SdkInitTask task = new SdkInitTask();
                        task.execute();
                        prefetchPhoneNumber(callback);
                    } catch (final Exception e) {
                        runOnMainThread(new Runnable() {
                            public void run() {
                                callback.onError(500, e.getMessage());
                            }
                        });
                    }
                }
            },"sdk-init-thread").start();
        } else {
            prefetchPhoneNumber(callback);
        }
    }

    @Override
    public void getOnePassLoginTicket(final Callback<OnePassLoginTicket> callback) {
        getQuickLogin().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String accessCode, String token) {
                fetchLoginTicket(accessCode, token, callback);
            }

            @Override
            public void onGetTokenError(String accessCode, final String token) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(502,
                                token);
                        // Logged after the callback, so the -71 entry is written even when the
                        // caller reacts to the error immediately.
                        logError(-71,token);
                    }
                });
            }

            @Override
            public boolean onExtendMsg(JSONObject object) {
                // Always accepts the extend message, unlike the prefetch listener, which rejects
                // any retCode other than 201.
                return true;
            }
        });
    }

    private void logError(final int ret,final  String msg) {
        // Double-brace initialisation builds an anonymous HashMap subclass. It holds the app id,
        // the message and the ordinal of the current network type.
        HashMap<String, Object> extra = new HashMap<String, Object>() {{
            put("appId", NEConfig.getId());
            put("msg", msg);
            put("netStatus", SdkHelper.getNetWorkType(URSdk.getContext().getApplicationContext()).ordinal());
        }};
        SdkOnePassLogger.e(OnePassSdkImpl.this.getClass().getName(), ret, extra);
    }

    @Override
    public void doTicketLogin(String ticket, LoginOptions options, final Callback<URSAccount> callback) {
        // A null options is replaced with defaults. The account type is forced to MOBILE in every
        // case, which also changes an options object the caller passed in.
        if (null == options) {
            options = new LoginOptions();
        }
        options.setAccountType(LoginOptions.AccountType.MOBILE);
        URSAPICallback apiCallback = new URSAPICallback() {
            public void onSuccess(final URSAPI api, Object data, Object extra) {
                if (data instanceof URSAccount) {
                    final URSAccount user = (URSAccount) data;
                    callback.onSuccess(user);
                } else {
                    String msg = "Invalid response data." + data;
                    callback.onError(500, msg);
                    logError(-73,msg);
                }
            }

            public void onError(URSAPI api, int accountType, int code, String msg, Object data, Object extra) {
                // The reported message is the string form of data, not the SDK's msg. A null data
                // becomes "null".
                msg = String.valueOf(data);
                callback.onError(code, msg);
                logError(-73,msg);
            }
        };
        URSdk.attach(apiCallback).onePassTicketLogin(ticket, options);
    }

    private void fetchLoginTicket(String accessCode, String token, final Callback<OnePassLoginTicket> listener) {
        String mobileNumber = null;
        // The cached number is copied under the class lock to avoid racing a concurrent prefetch.
        // If no prefetch has succeeded, null is passed on to the ticket request.
        synchronized (OnePassSdkImpl.class) {
            if (null != cachedPhoneNumber) {
                mobileNumber = new String(cachedPhoneNumber);
            }
        }
        URSAPICallback callback = new URSAPICallback() {
            @Override
            public void onSuccess(URSAPI api, Object data, Object extra) {
                if (data instanceof OnePassLoginTicket) {
                    OnePassLoginTicket ticket = (OnePassLoginTicket) data;
                    listener.onSuccess(ticket);
                } else {
                    String msg = "Invalid response data." + data;
                    listener.onError(500, msg);
                    logError(-72,msg);
                }
            }

            @Override
            public void onError(URSAPI api, int accType, int code, String msg, Object data, Object extra) {
                msg = String.valueOf(data);
                listener.onError(code, msg);
                logError(-72,msg);
            }
        };
        URSdk.attach(callback).getOnePassLoginTicket(config.getBizId(), accessCode, token, mobileNumber);

    }

    private void prefetchPhoneNumber(final Callback<String> callback) {
        QuickLogin quickLogin = getQuickLogin();
        // The pre-check URL and extend data are set on the instance's QuickLogin before every
        // prefetch.
        quickLogin.setPreCheckUrl(preCheckUrl);
        quickLogin.setExtendData(buildExtendData());
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String spToken, final String maskedNumber) {
                // The number is stored before the success callback is posted, so a ticket fetch
                // started from that callback sees it.
                synchronized (OnePassSdkImpl.class){
                    cachedPhoneNumber = maskedNumber;
                }
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(maskedNumber);
                    }
                });
            }

            @Override
            public void onGetMobileNumberError(String token, final String msg) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(502, msg);
                        logError(-70,msg);
                    }
                });
            }

            @Override
            public boolean onExtendMsg(final JSONObject extendMsg) {
                int resultCode;
                if (extendMsg != null) {
                    // A missing retCode defaults to 510. Only a null message or retCode 201 counts
                    // as success. For example, {"retCode":403,"retMsg":"x"} calls onError(403,"x")
                    // and returns false, and {"retMsg":"x"} calls onError(510,"x").
                    resultCode = extendMsg.optInt("retCode", 510);
                } else {
                    resultCode = 510;
                }
                if (extendMsg == null || resultCode == 201) {
                    // success case
                    return true;
                } else {
                    final int finalRetCode = resultCode;
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(finalRetCode, extendMsg.optString("retMsg", "server error"));
                        }
                    });
                    return false;
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // The current thread id is compared with the main looper's thread id. On the main thread
        // the runnable runs synchronously. Otherwise it is posted as message what 1, with the
        // runnable as obj.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            runnable.run();
        } else {
            mainHandler.obtainMessage(1, runnable).sendToTarget();
        }
    }

    private QuickLogin getQuickLogin() {
        // Created lazily on first use and then reused by this instance. The factory builds a new
        // impl per getInstance call, so each impl looks up its own QuickLogin.
        if (null == quickLogin) {
            quickLogin = QuickLogin.getInstance(URSdk.getContext(), config.getBizId());
        }
        return quickLogin;
    }

    /**
     * Builds the device and app details sent as extend data with the pre-check. If a put throws,
     * the fields added so far are still returned.
     */
    private JSONObject buildExtendData() {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", NEConfig.getId());
            object.put("platform", "android");
            object.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            object.put("model", Build.MODEL);
            object.put("sdkVersion", "2.2.6");
        } catch (Exception ignore) {

        }
        return object;
    }
}
