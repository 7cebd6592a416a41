/*
 * Keeps SDK settings and login state in a private SharedPreferences file, fronted by an in-memory
 * ConcurrentHashMap cache. saveValue AES-encrypts values whose key is in encryptedKeys and writes
 * the stored form to both the cache and preferences. getValue reads the cache first, then
 * preferences, and decrypts with the AES key from SdkContextHolder. Product, the two URS keys and
 * the coordinates go only into the cache through cacheValue and are read back raw with
 * getCachedValue, so they last only for the life of the process.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.library.exception.CryptoException;
import com.netease.loginapi.util.AesUtil;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.SdkLogger;
import com.netease.loginapi.util.Trace;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * App私有配置
 */
public class NEConfig {

    /**
     * 产品ID
     */
    private static final String KEY_PRODUCT = "product";
    /**
     * 服务器公钥
     */
    private static final String KEY_SERVER_PUBLIC_KEY = "server_public_key";
    /**
     * 客户端 私钥
     */
    private static final String KEY_CLIENT_PRIVATE_KEY = "client_private_key";
    /**
     * ID
     */
    private static final String KEY_ID = "id";
    /**
     * KEY
     */
    private static final String KEY_KEY = "key";
    /**
     * 票据
     */
    private static final String KEY_APPSID = "appsid";
    /**
     * 令牌
     */
    private static final String KEY_TOKEN = "token";
    /**
     * 手机号
     */
    private static final String KEY_MOBILE = "mobile";
    /**
     * 跳转凭据
     */
    private static final String KEY_FLAG_PASS = "flag_pass";
    /**
     * 当前登录用户 loginName
     */
    private static final String KEY_USERNAME = "username";
    /**
     * 当前登录用户 ssn
     */
    private static final String KEY_SSN = "ssn";
    /**
     * 当前登录用户账号类型(手机,邮箱等)
     */
    private static final String KEY_ACCOUNT_TYPE = "_k_accounttype";
    /**
     * 初始化设定
     */
    private static final String KEY_INIT_WAY = "init_way";
    /**
     * 地理位置信息
     */
    private static final String KEY_LONGITUDE = "_key_longitude";
    private static final String KEY_LATITUDE = "_key_latitude";

    private static final String PREFS_NAME = "NELoginConfig";

    /**
     * SDK debug status
     */
    public static boolean SDK_DEBUG = false;

    /**
     * release version
     */
    public static final String SDK_VERSION = BuildConfig2.VERSION_NAME;
    public static final int SDK_VERSION_CODE = BuildConfig2.VERSION_CODE;

    /**
     * Set only by allowMultipleSignatures; nothing here resets it to false.
     */
    private static boolean allowMultipleSignatures = false;

    /**
     * 已读写值的内存缓存
     */
    private static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    private static final String TAG = NEConfig.class.getSimpleName();

