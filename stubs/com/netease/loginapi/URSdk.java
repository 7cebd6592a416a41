/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement for a sign-in service: it issues SMS codes itself (kept in an in-memory outbox, see
 * peekSmsCode) and accounts whose tokens the app's backend stand-in reads:
 *   phone accounts: token "yd_<mobile>" (the same for every login of that phone), ssn "yd.<mobile>";
 *   CloudMusic exchange: token "cm_<openId>".
 * Every answer is delivered on the main thread, as the app's view models expect.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.URSAccount;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class URSdk {

    private static final String TAG = "URSdk";
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final long CODE_RESEND_MS = 60_000L;
    private static final long CODE_VALID_MS = 10 * 60_000L;

    /** Error codes the app maps to its own messages (NewAbsLoginVM.getSmsErrorMsg). */
    public static final int CODE_INVALID_PARAM = 400;
    public static final int CODE_TOO_FREQUENT = 412;
    public static final int CODE_WRONG_CODE = 413;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, long[]> OUTBOX = new HashMap<>();

    private static Context sContext;

    public static void createAPI(Context context, String product, String serverPubKey, String clientPriKey) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkContextHolder.getInstance().init(sContext, product + ":" + sContext.getPackageName());
        NEConfig.setProduct(product);
        NEConfig.setURSServerPublicKey(serverPubKey);
        NEConfig.setURSClientPrivateKey(clientPriKey);
    }

    public static Context getContext() {
        return sContext;
    }

    public static Builder customize(URSAPICallback callback) {
        return new Builder(callback);
    }

    public static API attach(URSAPICallback callback) {
        return new API(callback);
    }

    /**
     * The stand-in's SMS outbox: the code last sent to [mobile] and still valid, or null.
     */
    public static synchronized String peekSmsCode(String mobile) {
        long[] entry = OUTBOX.get(mobile);
        if (entry == null || System.currentTimeMillis() - entry[1] > CODE_VALID_MS) {
            return null;
        }
        return String.format("%06d", entry[0]);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public static class Builder {
        private final URSAPICallback callback;

        Builder(URSAPICallback callback) {
            this.callback = callback;
        }

        public API build() {
            return new API(callback);
        }
    }

    public static class API {
        private final URSAPICallback callback;

        API(URSAPICallback callback) {
            this.callback = callback;
        }

        private void success(final URSAPI api, final Object response) {
            MAIN.post(() -> {
                if (callback != null) callback.onSuccess(api, response, null);
            });
        }

        private void error(final URSAPI api, final int code, final String msg) {
            MAIN.post(() -> {
                if (callback != null) callback.onError(api, 0, code, msg, msg, null);
            });
        }

        /**
         * Registers this installation: gives it an app id and key.
         */
        public void requestInitMobApp() {
            if (TextUtils.isEmpty(NEConfig.getId())) {
                NEConfig.setId(randomHex(16));
                NEConfig.setKey(randomHex(16));
            }
            success(URSAPI.INIT_MOB_APP, null);
        }

        public void aquireSmsCode(int type, String mobile) {
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                error(URSAPI.AQUIRE_SMS_CODE, CODE_INVALID_PARAM, "invalid mobile number");
                return;
            }
            long now = System.currentTimeMillis();
            synchronized (URSdk.class) {
                long[] last = OUTBOX.get(mobile);
                if (last != null && now - last[1] < CODE_RESEND_MS) {
                    error(URSAPI.AQUIRE_SMS_CODE, CODE_TOO_FREQUENT, "too frequent");
                    return;
                }
                OUTBOX.put(mobile, new long[]{RANDOM.nextInt(1_000_000), now});
            }
            Log.i(TAG, "SMS code sent to " + mobile + ": " + peekSmsCode(mobile));
            success(URSAPI.AQUIRE_SMS_CODE, null);
        }

        public void vertifySmsCode(String mobile, String code, Object options) {
            String expected = mobile == null ? null : peekSmsCode(mobile);
            if (expected == null || !expected.equals(code)) {
                error(URSAPI.VERTIFY_SMS_CODE, CODE_WRONG_CODE, "wrong code");
                return;
            }
            synchronized (URSdk.class) {
                OUTBOX.remove(mobile);
            }
            URSAccount account = new URSAccount("yd_" + mobile, "yd." + mobile);
            account.setIsMobileJustRegisterNow(markRegistered(mobile) ? 1 : 0);
            NEConfig.setToken(account.getToken());
            NEConfig.setSSN(account.getSsn());
            NEConfig.setAccountType(LoginOptions.AccountType.MOBILE);
            success(URSAPI.VERTIFY_SMS_CODE, account);
        }

        /**
         * Password accounts are not kept by the stand-in: every password login is refused.
         */
        public void requestURSLogin(String mobile, String password, LoginOptions options) {
            error(URSAPI.MOBILE_LOGIN, CODE_INVALID_PARAM, "password login is not available");
        }

        /**
         * Turns a CloudMusic access token into a URS token for that CloudMusic account.
         */
        public void requestExchangeMobToken(int target, String accessToken, String openId) {
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                error(URSAPI.EXCHANGE_TOKEN_BY_TICKET, CODE_INVALID_PARAM, "missing token");
                return;
            }
            success(URSAPI.EXCHANGE_MOB_TOKEN, new OauthToken("cm_" + openId, openId + "@music.example", null));
        }

        /**
         * One-pass (carrier) login needs a SIM operator: none here, so tickets are refused.
         */
        public void onePassTicketLogin(String ticket, LoginOptions options) {
            error(URSAPI.EXCHANGE_TOKEN_BY_TICKET, CODE_INVALID_PARAM, "no carrier");
        }

        public void getOnePassLoginTicket(String bizId, String accessCode, String token, String mobile) {
            error(URSAPI.ONEPASS_TICKET, CODE_INVALID_PARAM, "no carrier");
        }
    }

    /**
     * True the first time [mobile] verifies on this installation.
     */
    private static boolean markRegistered(String mobile) {
        SharedPreferences sp = sContext.getSharedPreferences("urs_standin_accounts", Context.MODE_PRIVATE);
        Set<String> known = new HashSet<>(sp.getStringSet("mobiles", new HashSet<>()));
        boolean added = known.add(mobile);
        sp.edit().putStringSet("mobiles", known).apply();
        return added;
    }
}