    /**
     * Requires SdkContextHolder to already hold a Context; every persisted read and write goes
     * through here.
     */
    static SharedPreferences getPreferences() {
        return SdkContextHolder.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static String getValue(String key) {
        final String RAW_VALUE = key;
        Object cached = cache.get(RAW_VALUE);
        // The cache holds the stored form, so encrypted keys are decrypted even on a cache hit. A
        // value read from preferences is not put into the cache.
        String content = cached != null ? cached.toString() : getPreferences().getString(key, null);
        String decrypted = null;
        if (content != null) {
            if (!shouldEncrypt(key)) {
                decrypted = content;
            } else {
                try {
                    String aesKey = SdkContextHolder.getInstance().getAesKey();
                    // An empty AES key is thrown as a URSException, which the catch below rethrows
                    // instead of turning it into null.
                    if (TextUtils.isEmpty(aesKey)) {
                        throw URSException.ofRuntime(-1, "AES KEY IS EMPTY");
                    }
                    // Content that is not all hex digits is returned unchanged as plain text.
                    if (!isHexString(content)) {
                        decrypted = content;
                    } else {
                        decrypted = AesUtil.decrypt(content, aesKey);
                    }
                } catch (CryptoException e) {
                    SdkLogger.e(NEConfig.class, -26, Trace.simpleStackTrace(e));
                    // Only KEY_USERNAME tolerates a failed decryption and returns its raw stored
                    // text; every other key reads as null.
                    if (!Commons.inArray(key, errorTolerantKeys)) {
                        decrypted = null;
                    } else {
                        decrypted = content;
                    }
                } catch (URSException e) {
                    throw e;
                } catch (Exception e) {
                    SdkLogger.e(NEConfig.class, -26, Trace.simpleStackTrace(e));
                    // Any other exception reads as null, even for KEY_USERNAME.
                    decrypted = null;
                }
            }
        }
        return decrypted;
    }

    private static void cacheValue(String key, Object value) {
        // Null keys or values are dropped, because ConcurrentHashMap rejects nulls.
        if (key != null && value != null) {
            cache.put(key, value);
        }
    }

    /**
     * Shares the class lock with removeValues, so a save and a removal never run at the same time.
     */
    private static synchronized void saveValue(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        String toSavaValue = null;
        if (shouldEncrypt(key)) {
            try {
                toSavaValue = AesUtil.encrypt(value, SdkContextHolder.getInstance().getAesKey());
            } catch (Exception e) {
                SdkLogger.e(NEConfig.class, -25, Trace.simpleStackTrace(e));
                // An encryption failure leaves both the cache and preferences holding the old
                // value.
                return;
            }
        } else {
            toSavaValue = value;
        }
        // The cache is updated before the write, so reads see the new value even while apply is
        // still writing to disk.
        cache.put(key, toSavaValue);
        editor.putString(key, toSavaValue);
        commitEditor(editor);
    }

    /**
     * 执行 Editor.commit()或Editor.apply()，兼容旧版本
     */
    private static boolean commitEditor(SharedPreferences.Editor editor) {
        // Below API 9, commit writes synchronously and reports success. Otherwise apply writes in
        // the background, and this reports true without knowing the outcome.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return editor.commit();
        } else {
            editor.apply();
            return true;
        }
    }

    private static synchronized boolean removeValues(SharedPreferences preferences, String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        boolean committed = commitEditor(editor);
        // Cache entries are dropped only after a successful commit, which on the apply path is
        // always.
        if (committed) {
            for (String key : keys) {
                cache.remove(key);
            }
        }
        return committed;
    }


    /**
     * Keys whose raw stored text is still returned when decryption fails.
     */
    static final String[] errorTolerantKeys = new String[]{KEY_USERNAME};
    /**
     * Keys that saveValue encrypts and getValue decrypts; all other keys are stored as plain text.
     */
    static final String[] encryptedKeys = new String[]{
            KEY_ID, KEY_KEY, KEY_APPSID, KEY_TOKEN, KEY_SERVER_PUBLIC_KEY, KEY_CLIENT_PRIVATE_KEY, KEY_SSN, KEY_USERNAME
    };

    public final static int OLD_INIT_WAY = 1;
    public final static int NEW_INIT_WAY = 2;

    /**
     * 是否允许引入多个MD5签名
     */
    public static void allowMultipleSignatures() {
        allowMultipleSignatures = true;
    }

    private static <T> T getCachedValue(String key) {
        return (T) cache.get(key);
    }

    private static boolean isHexString(String plain) {
        try {
            // Whole-string match of one or more hex digits, so "0aF9" matches while "0ag9" and the
            // empty string do not.
            return Pattern.compile("([0-9a-fA-F])+").matcher(plain).matches();
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * 检查是否完成初始化
     */
    public static boolean checkIfInit(int needInitWay) {
        // Initialization counts as done only when the stored way equals needInitWay and both ID
        // and KEY are non-empty.
        return getInitWay() == needInitWay && (!TextUtils.isEmpty(getValue(KEY_ID))) && (!TextUtils.isEmpty(getValue(KEY_KEY)));
    }

    /**
     * 清除token以及账号信息
     */
    public static void clearLoginData() {
        // KEY_ACCOUNT_TYPE and KEY_INIT_WAY are not cleared here.
        removeValues(getPreferences(), KEY_APPSID, KEY_TOKEN, KEY_MOBILE, KEY_FLAG_PASS, KEY_USERNAME, KEY_SSN);
    }

    /**
     * @deprecated 本方法无实际作用
     */
    @Deprecated
    public static void closeSdkLocation() {
    }

    private static boolean shouldEncrypt(String key) {
        return Commons.inArray(key, encryptedKeys);
    }

    /**
     * 获取账号类型
     */
    public static LoginOptions.AccountType getAccountType() {
        String code = getValue(KEY_ACCOUNT_TYPE);
        // A missing or empty code maps to UNKNOWN; otherwise the number goes to AccountType.from,
        // with 0 as the parse fallback.
        if (TextUtils.isEmpty(code)) {
            return LoginOptions.AccountType.UNKNOWN;
        }
        return LoginOptions.AccountType.from(Commons.asInt(code, 0));
    }

    /**
     * 根据 ssn 前缀判断账号类型
     */
    public static LoginOptions.AccountType getAccountTypeBySsn(String ssn) {
        if (!TextUtils.isEmpty(ssn)) {
            // Case-insensitive prefix check: "YD.abc" gives MOBILE and "user@x" gives EMAIL.
            return ssn.toLowerCase().startsWith("yd.") ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        }
        return LoginOptions.AccountType.UNKNOWN;
    }

    /**
     * 根据 token 前缀判断账号类型
     */
    public static LoginOptions.AccountType getAccountTypeByToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            // Same rule with the "yd_" prefix, so "YD_123" gives MOBILE.
            return token.toLowerCase().startsWith("yd_") ? LoginOptions.AccountType.MOBILE : LoginOptions.AccountType.EMAIL;
        }
        return LoginOptions.AccountType.UNKNOWN;
    }

    /**
     * 获取FlagPass
     */
    public static String getFlagPass() {
        return getValue(KEY_FLAG_PASS);
    }

    /**
     * 取ID
     */
    public static String getId() {
        return getValue(KEY_ID);
    }

    /**
     * 获取当前初始化的类型，
     * 0 尚未初始化过
     * 1 老式初始化
     * 2 新式初始化
     */
    public static int getInitWay() {
        // 0 is the fallback when no value is stored.
        return Commons.asInt(getValue(KEY_INIT_WAY),0);
    }

    /**
     * 取KEY
     */
    public static String getKey() {
        return getValue(KEY_KEY);
    }


    public static Double getLatitude() {
        // In memory only: null until setCoordinates runs in this process.
        return getCachedValue(KEY_LATITUDE);
    }


    public static Double getLongitude() {
        return getCachedValue(KEY_LONGITUDE);
    }


    /**
     * 获取Mobile
     */
    public static String getMobile() {
        return getValue(KEY_MOBILE);
    }

    /**
     * 取产品（运营商）ID
     */
    public static String getProduct() {
        // In memory only: null until setProduct is called in this process.
        return getCachedValue(KEY_PRODUCT);
    }

    /**
     * 取ssn
     */
    public static String getSSN() {
        return getValue(KEY_SSN);
    }

    /**
     * 获取App登录令牌
     */
    public static String getToken() {
        return getValue(KEY_TOKEN);
    }

    /**
     * 取得URS分配的密钥
     */
    public static String getURSClientPrivateKey() {
        // Held in memory only and never written to preferences.
        return getCachedValue(KEY_CLIENT_PRIVATE_KEY);
    }

    /**
     * 取得URS分配的服务器公钥
     */
    public static String getURSServerPublicKey() {
        return getCachedValue(KEY_SERVER_PUBLIC_KEY);
    }

    /**
     * 取当前登录用户loginName
     */
    public static String getUserName() {
        return getValue(KEY_USERNAME);
    }

    public static boolean https() {
        return true;
    }

    /**
     * 是否允许引入多个MD5签名
     */
    public static boolean isAllowMultipleSignatures() {
        return allowMultipleSignatures;
    }

    /**
     * @return 是否需要初始化
     */
    @Deprecated
    public static boolean needMobInit() {
        // Checks only for null, unlike checkIfInit, so a stored empty string counts as present.
        return getValue(KEY_ID) == null || getValue(KEY_KEY) == null;
    }

    /**
     * 表示新式初始化已经完成
     */
    public static void newInitDone() {
        // Stored unencrypted as "2", which getInitWay parses back.
        saveValue(KEY_INIT_WAY, String.valueOf(NEW_INIT_WAY));
    }

    /**
     * 表示老式初始化已经完成
     */
    public static void oldInitDone() {
        saveValue(KEY_INIT_WAY, String.valueOf(OLD_INIT_WAY));
    }

    /**
     * 打开SDK调试模式
     */
    public static void openSdkDebug() {
        SDK_DEBUG = true;
    }

    /**
     * 清除所有缓存, 包括组件初始化数据、用户登录信息
     */
    public static void reset() {
        // Also removes "URSRSK_0", then clears login data in a second, separate write.
        removeValues(getPreferences(), KEY_INIT_WAY, KEY_ID, KEY_KEY,"URSRSK_0");
        clearLoginData();
    }

    /**
     * 清除初始化数据
     */
    public static void resetInitState() {
        // Keeps login data, unlike reset.
        removeValues(getPreferences(), KEY_INIT_WAY, KEY_ID, KEY_KEY);
    }

    /**
     * 设置账号类型
     */
    public static void setAccountType(LoginOptions.AccountType accountType) {
        // Stored as the decimal code in plain text, which getAccountType parses back.
        saveValue(KEY_ACCOUNT_TYPE, new StringBuilder().append(accountType.code).toString());
    }

    /**
     * 设置地理坐标
     */
    public static void setCoordinates(double longitude, double latitude) {
        // The doubles are boxed into Double in the cache, the type that getLatitude and
        // getLongitude cast to.
        cacheValue(KEY_LONGITUDE, longitude);
        cacheValue(KEY_LATITUDE, latitude);
    }

    public static void setDebug(boolean debug) {
        // SDK_DEBUG and the Trace log level both follow the argument.
        SDK_DEBUG = debug;
        Trace.setLogLevel(debug, 10);
    }

    /**
     * 设置FlagPass
     */
    public static void setFlagPass(String flagPass) {
        saveValue(KEY_FLAG_PASS, flagPass);
    }

    public static String HOST = "http://sdk.login.example";
    public static String HTTPS_HOST = "https://sdk.login.example";

    /**
     * 域名设置
     */
    public static void setHost(String host) {
        HOST = host;
        // Both hosts get the same value, so an http value here also becomes HTTPS_HOST.
        HTTPS_HOST = host;
    }

    /**
     * 设置ID
     */
    public static void setId(String id) {
        saveValue(KEY_ID, id);
    }

    /**
     * 设置KEY
     */
    public static void setKey(String key) {
        saveValue(KEY_KEY, key);
    }

    /**
     * 设置手机号
     */
    public static void setMobile(String mobile) {
        // A null mobile is ignored, and the stored one is kept.
        if (mobile == null) {
            return;
        }
        saveValue(KEY_MOBILE, mobile);
    }

    /**
     * 设置产品（运营商）ID
     */
    public static void setProduct(String product) {
        // cacheValue ignores a null product, so the previous product stays.
        cacheValue(KEY_PRODUCT, product);
    }

    /**
     * 设置ssn
     */
    public static void setSSN(String ssn) {
        saveValue(KEY_SSN, ssn);
    }

    /**
     * 设置登录令牌
     */
    public static void setToken(String token) {
        saveValue(KEY_TOKEN, token);
    }

    /**
     * 设置URS分配的密钥
     */
    public static void setURSClientPrivateKey(String key) {
        cacheValue(KEY_CLIENT_PRIVATE_KEY, key);
    }

    /**
     * 设置URS分配的服务器公钥
     */
    public static void setURSServerPublicKey(String key) {
        cacheValue(KEY_SERVER_PUBLIC_KEY, key);
    }

    /**
     * 设置当前登录用户loginName
     */
    public static void setUserName(String userName) {
        // The username is encrypted, and it is the one key whose raw text survives a failed
        // decryption.
        saveValue(KEY_USERNAME, userName);
    }
}
