/*
 * Works out whether the device is on a free-traffic mobile data package and, while one is usable
 * on a mobile network, sends OkHttp traffic through operator proxies with the matching
 * credentials. fetchAndSaveDataPackage asks the server and then each operator in turn. It merges
 * the answer into the shared CURRENT_DATA_PACKAGE under that object's lock, stores it as JSON in
 * the "operator_free2" preferences, posts delayed status messages to the main-thread handler and
 * sends a permission-guarded broadcast. configProxy installs a proxy selector, one shared
 * DigestAuthenticator and an interceptor, and each of them reads CURRENT_DATA_PACKAGE on every
 * request, so a status change takes effect without rebuilding the client. Proxy endpoints and the
 * proxy password are decrypted from stored hex strings into ProxyUtils statics, first in the
 * static initializer.
 */
package com.netease.cloudmusic.network.datapackage;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.callback.JsonParseCallback;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.httpcomponent.request.GetRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.AESEncoder;
import com.netease.cloudmusic.utils.DeviceInfoUtils;
import com.netease.cloudmusic.utils.MobileOperatorUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Authenticator;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.http.RequestLine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renrevo.android.nova.utils.EncryptUtils;
import org.renrevo.android.treasure.TreasurePreferences;

public class DataPackageFacility {
    /**
     * Extra names used in the status broadcast built by broadcastStatusChange.
     */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CELLPHONE = "cellphone";
    public static final String EXTRA_PROCESS = "process";
    public static final String EXTRA_AUTH = "auth";
    public static final String EXTRA_PROXY = "proxy";

    /**
     * Values of Message.what posted to sHandler and passed on to sStatusListener; the transition
     * messages carry the previous operator type in arg1 and the previous package name in obj.
     */
    public static final int MSG_EXEC_STATUS_BECOME_UNAVAILABLE = 1;
    public static final int MSG_EXEC_STATUS_BECOME_INACTIVE = 2;
    public static final int MSG_EXEC_STATUS_BECOME_EXPIRED = 3;
    public static final int MSG_EXEC_STATUS_TRYING_TO_UNAVAILABLE = 4;  //免流量降级成普通流量
    public static final int MSG_EXEC_STATUS_BECOME_OVER_LIMIT = 5;  //超限
    public static final int MSG_EXEC_STATUS_OBSERVER = 6;

    /**
     * Status codes kept in CURRENT_DATA_PACKAGE: isDataPackageAvailable accepts 2, 11 and 12, and
     * isDataPackageActivating also accepts 21 and 22.
     */
    public static final int STATUS_NOT_SUB = 0;     //未定购
    public static final int STATUS_ONCE_USED = 1;   //用完
    public static final int STATUS_NOT_EXPIRED = 2; //未过期
    public static final int STATUS_TRYING = 11;     //试用中
    public static final int STATUS_USING = 12;      //使用中
    public static final int STATUS_OVER_LIMIT = 21;      //超限
    public static final int STATUS_OVER_LIMIT_NOT_EXPIRED = 22;     //超限并未过期

    /**
     * Keys in the "operator_free2" preference file; PREF_KEY_DATA_PACKAGE holds the DataPackage
     * JSON that loadDataPackage reads back.
     */
    private static final String PREF_KEY_DATA_PACKAGE = "1";
    private static final String PREF_KEY_UNICOM_PROXY = "unicom_proxy";
    private static final String PREF_KEY_TELECOM_PROXY = "telecom_proxy";
    private static final String PREF_KEY_UNICOM_AUTH = "unicom_auth";
    private static final String PREF_KEY_DOMAIN_WHITE_LIST = "domain_white_list";
    private static final String PREF_KEY_SHOW_STATUS_CHANGE_PROMPT = "show_status_change_prompt";
    private static final String PREF_KEY_TEST_DATA_PACKAGE_TYPE = "test_data_package_type";
    private static final String PREF_KEY_WEB_VIEW_PROXY_CLOSED = "web_view_proxy_closed";
    private static final String PREF_KEY_REDCARD_LASTTIME = "redcard_lasttime";
    private static final String PREF_KEY_HAS_CERTAIN_STATUS = "red_whitegold_card_got";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; it spaces out the red-card query and the card log
     * upload.
     */
    private static final long DAY_IN_MILLI = 24 * 60 * 60 * 1000;
    /**
     * Host suffixes that never go through an operator proxy; ignoreProxyFilter compares each one
     * against the end of the lower-cased host, so a host ending in "alicdn.com" under any
     * subdomain is skipped.
     */
    private static final String[] IGNORE_PROXY_HOST_SET = {"api.weibo.com", "api.douban.com", "www.douban.com",
            "api.weixin.qq.com", "chatlbs.netease.im", "tanx.com", "admaster.com.cn", "miaozhen.com", "doubleclick.net",
            "amap.com", "xiaomi.net", "mi-idc.com", "mmstat.com", "giccoo.com", "alicdn.com", "127.0.0.1", "localhost"};

    /**
     * Operator and card type codes stored as the package type. Only OPERATOR_TELECOM and
     * OPERATOR_UNICOM get a proxy in DataPackageProxySelector; the card codes 3 and 4 come from
     * the card queries and fall through to the default selector.
     */
    private static final int OPERATOR_UNKNOWN = -1;
    private static final int OPERATOR_TELECOM = 0;
    private static final int OPERATOR_UNICOM = 1;
    private static final int OPERATOR_MOBILE = 2;
    private static final int OPERATOR_TELECOM_REDCARD = 3;
    private static final int OPERATOR_UNICOM_WHITEGOLDCARD = 4;
    /**
     * Main-looper handler created in the static initializer; every message it receives goes to
     * sStatusListener when one is set, or is dropped otherwise.
     */
    public static Handler sHandler;
    /**
     * Becomes true once a cached package is found and never goes back to false; it is volatile for
     * the unlocked first check in dataPackageCacheNotExist.
     */
    private static volatile boolean sCacheExist;
    /**
     * The single in-memory package shared by all threads; every read and write in this class holds
     * its monitor, so status, type and cellphone are seen together.
     */
    private static final DataPackage CURRENT_DATA_PACKAGE = new DataPackage(-1, 0);
    /**
     * Guarded by synchronizing on the list itself; it is assigned last in the static initializer.
     */
    private static final ArrayList<DataPackageObserver> DATA_PACKAGE_OBSERVER;
    /**
     * Time of the last successful card log upload; it lives in memory only, so each process starts
     * again from zero.
     */
    private static long sLastUploadDataPackageTime;

    /**
     * Called back by executeDataPackageObserver.
     */
    public interface DataPackageObserver {
        void onStatusChanged();
    }

    /**
     * Receives each sHandler message on the main thread, including the delayed transition messages
     * from processStatusChange.
     */
    public interface StatusListener {
        void onStatusChange(Message msg);
    }

    /**
     * Proxy selector installed by configProxy; it decides per URI on each connection, so it always
     * follows the current package state.
     */
    private static class DataPackageProxySelector extends ProxySelector {

        @Override
        public List<Proxy> select(URI uri) {
            // Hosts in IGNORE_PROXY_HOST_SET skip straight to the default selector.
            if (!ignoreProxyFilter(uri)) {
                //需要使用网易运营商代理的情况
                int type = getAvailableAndInMobileDataPackageType();
                boolean isSecure = "https".equalsIgnoreCase(uri.getScheme());
                if (type == OPERATOR_UNICOM) {
                    String host = isSecure ? ProxyUtils.UNI_OPERATOR_PROXY.NET.SECURE_HOST
                            : ProxyUtils.UNI_OPERATOR_PROXY.NET.HOST;
                    int port = isSecure ? ProxyUtils.UNI_OPERATOR_PROXY.NET.SECURE_PORT
                            : ProxyUtils.UNI_OPERATOR_PROXY.NET.PORT;
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
                } else if (type == OPERATOR_TELECOM) {
                    String host = isSecure ? ProxyUtils.TELE_OPERATOR_PROXY.SECURE_HOST
                            : ProxyUtils.TELE_OPERATOR_PROXY.HOST;
                    int port = isSecure ? ProxyUtils.TELE_OPERATOR_PROXY.SECURE_PORT
                            : ProxyUtils.TELE_OPERATOR_PROXY.PORT;
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
                }
            }
            // All other cases, the card types included, use the platform's default selector.
            return ProxySelector.getDefault().select(uri);
        }

        /**
         * Failures are not handled here; proxy rotation after errors is done by
         * DigestAuthInterceptor through ProxyUtils.changeProxyAfterFailed.
         */
        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

        }
    }

    /**
     * Set from outside this class; it is only read on the main thread inside sHandler.
     */
    public static StatusListener sStatusListener;

    /**
     * Restores CURRENT_DATA_PACKAGE from the stored JSON. A missing spType falls back to
     * OPERATOR_UNICOM, and a missing cellphone or packageName becomes null. Status and expireTime
     * are required: if either is missing the JSONException is caught, and fields set before it
     * keep their new values. For example {"status":12,"expireTime":0} loads type 1 with status 12.
     */
    private static void loadDataPackage() {
        String datPackageStr = getSharedPreferences().getString(PREF_KEY_DATA_PACKAGE, "");
        if (!TextUtils.isEmpty(datPackageStr)) {
            try {
                JSONObject jsonObject = new JSONObject(datPackageStr);
                synchronized (CURRENT_DATA_PACKAGE) {
                    CURRENT_DATA_PACKAGE.setType(!jsonObject.isNull("spType") ? jsonObject.getInt("spType") : OPERATOR_UNICOM);
                    CURRENT_DATA_PACKAGE.setStatus(jsonObject.getInt("status"));
                    CURRENT_DATA_PACKAGE.setExpireTime(jsonObject.getLong("expireTime"));
                    CURRENT_DATA_PACKAGE.setCellphone(!jsonObject.isNull("cellphone") ? jsonObject.getString("cellphone") : null);
                    CURRENT_DATA_PACKAGE.setPackageName(!jsonObject.isNull("packageName") ? jsonObject.getString("packageName") : null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same file name as the MODE_MULTI_PROCESS preferences that dataPackageCacheNotExist also
     * checks.
     */
    private static SharedPreferences getSharedPreferences() {
        return TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), "operator_free2");
    }

    /**
     * Walks from the last observer to the first while holding the list lock; with this order, an
     * observer that removes itself from the same thread only shifts entries that have already been
     * visited.
     */
    public static void executeDataPackageObserver() {
        synchronized (DATA_PACKAGE_OBSERVER) {
            for (int i = DATA_PACKAGE_OBSERVER.size() - 1; i >= 0; i--) {
                DATA_PACKAGE_OBSERVER.get(i).onStatusChanged();
            }
        }
    }

    public static void addDataPackageObserver(DataPackageObserver observer) {
        synchronized (DATA_PACKAGE_OBSERVER) {
            DATA_PACKAGE_OBSERVER.add(observer);
        }
    }

    public static void removeDataPackageObserver(DataPackageObserver observer) {
        synchronized (DATA_PACKAGE_OBSERVER) {
            DATA_PACKAGE_OBSERVER.remove(observer);
        }
    }

    static {
        // Saved proxy endpoints are decrypted into ProxyUtils before any client can be built with
        // configProxy, so the selector never starts with empty hosts when a saved value exists.
        int[] operators = new int[]{OPERATOR_UNICOM, OPERATOR_TELECOM};
        for (int type : operators) {
            String oldProxy = getProxy(type);
            if (!TextUtils.isEmpty(oldProxy)) {
                parseAndSetProxy(type, oldProxy);
            }
        }
        // Restores the proxy password that configProxy later passes to DigestAuthenticator.
        String oldAuth = getAuth();
        if (!TextUtils.isEmpty(oldAuth)) {
            parseAndSetAuth(oldAuth);
        }

        // loadDataPackage does not touch the observer list, so the list can be created at the end.
        loadDataPackage();
        sHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (sStatusListener != null) {
                    sStatusListener.onStatusChange(msg);
                }
            }
        };
        DATA_PACKAGE_OBSERVER = new ArrayList<>();
    }

    /**
     * Non-forced refresh: the red-card query stays limited to once a day.
     */
    public static void fetchAndSaveDataPackage() {
        fetchAndSaveDataPackage(false);
    }

    /**
     * Blocking refresh that makes synchronous HTTP calls on the calling thread. Order: device
     * query, then the operator queries if nothing is subscribed, then a filter for stale
     * not-subscribed answers, an optional daily upload, an atomic swap of CURRENT_DATA_PACKAGE,
     * persisting, transition messages and the broadcast.
     */
    public static void fetchAndSaveDataPackage(boolean force) {
        HttpLogger.d("ReentrantLockDP-After", "checkFetch getDataPackage begin，thread:" + Thread.currentThread().getId() + ", threadName:" + Thread.currentThread().toString());
        //查询卡状态
        DataPackage card = getDataPackage(NeteaseMusicUtils.getDeviceID() + "_android", null);
        HttpLogger.d("ReentrantLockDP-After", "checkFetch getDataPackage end，thread:" + Thread.currentThread().getId() + ", threadName:" + Thread.currentThread().toString());
        // Counts STATUS_NOT_SUB answers: one possible from the device query plus up to three from
        // getDataPackage(boolean), so the most it can reach is 4.
        int notSubCount = 0;
        if (card != null && card.getStatus() == STATUS_NOT_SUB)
            notSubCount++;
        //未使用卡查询套餐状态
        if ((card == null || card.getStatus() == STATUS_NOT_SUB) && DeviceInfoUtils.isMobileNetwork()) {
            // Runs only when the device query gave nothing or said not subscribed, and only on
            // mobile data, since the operator checks depend on the mobile network.
            Pair<Integer, DataPackage> result = getDataPackage(force);
            notSubCount += result.first;
            DataPackage packageInfo = result.second;
            if (packageInfo != null) {
                int status = packageInfo.getStatus();
                // A not-subscribed operator answer only fills a missing device answer. Any other
                // status replaces the card and records that a definite status was seen.
                if (status == DataPackageFacility.STATUS_NOT_SUB) {
                    if (card == null) {
                        card = packageInfo;
                    }
                } else {
                    card = packageInfo;
                    getSharedPreferences().edit().putBoolean(PREF_KEY_HAS_CERTAIN_STATUS, true).apply();
                }
            }
        }
        // Nothing learned: local state, listeners and broadcast are left untouched.
        if (card == null)
            return;

        int latestStatus = card.getStatus();
        int latestType = card.getType();

        // Four not-subscribed answers means every source said so. Only the flag is set, and the
        // update below then applies without the operator-type filter.
        if (notSubCount == 4) {
            getSharedPreferences().edit().putBoolean(PREF_KEY_HAS_CERTAIN_STATUS, true).apply();
        } else if (latestStatus == DataPackageFacility.STATUS_NOT_SUB) {
            int dataType;
            //本地已有其他运营商的数据时不覆盖，仅电信 -> 联通时继续刷新到本地
            synchronized (CURRENT_DATA_PACKAGE) {
                dataType = CURRENT_DATA_PACKAGE.getType();
            }
            // Keeps a local package of another operator from being overwritten by a not-subscribed
            // answer. It goes ahead only when the types match, when the local type is
            // OPERATOR_UNKNOWN, or for local TELECOM (0) with latest UNICOM (1). Example: local
            // MOBILE (2) with latest card type 4 returns here.
            if (latestType != dataType && (latestType != OPERATOR_UNICOM || dataType != OPERATOR_TELECOM) &&
                    dataType != OPERATOR_UNKNOWN)
                return;
        }

        //红卡、白金卡使用中时每天最多上传一次免流量卡的日志
        if (latestStatus == DataPackageFacility.STATUS_USING
                && (latestType == OPERATOR_TELECOM_REDCARD || latestType == OPERATOR_UNICOM_WHITEGOLDCARD)) {
            // At most one upload per process per day; the time only moves forward on success, so a
            // failed upload is tried again on the next refresh.
            if (System.currentTimeMillis() - sLastUploadDataPackageTime > DAY_IN_MILLI) {
                if (uploadDataPackage(card.getType())) {
                    sLastUploadDataPackageTime = System.currentTimeMillis();
                }
            }
        }
        IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
        iStatistic.logDevBI("proxyAnalysis", "msg", "latestStatus:" + card.toJsonString());

        // The old values are read and the new ones written inside one lock, so processStatusChange
        // compares against exactly what was replaced.
        String cellphone = card.getCellphone();
        int status;
        int type;
        String packageName;
        synchronized (CURRENT_DATA_PACKAGE) {
            status = CURRENT_DATA_PACKAGE.getStatus();
            type = CURRENT_DATA_PACKAGE.getType();
            packageName = CURRENT_DATA_PACKAGE.getPackageName();
            CURRENT_DATA_PACKAGE.setType(latestType);
            CURRENT_DATA_PACKAGE.setStatus(latestStatus);
            CURRENT_DATA_PACKAGE.setExpireTime(card.getExpireTime());
            CURRENT_DATA_PACKAGE.setCellphone(cellphone);
            CURRENT_DATA_PACKAGE.setPackageName(card.getPackageName());
        }
        // Written after the in-memory swap; the state is also set before the messages and
        // broadcast, so receivers that call the getters see the new values.
        saveDataPackage(card);
        processStatusChange(status, latestStatus, type, packageName);
        broadcastStatusChange(latestStatus, latestType, cellphone);
    }

    /**
     * Asks each operator in a fixed order with the SIM's operator first. The default order is
     * UNICOM, MOBILE, TELECOM; a MOBILE SIM gives MOBILE, UNICOM, TELECOM and a TELECOM SIM gives
     * TELECOM, MOBILE, UNICOM. The first answer that is not STATUS_NOT_SUB wins and stops the
     * loop; otherwise the first not-subscribed answer is kept. Null answers are skipped and not
     * counted, so the pair's count is 0 to 3.
     */
    private static Pair<Integer, DataPackage> getDataPackage(boolean force) {
        DataPackage resultPackage = null;
        int notSubCount = 0;

        //查询套餐状态
        int[] operatorTypeSequence = new int[]{OPERATOR_UNICOM, OPERATOR_MOBILE, OPERATOR_TELECOM};
        // The SIM operator type is compared directly against the OPERATOR_* codes of this class.
        int currentType = MobileOperatorUtils.getSimOperatorType();
        if (currentType == OPERATOR_MOBILE) {
            operatorTypeSequence[0] = OPERATOR_MOBILE;
            operatorTypeSequence[1] = OPERATOR_UNICOM;
        } else if (currentType == OPERATOR_TELECOM) {
            operatorTypeSequence[0] = OPERATOR_TELECOM;
            operatorTypeSequence[2] = OPERATOR_UNICOM;
        }

        for (int operatorType : operatorTypeSequence) {
            DataPackage packageInfo;
            if (operatorType == OPERATOR_UNICOM) {
                packageInfo = getUnicomWhiteGoldCard();
            } else if (operatorType == OPERATOR_MOBILE) {
                packageInfo = getMobileDataPackage();
            } else {
                packageInfo = getTelecomRedCard(force);
            }
            if (packageInfo != null) {
                int status = packageInfo.getStatus();
                if (status == DataPackageFacility.STATUS_NOT_SUB) {
                    notSubCount++;
                    if (resultPackage == null) {
                        resultPackage = packageInfo;
                    }
                } else {
                    resultPackage = packageInfo;
                    break;
                }
            }
        }
        return new Pair<>(notSubCount, resultPackage);
    }

    /**
     * Repeats the server lookup with the local IP address attached; with no local IP it returns
     * null, which the caller neither counts nor keeps.
     */
    private static DataPackage getUnicomWhiteGoldCard() {
        String privateIP = NeteaseMusicUtils.getLocalIPAddress();
        if (!TextUtils.isEmpty(privateIP)) {
            return getDataPackage(NeteaseMusicUtils.getDeviceID() + "_android", privateIP);
        }
        return null;
    }

    /**
     * Two steps: "userinfo" gives a pcId, then "status" is queried with it as pcode. A resultcode
     * of "121" means not subscribed at once, and a status reply whose code is not 200 gives null.
     */
    private static DataPackage getMobileDataPackage() {
        try {
            String result = CloudMusicHttpFactory.api("cmcc/flow/userinfo").initRequest(true).execute().body().string();
            JSONObject resultData = new JSONObject(result);
            if ("121".equals(resultData.getString("resultcode"))) {
                return new DataPackage(DataPackageFacility.OPERATOR_MOBILE, DataPackageFacility.STATUS_NOT_SUB, 0, "", "");
            }
            String pCode = resultData.getString("pcId");
            if (!TextUtils.isEmpty(pCode)) {
                IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
                iStatistic.logDevBI("proxyAnalysis_mobile", "target", "checkcarrier");
                return CloudMusicHttpFactory.api("cmcc/flow/status").params("pcode", pCode).initRequest(true).executeAPI(new JsonParseCallback<DataPackage>() {
                    @Override
                    public DataPackage parse(JSONObject jsonObject) throws JSONException {
                        if (jsonObject.getInt("code") != 200) {
                            return null;
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            return new DataPackage(data.getInt("spType"), data.getInt("status"), data.getLong("expireTime"), data.getString("pcode"), data.getString("packageName"));
                        }
                    }
                }, 404);
            }
            // Reached only when pcId is empty; the server's desc is logged and null is returned.
            IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
            iStatistic.logDevBI("proxyAnalysis", "msg", "query mobile qcode failed", "desc", resultData.getString("desc"));
        } catch (IOException | CloudMusicHttpException | JSONException | HttpRequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries at most once a day unless force is set. When skipped it returns null, so in that
     * call the caller neither counts nor keeps a TELECOM answer. The time is stored only for a
     * non-null result, so a failed query is retried on the next call.
     */
    private static DataPackage getTelecomRedCard(boolean force) {
        if (System.currentTimeMillis() - getSharedPreferences().getLong(PREF_KEY_REDCARD_LASTTIME, 0) > DAY_IN_MILLI || force) {
            DataPackage packageInfo = getTelecomRedCardInfo();
            if (packageInfo != null) {
                getSharedPreferences().edit().putLong(PREF_KEY_REDCARD_LASTTIME, System.currentTimeMillis()).apply();
            }
            return packageInfo;
        }
        return null;
    }

    /**
     * A SIM of another operator is answered as not subscribed with no network call. Otherwise a
     * fresh session key is made, sent RSA-encrypted as paramKey, and used to AES-encrypt the
     * timestamp parameter and later to decrypt the reply.
     */
    private static DataPackage getTelecomRedCardInfo() {
        if (MobileOperatorUtils.getSimOperatorType() != OPERATOR_TELECOM) {
            return new DataPackage(OPERATOR_TELECOM_REDCARD, STATUS_NOT_SUB, 0, null, null);
        } else {
            final String os = "YOUR_APP_SECRET";
            // A UUID without dashes has 32 hex characters; the first 16 become the session key.
            String temp = UUID.randomUUID().toString().replace("-", "");
            final String encodeOs = temp.substring(0, temp.length() / 2);

            final String publicKeyStr = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5se07mkN71qsSJHjZ2Z0+Z+4LlLvf2sz7Md38VAa3EmAOvI7vZp3hbAxicL724ylcmisTPtZQhT/9C+25AELqy9PN9JmzKpwoVTUoJvxG4BoyT49+gGVl6s6zo1byNoHUzTfkmRfmC9MC53HvG8GwKP5xtcdptFjAIcgIR7oAWQIDAQAB";
            // No usable public key means no request is made.
            PublicKey publicKey = RSAUtils.getPublicKey(publicKeyStr);
            if (publicKey == null)
                return null;

            String encParaKey = RSAUtils.encryptWithHex(encodeOs, (RSAPublicKey) publicKey);
            byte[] params = AESEncoder.encrypt("timeStamp=" + System.currentTimeMillis(), encodeOs, "0000000000000000", "AES/CBC/PKCS5Padding");
            String encParaStr = NeteaseMusicUtils.byteToHex(params);
            // A null hex string means the AES step gave nothing to send, so the query is dropped.
            if (encParaStr == null)
                return null;

            String appId = "YOUR_CLIENT_ID";
            final String clientTypeStr = "30100";
            String clientType = "json";
            String version = "v1.5";

            // The signature is an HMAC-SHA1 over these values joined in exactly this order; the
            // server must rebuild the same string, so adding or reordering parameters changes the
            // sign.
            String signTemp = appId + clientTypeStr + clientType + encParaKey + encParaStr + version;
            String sign = ProxyUtils.encryptHmacSha1LowerCase(signTemp, os, "");

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("clientId", appId);
            paramsMap.put("clientType", clientTypeStr);
            paramsMap.put("format", clientType);
            paramsMap.put("version", version);
            paramsMap.put("sign", sign);
            paramsMap.put("paramKey", encParaKey);
            paramsMap.put("paramStr", encParaStr);

            GetRequest getRequest = null;
            try {
                getRequest = CloudMusicHttpFactory.get("http://open.e.189.cn/openapi/freeflow/auth.do");
                JSONObject jsonObject = getRequest.params(paramsMap).executeJson();
                String result = jsonObject.optString("result");
                String resData = jsonObject.optString("data");
                // An outer result of "0" means success. The inner code "1" gives STATUS_USING with
                // expireTime Long.MAX_VALUE, "0" gives STATUS_NOT_SUB, and any other value, or an
                // empty or failed decryption, falls through to null.
                if ("0".equals(result)) {
                    byte[] temp2 = AESEncoder.decrypt(NeteaseMusicUtils.hexToBytes(resData), encodeOs, "0000000000000000", "AES/CBC/PKCS5Padding");
                    if (temp2 != null) {
                        String resultStr = new String(temp2);
                        if (!TextUtils.isEmpty(resultStr)) {
                            JSONObject jsonStatus = new JSONObject(resultStr);
                            String code = jsonStatus.optString("code");
                            if ("1".equals(code)) {
                                return new DataPackage(OPERATOR_TELECOM_REDCARD, STATUS_USING, Long.MAX_VALUE, null, null);
                            } else if ("0".equals(code)) {
                                return new DataPackage(OPERATOR_TELECOM_REDCARD, STATUS_NOT_SUB, 0, null, null);
                            }
                        }
                    }
                }
            } catch (IOException | CloudMusicHttpException | JSONException e) {
                e.printStackTrace();
            } catch (ApiException e) {
                e.printStackTrace();
                if (getRequest != null) {
                    IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
                    iStatistic.logDevBI("proxyAnalysis", "msg", "datapackagefacility", "code", e.getCode(), "error", e.getErrMsg(), "url", getRequest.getParamsUrl());
                }
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * commit writes synchronously, so the stored JSON is on disk before processStatusChange and
     * the broadcast run.
     */
    private static void saveDataPackage(DataPackage card) {
        getSharedPreferences().edit().putString(PREF_KEY_DATA_PACKAGE, card.toJsonString()).commit();
    }

    /**
     * Compares the old and new status and does nothing if they are equal. Going from inactive (0,
     * 1, 21, 22) to active (2, 11, 12) clears both Wi-Fi-only flags. Going from active to 0 or 1
     * sets them and, for non-card types, posts one delayed message. Going from active to 21 or 22
     * sets them and posts an over-limit message. Example: old 12, new 0, type 1 leads to
     * MSG_EXEC_STATUS_BECOME_UNAVAILABLE after 2 s.
     */
    private static void processStatusChange(int status, int latestStatus, int type, String packageName) {
        if (status != latestStatus) {
            // The hasMessages check merges repeated changes into one pending observer message.
            if (!sHandler.hasMessages(MSG_EXEC_STATUS_OBSERVER))
                sHandler.sendEmptyMessage(MSG_EXEC_STATUS_OBSERVER);
            // A status gained from an inactive state clears the Wi-Fi-only limits on playback and
            // download in the main preferences.
            if ((status == DataPackageFacility.STATUS_NOT_SUB || status == DataPackageFacility.STATUS_ONCE_USED
                    || status == DataPackageFacility.STATUS_OVER_LIMIT
                    || status == DataPackageFacility.STATUS_OVER_LIMIT_NOT_EXPIRED) && (latestStatus == DataPackageFacility.STATUS_USING
                    || latestStatus == DataPackageFacility.STATUS_TRYING || latestStatus == DataPackageFacility.STATUS_NOT_EXPIRED)) {
                SharedPreferences prefs = PreferenceUtils.getMainPreference();
                prefs.edit().putBoolean("playPlayListOnlyInWiFI", false)
                        .putBoolean("donwloadPlayListOnlyInWiFI", false)
                        .apply();
            } else if ((status == DataPackageFacility.STATUS_USING || status == DataPackageFacility.STATUS_TRYING
                    || status == DataPackageFacility.STATUS_NOT_EXPIRED) &&
                    (latestStatus == DataPackageFacility.STATUS_NOT_SUB || latestStatus == DataPackageFacility.STATUS_ONCE_USED
                            || latestStatus == DataPackageFacility.STATUS_OVER_LIMIT ||latestStatus == DataPackageFacility.STATUS_OVER_LIMIT_NOT_EXPIRED)) {
                // A lost package (not subscribed or used up) turns the Wi-Fi-only limits back on
                // before the user is told.
                if (latestStatus == STATUS_NOT_SUB || latestStatus == STATUS_ONCE_USED) {
                    SharedPreferences.Editor editor = PreferenceUtils.getMainPreference().edit();
                    editor.putBoolean("playPlayListOnlyInWiFI", true);
                    editor.putBoolean("donwloadPlayListOnlyInWiFI", true);
                    editor.apply();

                    // Card types 3 and 4 change the flags but post no prompt message.
                    if (type != OPERATOR_UNICOM_WHITEGOLDCARD && type != OPERATOR_TELECOM_REDCARD) {
                        // A trial ending takes priority: for example old 11, new 1, type 0 posts
                        // MSG_EXEC_STATUS_TRYING_TO_UNAVAILABLE. Otherwise new 0 posts
                        // BECOME_UNAVAILABLE (never for MOBILE), and new 1 posts BECOME_EXPIRED.
                        if (status == STATUS_TRYING) {
                            if (!sHandler.hasMessages(MSG_EXEC_STATUS_TRYING_TO_UNAVAILABLE)) {
                                sHandler.sendMessageDelayed(sHandler.obtainMessage(MSG_EXEC_STATUS_TRYING_TO_UNAVAILABLE, type, -1, packageName), 2000);
                            }
                        } else if (latestStatus == STATUS_NOT_SUB) {
                            if (!sHandler.hasMessages(MSG_EXEC_STATUS_BECOME_UNAVAILABLE) && type != OPERATOR_MOBILE) {
                                sHandler.sendMessageDelayed(sHandler.obtainMessage(MSG_EXEC_STATUS_BECOME_UNAVAILABLE, type, -1, packageName), 2000);
                            }
                        } else {
                            if (!sHandler.hasMessages(MSG_EXEC_STATUS_BECOME_EXPIRED)) {
                                sHandler.sendMessageDelayed(sHandler.obtainMessage(MSG_EXEC_STATUS_BECOME_EXPIRED, type, -1, packageName), 2000);
                            }

                        }
                    }

                } else if(latestStatus == STATUS_OVER_LIMIT || latestStatus == STATUS_OVER_LIMIT_NOT_EXPIRED) {
                    // Going over the limit also turns on the Wi-Fi-only limits, and posts a single
                    // over-limit message for types other than the two card types.
                    SharedPreferences.Editor editor = PreferenceUtils.getMainPreference().edit();
                    editor.putBoolean("playPlayListOnlyInWiFI", true);
                    editor.putBoolean("donwloadPlayListOnlyInWiFI", true);
                    editor.apply();
                    if (type != OPERATOR_UNICOM_WHITEGOLDCARD && type != OPERATOR_TELECOM_REDCARD && !sHandler.hasMessages(MSG_EXEC_STATUS_BECOME_OVER_LIMIT)) {
                        sHandler.sendMessageDelayed(sHandler.obtainMessage(MSG_EXEC_STATUS_BECOME_OVER_LIMIT, type, -1, packageName), 2000);
                    }
                }

            }
        }
    }

    /**
     * Only receivers holding the DATA_PACKAGE permission get this; the process extra lets a
     * receiver tell which process sent the update.
     */
    private static void broadcastStatusChange(int latestStatus, int latestType, String cellphone) {
        Intent intent = new Intent("com.netease.cloudmusic.action.UPDATE_DATA_PACKAGE_STATUS");
        intent.putExtra(EXTRA_STATUS, latestStatus);
        intent.putExtra(EXTRA_TYPE, latestType);
        intent.putExtra(EXTRA_CELLPHONE, cellphone);
        intent.putExtra(EXTRA_PROCESS, ApplicationWrapper.getInstance().getProcess());
        ApplicationWrapper.getInstance().sendBroadcast(intent, "com.netease.cloudmusic.permission.DATA_PACKAGE");
    }

    /**
     * Expects notify as [DataPackage, Integer for arg2, String message]. The prompt is shown only
     * if prompts are enabled, the new status is 2, 11, 12 or 21, and the stored status is 0, 1 or
     * 22. Because it compares against CURRENT_DATA_PACKAGE, it only sees a change when called
     * before the new status is stored.
     */
    public static void promptDataPackageInactive(Object[] notify) {
        if (notify != null) {
            int status;
            synchronized (CURRENT_DATA_PACKAGE) {
                status = CURRENT_DATA_PACKAGE.getStatus();
            }
            DataPackage card = (DataPackage) notify[0];
            int latestStatus = card.getStatus();
            if (getSharedPreferences().getBoolean(PREF_KEY_SHOW_STATUS_CHANGE_PROMPT, true)
                    && (latestStatus == STATUS_USING || latestStatus == STATUS_TRYING
                    || latestStatus == STATUS_NOT_EXPIRED || latestStatus == STATUS_OVER_LIMIT)
                    && (status == STATUS_NOT_SUB || status == STATUS_ONCE_USED || status == STATUS_OVER_LIMIT_NOT_EXPIRED)) {
                // Drops any pending prompt, so only the latest one is shown, 2 s later.
                sHandler.removeMessages(MSG_EXEC_STATUS_BECOME_INACTIVE);
                Message msg = sHandler.obtainMessage(MSG_EXEC_STATUS_BECOME_INACTIVE,
                        card.getType(), (Integer) notify[1], card.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("message", (String) notify[2]);
                msg.setData(bundle);
                sHandler.sendMessageDelayed(msg, 2000);
            }
        }
    }

    public static void setShowStatusChangePrompt(boolean show) {
        getSharedPreferences().edit().putBoolean(PREF_KEY_SHOW_STATUS_CHANGE_PROMPT, show).apply();
    }

    /**
     * 更新并保存本地状态、发出通知，状态有变化时重新拉取
     */
    public static void updateAndFetchDataPackage(int status, int type, String cellphone) {
        // Logs the incoming values before the state changes.
        IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
        iStatistic.logDevBI("proxyAnalysis", "msg", "latestStatus2:" + status + "," + type + "," + cellphone);

        final boolean statusChanged;
        int oldStatus;
        int oldType;
        String packageName;
        synchronized (CURRENT_DATA_PACKAGE) {
            oldStatus = CURRENT_DATA_PACKAGE.getStatus();
            oldType = CURRENT_DATA_PACKAGE.getType();
            packageName = CURRENT_DATA_PACKAGE.getPackageName();
            // A null cellphone means "keep the stored number" and never counts as a change; status
            // or type differing always does. Example: stored (12, 1, "x") with input (12, 1, null)
            // is unchanged.
            statusChanged = oldStatus != status || oldType != type || (cellphone != null && !cellphone.equals(CURRENT_DATA_PACKAGE.getCellphone()));
            if (statusChanged) {
                CURRENT_DATA_PACKAGE.setStatus(status);
                CURRENT_DATA_PACKAGE.setType(type);
                if (cellphone != null)
                    CURRENT_DATA_PACKAGE.setCellphone(cellphone);
                // Saving happens inside the lock, so a concurrent fetch cannot write between the
                // change and the save.
                saveDataPackage(CURRENT_DATA_PACKAGE);
            }
        }
        // These run even when nothing changed; processStatusChange then returns at once because
        // the statuses are equal, but the broadcast is still sent.
        processStatusChange(oldStatus, status, oldType, packageName);
        broadcastStatusChange(status, type, cellphone);

        if (statusChanged) {
            // A real change is checked against the servers on a pool thread; Throwable is caught
            // so a failed refresh cannot end that thread.
            NeteaseMusicThreadPool.submitTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchAndSaveDataPackage();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 仅更新内存中的状态，不保存也不通知!!!
     */
    public static void updateDataPackage(int status, int type, String cellphone) {
        // Since nothing is saved or broadcast, a later fetchAndSaveDataPackage that confirms the
        // same status sees no transition and posts no messages.
        IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
        iStatistic.logDevBI("proxyAnalysis", "msg", "latestStatus3:" + status + "," + type + "," + cellphone);

        synchronized (CURRENT_DATA_PACKAGE) {
            boolean statusChanged = CURRENT_DATA_PACKAGE.getStatus() != status || CURRENT_DATA_PACKAGE.getType() != type
                || (cellphone != null && !cellphone.equals(CURRENT_DATA_PACKAGE.getCellphone()));
            if (statusChanged) {
                CURRENT_DATA_PACKAGE.setStatus(status);
                CURRENT_DATA_PACKAGE.setType(type);
                if (cellphone != null)
                    CURRENT_DATA_PACKAGE.setCellphone(cellphone);
            }
        }
    }

    /**
     * True for 2, 11 and 12, whatever the type.
     */
    public static boolean isDataPackageAvailable() {
        synchronized (CURRENT_DATA_PACKAGE) {
            int status = CURRENT_DATA_PACKAGE.getStatus();
            return status == STATUS_NOT_EXPIRED || status == STATUS_TRYING || status == STATUS_USING;
        }
    }

    /**
     * Also true when over the limit (21, 22), so showGuide hides the guide in that state as well.
     */
    public static boolean isDataPackageActivating() {
        synchronized (CURRENT_DATA_PACKAGE) {
            int status = CURRENT_DATA_PACKAGE.getStatus();
            return status == STATUS_NOT_EXPIRED || status == STATUS_TRYING || status == STATUS_USING
                || status == STATUS_OVER_LIMIT || status == STATUS_OVER_LIMIT_NOT_EXPIRED;
        }
    }

    public static boolean onceUsedDataPackage() {
        synchronized (CURRENT_DATA_PACKAGE) {
            return CURRENT_DATA_PACKAGE.getStatus() == STATUS_ONCE_USED;
        }
    }

    public static int getDataPackageStatus() {
        synchronized (CURRENT_DATA_PACKAGE) {
            return CURRENT_DATA_PACKAGE.getStatus();
        }
    }

    /**
     * Never null; getTelecomFlowFreeHeader puts this value into tokens and headers.
     */
    public static String getCellphone() {
        synchronized (CURRENT_DATA_PACKAGE) {
            String cellphone = CURRENT_DATA_PACKAGE.getCellphone();
            return cellphone == null ? "" : cellphone;
        }
    }

    /**
     * OPERATOR_UNKNOWN whenever the device is not on mobile data; the nested lock on
     * CURRENT_DATA_PACKAGE is re-entered, which Java monitors allow.
     */
    public static int getAvailableAndInMobileDataPackageType() {
        if (DeviceInfoUtils.isMobileNetwork()) {
            synchronized (CURRENT_DATA_PACKAGE) {
                return getAvailableDataPackageType();
            }
        }
        return OPERATOR_UNKNOWN;
    }

    /**
     * Returns the stored type, card types included, only while the status is usable; otherwise
     * OPERATOR_UNKNOWN.
     */
    public static int getAvailableDataPackageType() {
        synchronized (CURRENT_DATA_PACKAGE) {
            if (isDataPackageAvailable()) {
                return CURRENT_DATA_PACKAGE.getType();
            }
        }
        return OPERATOR_UNKNOWN;
    }

    /**
     * Text exists only for the two proxied types; cards, MOBILE and no package all give null.
     */
    public static String getAvailableAndInMobileDataPackageTypeText() {
        int type = getAvailableAndInMobileDataPackageType();
        if (type == OPERATOR_TELECOM) {
            return "telecom";
        } else if (type == OPERATOR_UNICOM) {
            return "unicom";
        } else {
            return null;
        }
    }

    public static boolean isUnicomAvailableAndInMobile() {
        return getAvailableAndInMobileDataPackageType() == OPERATOR_UNICOM;
    }

    public static boolean isTelecomAvailableAndInMobile() {
        return getAvailableAndInMobileDataPackageType() == OPERATOR_TELECOM;
    }

    /**
     * True for any of the five known types 0 to 4; OPERATOR_UNKNOWN gives false.
     */
    public static boolean isDataPackageAvailableAndInMobile() {
        int type = getAvailableAndInMobileDataPackageType();
        return (type == OPERATOR_UNICOM || type == OPERATOR_TELECOM
                || type == OPERATOR_TELECOM_REDCARD
                || type == OPERATOR_UNICOM_WHITEGOLDCARD
                || type == OPERATOR_MOBILE);
    }

    /**
     * contains() only checks that the key exists; the flag is only ever written as true, once a
     * definite status has been seen.
     */
    public static boolean showGuide() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.contains(PREF_KEY_HAS_CERTAIN_STATUS) && !isDataPackageActivating();
    }

    /**
     * Only the two operators with proxy support count, based on the SIM rather than the stored
     * package.
     */
    public static boolean isSupportDataPackage() {
        int operatorType = MobileOperatorUtils.getSimOperatorType();
        return (operatorType == OPERATOR_UNICOM || operatorType == OPERATOR_TELECOM);
    }

    /**
     * The APN name is added only for a UNICOM SIM on a connected mobile network and is empty
     * otherwise. The fragment selects the operator section of the page: UNICOM gives "...#unicom",
     * TELECOM "...#telecom", and MOBILE or any other type gives the bare URL.
     */
    public static String getSubscribeUrl(boolean subscribeDirectly) {
        int currentType = MobileOperatorUtils.getSimOperatorType();
        String apnName = "";
        if (currentType == OPERATOR_UNICOM) {
            NetworkInfo networkInfo = DeviceInfoUtils.getNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                apnName = networkInfo.getExtraInfo();
            }
        }
        String format = "/m/liuliang?KEY_DEVICEID=%s&a=b" + "&apn=%s";
        String url = NetworkFacade.getInstance().createH5Url(String.format(format, getDeviceId(), TextUtils.isEmpty(apnName) ? "" : apnName));
        if (currentType == OPERATOR_UNICOM) {
            return url + "#unicom";
        } else if (currentType == OPERATOR_TELECOM) {
            return url + "#telecom";
        } else if (currentType == OPERATOR_MOBILE) {
            return "" + url;
        } else {
            return url;
        }
    }

    /**
     * 新的h5页面选择
     *
     * @param operatorType 1 联通，0 电信，其他为默认页面
     * @return 激活页面地址
     */
    public static String getActiveUrl(int operatorType) {
        // Built on the HTTP domain directly, unlike getSubscribeUrl, which goes through
        // createH5Url.
        String url = NetworkFacade.getInstance().getDomainConfig().getHttpDomain()
                + String.format("/m/liuliang?deviceId=%s&a=b", getDeviceId());
        if (operatorType == OPERATOR_TELECOM) {
            return url + "#active/telecom";
        } else if (operatorType == OPERATOR_UNICOM) {
            return url + "#active/unicom";
        } else {
            return url + "#sp/active";
        }
    }

    /**
     * URL-encoded "<device id>_android"; an empty string if encoding fails.
     */
    private static String getDeviceId() {
        try {
            return URLEncoder.encode(NeteaseMusicUtils.getDeviceID() + "_android", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the stored encrypted hex string, or "" for types other than UNICOM and TELECOM.
     */
    public static String getProxy(int type) {
        if (type == OPERATOR_UNICOM) {
            return getSharedPreferences().getString(PREF_KEY_UNICOM_PROXY, "");
        } else if (type == OPERATOR_TELECOM) {
            return getSharedPreferences().getString(PREF_KEY_TELECOM_PROXY, "");
        }
        return "";
    }

    /**
     * Applies the value in memory only; saveProxy must be called as well for it to last past a
     * restart.
     */
    public static void updateProxy(int type, String proxy) {
        parseAndSetProxy(type, proxy);
    }

    /**
     * Decrypts the hex string, then parses JSON. For UNICOM, "net" is an array of
     * {"http":"host:port","tcp":"host:port"}. For TELECOM, "net" is an object with optional
     * "http-2" and "https" entries. Any error, such as an empty array, a missing port or a
     * non-numeric port, is caught and printed.
     */
    public static void parseAndSetProxy(int type, String encryptProxy) {
        byte[] bytes = AESEncoder.parseHexStr2Byte(encryptProxy);
        String key = "YOUR_AES_KEY";
        bytes = AESEncoder.decrypt(bytes, key);
        if (bytes != null) {
            try {
                final String str = new String(bytes);
                JSONObject object = new JSONObject(str);
                boolean isUnicom = type == OPERATOR_UNICOM;
                if (isUnicom) {
                    JSONArray jsonArray = object.getJSONArray("net");
                    int size = jsonArray.length();
                    final String[] tempHost = new String[size];
                    final int[] tempPort = new int[size];
                    final String[] tempSecureHost = new String[size];
                    final int[] tempSecurePort = new int[size];
                    // Every entry is parsed into temporary arrays first, so a bad entry throws
                    // before any ProxyUtils field changes. Example: "h:80".split(":") gives host
                    // "h" and port 80.
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String netStr = jsonObject.getString("http");
                        String[] str1 = netStr.split(":");
                        tempHost[i] = str1[0];
                        tempPort[i] = Integer.parseInt(str1[1]);
                        netStr = jsonObject.getString("tcp");
                        str1 = netStr.split(":");
                        tempSecureHost[i] = str1[0];
                        tempSecurePort[i] = Integer.parseInt(str1[1]);
                    }
                    // The first entry becomes the active endpoint, and the full lists with fresh
                    // zeroed fail counts are kept for ProxyUtils to rotate through after failures.
                    ProxyUtils.UNI_OPERATOR_PROXY.NET.HOST = tempHost[0];
                    ProxyUtils.UNI_OPERATOR_PROXY.NET.PORT = tempPort[0];
                    ProxyUtils.UNI_OPERATOR_PROXY.NET.SECURE_HOST = tempSecureHost[0];
                    ProxyUtils.UNI_OPERATOR_PROXY.NET.SECURE_PORT = tempSecurePort[0];
                    ProxyUtils.UNI_OPERATOR_PROXY.NET_ARRAY.HOST = tempHost;
                    ProxyUtils.UNI_OPERATOR_PROXY.NET_ARRAY.PORT = tempPort;
                    ProxyUtils.UNI_OPERATOR_PROXY.NET_ARRAY.SECURE_HOST = tempSecureHost;
                    ProxyUtils.UNI_OPERATOR_PROXY.NET_ARRAY.SECURE_PORT = tempSecurePort;
                    ProxyUtils.UNI_OPERATOR_PROXY.NET_ARRAY.FAIL_COUNT = new int[size];
                } else if (type == OPERATOR_TELECOM) {
                    JSONObject jsonObject = object.getJSONObject("net");
                    // Each TELECOM entry is applied on its own; a missing or empty key leaves the
                    // previous host and port in place.
                    String netStr = jsonObject.optString("http-2");
                    String[] str1;
                    if (!TextUtils.isEmpty(netStr)) {
                        str1 = netStr.split(":");
                        ProxyUtils.TELE_OPERATOR_PROXY.HOST = str1[0];
                        ProxyUtils.TELE_OPERATOR_PROXY.PORT = Integer.parseInt(str1[1]);
                        IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
                        iStatistic.logDevBI("proxyAnalysis", "msg", "telecomProxy:" + ProxyUtils.TELE_OPERATOR_PROXY.HOST + ":" + ProxyUtils.TELE_OPERATOR_PROXY.PORT);
                    }

                    netStr = jsonObject.optString("https");
                    if (!TextUtils.isEmpty(netStr)) {
                        str1 = netStr.split(":");
                        ProxyUtils.TELE_OPERATOR_PROXY.SECURE_HOST = str1[0];
                        ProxyUtils.TELE_OPERATOR_PROXY.SECURE_PORT = Integer.parseInt(str1[1]);
                        IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
                        iStatistic.logDevBI("proxyAnalysis", "msg", "telecomProxy:" + ProxyUtils.TELE_OPERATOR_PROXY.SECURE_HOST + ":" + ProxyUtils.TELE_OPERATOR_PROXY.SECURE_PORT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every type other than UNICOM is stored under the TELECOM key; empty values are ignored, so
     * an existing entry cannot be cleared here.
     */
    public static void saveProxy(int type, String proxy) {
        if (!TextUtils.isEmpty(proxy)) {
            getSharedPreferences().edit().putString(type == OPERATOR_UNICOM ? PREF_KEY_UNICOM_PROXY
                    : PREF_KEY_TELECOM_PROXY, proxy).commit();
        }
    }

    public static String getAuth() {
        return getSharedPreferences().getString(PREF_KEY_UNICOM_AUTH, "");
    }

    /**
     * The decrypted text becomes the proxy password. DigestAuthenticator keeps the string it was
     * given in configProxy, so a client built earlier keeps the old password.
     */
    public static void parseAndSetAuth(String encryptAuth) {
        byte[] bytes = AESEncoder.parseHexStr2Byte(encryptAuth);
        String key = "YOUR_AES_KEY";
        bytes = AESEncoder.decrypt(bytes, key);
        if (bytes != null) {
            ProxyUtils.UNI_OPERATOR_PROXY.PASSWORD = new String(bytes);
        }
    }

    public static void saveAuth(String auth) {
        if (!TextUtils.isEmpty(auth)) {
            getSharedPreferences().edit().putString(PREF_KEY_UNICOM_AUTH, auth).commit();
        }
    }

    /**
     * Matches on host suffix; a URI without a host throws inside the try, and the call then
     * returns false, meaning the proxy is not skipped.
     */
    private static boolean ignoreProxyFilter(URI uri) {
        try {
            String host = uri.getHost();
            for (String ignoreHost : IGNORE_PROXY_HOST_SET) {
                if (host.toLowerCase().endsWith(ignoreHost)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Empty lists are not stored, so the last non-empty list stays.
     */
    public static void saveDomainWhiteList(String list) {
        if (!TextUtils.isEmpty(list)) {
            getSharedPreferences().edit().putString(PREF_KEY_DOMAIN_WHITE_LIST, list).commit();
        }
    }

    /**
     * With no stored list it returns a default one-entry JSON array; needUseProxy does not use
     * this default.
     */
    public static String getDomainWhiteList() {
        return getSharedPreferences().getString(PREF_KEY_DOMAIN_WHITE_LIST, "['music.163.com']");
    }

    /**
     * Decides by host whether a URL should use the proxy. With no stored list every URL does, and
     * a URL with no host does not. App-domain hosts do unless the path ends in "m/liuliang"; other
     * hosts need a case-insensitive suffix match in the stored JSON array. A malformed list gives
     * true.
     */
    public static boolean needUseProxy(String url) {
        String domainList = getSharedPreferences().getString(PREF_KEY_DOMAIN_WHITE_LIST, "");
        if (TextUtils.isEmpty(domainList))
            return true;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null)
                return false;

            if (host.endsWith(NetworkFacade.getInstance().getDomainConfig().getAppDomain())) {
                //排除h5订购页面
                String path = uri.getPath();
                return path == null || !path.endsWith("m/liuliang");
            }
            JSONArray domainListArray = new JSONArray(domainList);
            int size = domainListArray.length();
            for (int i = 0; i < size; i++) {
                String str = domainListArray.getString(i);
                if (host.toLowerCase().endsWith(str.toLowerCase())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public static void saveTestDataPackageType(int type) {
        getSharedPreferences().edit().putInt(PREF_KEY_TEST_DATA_PACKAGE_TYPE, type).apply();
    }

    /**
     * -1 when no test type has been saved.
     */
    public static int getTestDataPackageType() {
        return getSharedPreferences().getInt(PREF_KEY_TEST_DATA_PACKAGE_TYPE, -1);
    }

    public static boolean isWebViewProxyClosed() {
        return getSharedPreferences().getBoolean(PREF_KEY_WEB_VIEW_PROXY_CLOSED, false);
    }

    public static void closeWebViewProxy(boolean closed) {
        getSharedPreferences().edit().putBoolean(PREF_KEY_WEB_VIEW_PROXY_CLOSED, closed).apply();
    }

    /**
     * One DigestAuthenticator serves as the server authenticator, the proxy authenticator and
     * inside the interceptor, so a challenge parsed after one 407 is reused to sign the next
     * requests ahead of time. The password is read from ProxyUtils at this moment.
     */
    public static void configProxy(OkHttpClient.Builder builder) {
        builder.proxySelector(new DataPackageProxySelector());
        DigestAuthenticator proxyAuthenticator = new DigestAuthenticator("YOUR_PROXY_USER", ProxyUtils.UNI_OPERATOR_PROXY.PASSWORD);
        builder.authenticator(proxyAuthenticator);
        builder.proxyAuthenticator(proxyAuthenticator);
        builder.addInterceptor(new DigestAuthInterceptor(proxyAuthenticator));
    }

    /**
     * Fetches synchronously on the calling thread, and only while no cached package exists in
     * either preference file.
     */
    public static void checkFetch() {
        //检查本地免流卡缓存，
        if (dataPackageCacheNotExist()) {
            HttpLogger.d("ReentrantLockDP-After", "dataPackageCacheNotExist：threadId:" + Thread.currentThread().getId() + ", threadName:" + Thread.currentThread().toString());
            fetchAndSaveDataPackage();
        }
    }

    /**
     * Double-checked with the volatile flag: the first true result is latched and the class lock
     * is never taken again. While false, both the TreasurePreferences file and the platform
     * SharedPreferences file of the same name are read on every call.
     */
    public static boolean dataPackageCacheNotExist() {
        if (!sCacheExist) {
            synchronized (DataPackageFacility.class) {
                if (!sCacheExist) {
                    sCacheExist = getSharedPreferences().contains(PREF_KEY_DATA_PACKAGE);
                    if (!sCacheExist) {
                        sCacheExist = ApplicationWrapper.getInstance().getSharedPreferences("operator_free2", ContextWrapper.MODE_MULTI_PROCESS).contains("1");
                    }
                }
            }
        }
        return !sCacheExist;
    }

    /**
     * True only when executeAPI returns without an exception; the caller uses this to decide
     * whether to record the upload time.
     */
    private static boolean uploadDataPackage(int spType) {
        try {
            CloudMusicHttpFactory.api("sp/flow/card/log/upload").params("sptype", String.valueOf(spType)).executeAPI();
            return true;
        } catch (HttpRequestException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the server for the package by device id and optional private IP. A code of 200 is
     * parsed from "status", 405 means not subscribed to the white-gold card, 406 means not
     * subscribed to UNICOM, and any other code or a request failure gives null. 405 and 406 are
     * also listed for executeAPI next to the parse branches that handle them.
     */
    private static DataPackage getDataPackage(String deviceId, String privateIP) {
        try {
            return CloudMusicHttpFactory.api("sp/flow/status/v2").params("deviceid", deviceId).params("privateip", privateIP).initRequest(true).executeAPI(new JsonParseCallback<DataPackage>() {
                @Override
                public DataPackage parse(JSONObject jsonResult) throws JSONException {
                    int code = jsonResult.getInt("code");
                    if (code == 200) {
                        JSONObject status = jsonResult.getJSONObject("status");
                        return new DataPackage(status.getInt("spType"), status.getInt("status"), status.getLong("expireTime"), status.getString("cellphone"), status.getString("packageName"));
                    } else if (code == 405) {
                        return new DataPackage(OPERATOR_UNICOM_WHITEGOLDCARD, STATUS_NOT_SUB, 0, "", "");
                    } else if (code == 406) {
                        return new DataPackage(OPERATOR_UNICOM, STATUS_NOT_SUB, 0, "", "");
                    }
                    return null;
                }
            }, 405, 406);
        } catch (HttpRequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * HTTP Digest authentication for the UNICOM proxy, and a thin wrapper for the TELECOM proxy's
     * token headers. One instance is shared across threads, so the challenge parameters and nonce
     * counter are touched only inside synchronized code.
     */
    public static class DigestAuthenticator implements Authenticator {
        private String mUserName;
        private String mPassword;
        /**
         * Parameters of the latest Digest challenge; each parse clears them first.
         */
        private HashMap<String, String> mParams = new HashMap<>();
        private String mLastNonce;
        /**
         * Counts uses of the same nonce; it goes back to 1 when the server sends a new nonce.
         */
        private long mNonceCount;
        private String mCNonce;
        private static final int QOP_MISSING = 0;
        private static final int QOP_AUTH = 1;
        private static final int QOP_AUTH_INT = 2;

        DigestAuthenticator(String user, String pass) {
            mUserName = user;
            mPassword = pass;
        }

        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            // OkHttp sends a made-up response with this header value when it asks for preemptive
            // proxy credentials before a tunnel; in that case returning null is allowed.
            boolean hasPreemptiveHeader = "OkHttp-Preemptive".equals(response.header("Proxy-Authenticate"));
            // Only the UNICOM proxy sends Digest challenges; a 401 carries them in
            // WWW-Authenticate, and anything else, such as a 407, carries them in
            // Proxy-Authenticate.
            int dataPackageType = getAvailableAndInMobileDataPackageType();
            if (dataPackageType == OPERATOR_UNICOM) {
                String auth = response.header(response.code() == 401
                        ? "WWW-Authenticate"
                        : "Proxy-Authenticate");
                if (auth != null && auth.startsWith("Digest")) {
                    parseChallenge(auth);
                }
            }
            // For the two proxied types a signed retry is built. If it cannot be built and this is
            // a real challenge, a ProtocolException ends the call instead of letting it loop.
            // Other types fail the same way unless the request is preemptive.
            if (dataPackageType == OPERATOR_UNICOM || dataPackageType == OPERATOR_TELECOM) {
                Request request = authenticate(route, response.request());
                if (request == null && !hasPreemptiveHeader) {
                    throw new ProtocolException("Missing nonce or realm in challenge");
                }
                return request;
            } else if (!hasPreemptiveHeader) {
                throw new ProtocolException("Not received authenticate header");
            }
            return null;
        }

        public void parseChallenge(String auth) {
            // Drops the first seven characters, the word "Digest" and the space after it; the
            // caller has already checked the prefix.
            String params = auth.substring(7);
            parseChallenge(params.split(","));
        }

        /**
         * Splits on commas, then joins back pieces that fall inside a quoted value. Example:
         * realm="r", qop="auth,auth-int" splits into realm="r", qop="auth and auth-int"; the open
         * quote marks the second piece pending, it is joined with the third, and qop maps to
         * auth,auth-int. Pieces without '=' are dropped, and a quote still open at the end is
         * lost.
         */
        private synchronized void parseChallenge(String[] strings) {
            mParams.clear();
            String pending = null;
            for (String str : strings) {
                if (pending != null) {
                    str = pending + "," + str;
                    pending = null;
                }
                int index = str.indexOf('=');
                if (index < 0) {
                    continue;
                }
                String name = str.substring(0, index).trim();
                String value = str.substring(index + 1).trim();
                if (value.startsWith("\"")) {
                    if (value.length() < 2 || !value.endsWith("\"")) {
                        pending = str;
                        continue;
                    }
                    value = value.substring(1, value.length() - 1);
                }
                mParams.put(name, value);
            }
        }

        Request authenticate(Route route, Request request) throws IOException {

            // A tunnelled route is authenticated as CONNECT, and getAuthorization then uses
            // host:port as the digest URI.
            String method = route != null && route.requiresTunnel() ? "CONNECT" : request.method();
            String value = getAuthorization(method, request.url(), request.header("http.auth.credential-charset"));
            if (value == null)
                return null;
            // HTTPS requests get Proxy-Authorization and plain ones get Authorization; a null
            // value leaves the request unsigned, and null is returned.
            return request.newBuilder().header(request.isHttps() ? "Proxy-Authorization" : "Authorization", value).build();
        }

        public Headers getTelecomFlowFreeHeader(String urlStr) {
            final String spId = "YOUR_SP_ID";
            final String spKey = ProxyUtils.TELE_OPERATOR_PROXY.SPKEY;
            // Seconds rather than milliseconds, and the same value goes into both the token and
            // the header.
            long timeStamp = System.currentTimeMillis() / 1000;
            String phoneNumber = getCellphone();
            HttpUrl url = HttpUrl.parse(urlStr);

            // HTTPS packs every field into one Base64 Proxy-Authorization value whose token is
            // hashed over the full URL. Plain HTTP sends four separate headers whose token is
            // hashed over the host only. An empty cellphone still goes into both forms.
            if (url.isHttps()) {
                String token = NeteaseMusicUtils.MD5(spId + spKey + urlStr + timeStamp + phoneNumber);
                String httpCredentials = String.format("SPID=%s&URL=%s&UID=%s&TIMESTAMP=%s&TOKEN=%s&UA=%s",
                        URLEncoder.encode(spId), URLEncoder.encode(urlStr),
                        URLEncoder.encode(phoneNumber), timeStamp, URLEncoder.encode(token),
                        URLEncoder.encode(NetworkFacade.getInstance().getConfig().getUserAgent()));
                httpCredentials = Base64.encodeToString(httpCredentials.getBytes(), Base64.NO_WRAP);
                return Headers.of("Proxy-Authorization", httpCredentials);
            } else {
                final String host = url.host();
                String token = NeteaseMusicUtils.MD5(spId + spKey + host + timeStamp + phoneNumber);
                return Headers.of("spid", spId, "timestamp", "" + timeStamp, "x-up-calling-line-id", phoneNumber, "token", token);
            }
        }

        public String getAuthorization(String method, HttpUrl url, String charset) throws IOException {
            // With TELECOM active, the header is taken from the token set; for a plain http URL
            // that set has no Proxy-Authorization, so null is returned.
            if (isTelecomAvailableAndInMobile()) {
                return getTelecomFlowFreeHeader(url.toString()).get("Proxy-Authorization");
            }
            final String realm;
            final String nonce;
            final String cnonce;
            final long nc;
            final int qop;
            String algorithm;
            final String opaque;
            String username = mUserName;
            final String authUri;

            //加锁读取挑战参数并更新 nonce 计数
            synchronized (this) {
                // Digest cannot go ahead without both realm and nonce; null makes the caller leave
                // the request unsigned.
                realm = mParams.get("realm");
                nonce = mParams.get("nonce");
                if (realm == null || nonce == null) {
                    return null;
                }
                String qopList = mParams.get("qop");
                opaque = mParams.get("opaque");
                algorithm = mParams.get("algorithm");
                // Same nonce: the count goes up, e.g. a third use sends nc 3. New nonce: the count
                // restarts at 1, and the cnonce is cleared so a fresh one is made.
                if (nonce.equals(mLastNonce)) {
                    mNonceCount++;
                    nc = mNonceCount;
                } else {
                    mNonceCount = 1;
                    mCNonce = null;
                    mLastNonce = nonce;
                    nc = mNonceCount;
                }
                if (mCNonce == null) {
                    mCNonce = createCNonce();
                }
                cnonce = mCNonce;
                if (qopList == null) {
                    qop = QOP_MISSING;
                } else {
                    // Generate one of the qops that applies
                    HashSet<Integer> qopSet = new HashSet<Integer>();
                    // auth-int is chosen only for POST when offered; otherwise auth is needed, and
                    // a qop list with neither throws a ProtocolException.
                    String[] qopStrings = qopList.split(",");
                    for (String qopStr : qopStrings) {
                        qopStr = qopStr.trim().toLowerCase();
                        if ("auth-int".equals(qopStr)) {
                            qopSet.add(QOP_AUTH_INT);
                        } else if ("auth".equals(qopStr)) {
                            qopSet.add(QOP_AUTH);
                        }
                    }
                    if ("POST".equalsIgnoreCase(method) && qopSet.contains(QOP_AUTH_INT)) {
                        qop = QOP_AUTH_INT;
                    } else if (qopSet.contains(QOP_AUTH)) {
                        qop = QOP_AUTH;
                    } else {
                        throw new ProtocolException("None of the qop methods is supported: " + qopList);
                    }
                }
                if (algorithm == null) {
                    algorithm = "MD5";
                }
                // For CONNECT the digest URI is host:port; otherwise it is the request path with
                // its query.
                if ("CONNECT".equalsIgnoreCase(method)) {
                    authUri = url.host() + ":" + url.port();
                } else {
                    authUri = RequestLine.requestPath(url);
                }
            }

            // MD5-sess 使用 MD5 计算摘要，头部中仍保留原算法名
            String alg = algorithm.equalsIgnoreCase("MD5-sess") ? "MD5" : algorithm;

            // MD5-sess hashes with MD5, while the header still carries the original algorithm
            // name.
            String digest = null;
            MessageDigest md;
            try {
                md = MessageDigest.getInstance(alg);
            } catch (NoSuchAlgorithmException ex) {
                throw new ProtocolException("Unsupported algorithm in HTTP Digest authentication: " + algorithm);
            }
            // The charset comes from the request's "http.auth.credential-charset" header and
            // defaults to ASCII.
            if (charset == null) {
                charset = "ASCII";
            }
            StringBuilder tmp = new StringBuilder();
            // With MD5-sess, HA1 is H(H(user:realm:password):nonce:cnonce); otherwise it is
            // H(user:realm:password).
            if (algorithm.equalsIgnoreCase("MD5-sess")) {
                tmp.append(username);
                tmp.append(':');
                tmp.append(realm);
                tmp.append(':');
                tmp.append(mPassword);
                String checksum = EncryptUtils.bytesToHex(md.digest(getStringBytes(tmp.toString(), charset)));
                tmp.setLength(0);
                tmp.append(checksum);
                tmp.append(':');
                tmp.append(nonce);
                tmp.append(':');
                tmp.append(cnonce);
            } else {
                tmp.append(username);
                tmp.append(':');
                tmp.append(realm);
                tmp.append(':');
                tmp.append(mPassword);
            }
            final String hasha1 = EncryptUtils.bytesToHex(md.digest(getStringBytes(tmp.toString(), charset)));
            if (qop == QOP_AUTH_INT) {
                tmp = new StringBuilder();
                tmp.append(method);
                tmp.append(":");
                tmp.append(authUri);
            } else {
                tmp = new StringBuilder();
                tmp.append(method);
                tmp.append(":");
                tmp.append(authUri);
            }
            // HA2 is the hash of method:uri, for example "GET:/api/x".
            String hasha2 = EncryptUtils.bytesToHex(md.digest(getStringBytes(tmp.toString(), charset)));
            final String nc_s;
            final String qop_s;
            // Without qop the response is H(HA1:nonce:HA2); with qop it is
            // H(HA1:nonce:nc:cnonce:qop:HA2).
            if (qop == QOP_MISSING) {
                tmp.setLength(0);
                tmp.append(hasha1);
                tmp.append(':');
                tmp.append(nonce);
                tmp.append(':');
                tmp.append(hasha2);
                digest = tmp.toString();
                nc_s = null;
                qop_s = null;
            } else {
                // nc is eight lowercase hex digits: 1 becomes 00000001 and 26 becomes 0000001a.
                nc_s = String.format(Locale.US, "%08x", nc);
                qop_s = qop == QOP_AUTH_INT ? "auth-int" : "auth";
                tmp.setLength(0);
                tmp.append(hasha1);
                tmp.append(':');
                tmp.append(nonce);
                tmp.append(':');
                tmp.append(nc_s);
                tmp.append(':');
                tmp.append(cnonce);
                tmp.append(':');
                tmp.append(qop_s);
                tmp.append(':');
                tmp.append(hasha2);
                digest = tmp.toString();
            }
            // The final hash is always taken over ASCII bytes. The header quotes username, realm,
            // nonce, uri and response, but leaves algorithm, qop and nc unquoted.
            String digestHex = EncryptUtils.bytesToHex(md.digest(getStringBytes(digest, "ASCII")));
            tmp.setLength(0);
            tmp.append("Digest ");
            tmp.append("username");
            tmp.append("=");
            tmp.append("\"");
            tmp.append(username);
            tmp.append("\"");
            tmp.append(",");
            tmp.append("realm");
            tmp.append("=");
            tmp.append("\"");
            tmp.append(realm);
            tmp.append("\"");
            tmp.append(",");
            tmp.append("nonce");
            tmp.append("=");
            tmp.append("\"");
            tmp.append(nonce);
            tmp.append("\"");
            tmp.append(",");
            tmp.append("uri");
            tmp.append("=");
            tmp.append("\"");
            tmp.append(authUri);
            tmp.append("\"");
            tmp.append(",");
            tmp.append("response");
            tmp.append("=");
            tmp.append("\"");
            tmp.append(digestHex);
            tmp.append("\"");
            tmp.append(",");
            tmp.append("algorithm");
            tmp.append("=");
            tmp.append(algorithm);
            // opaque is echoed only when the challenge had one.
            if (opaque != null) {
                tmp.append(",");
                tmp.append("opaque");
                tmp.append("=");
                tmp.append("\"");
                tmp.append(opaque);
                tmp.append("\"");
            }
            // qop, nc and cnonce are sent only with a qop, matching the digest form chosen above.
            if (qop != QOP_MISSING) {
                tmp.append(",");
                tmp.append("qop");
                tmp.append("=");
                tmp.append(qop_s);
                tmp.append(",");
                tmp.append("nc");
                tmp.append("=");
                tmp.append(nc_s);
                tmp.append(",");
                tmp.append("cnonce");
                tmp.append("=");
                tmp.append("\"");
                tmp.append(cnonce);
                tmp.append("\"");
            }
            return tmp.toString();
        }

        /**
         * 8 random bytes give a 16-character hex cnonce, which is kept for as long as the nonce
         * stays the same.
         */
        private String createCNonce() {
            SecureRandom rnd = new SecureRandom();
            byte[] tmp = new byte[8];
            rnd.nextBytes(tmp);
            return EncryptUtils.bytesToHex(tmp);
        }

        /**
         * Falls back to the platform default charset when the name is not supported.
         */
        private byte[] getStringBytes(String str, String charset) {
            try {
                return str.getBytes(charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return str.getBytes();
        }
    }

    /**
     * Signs each request before it is sent, so that proxy credentials are usually present without
     * waiting for a challenge, and turns API responses with an error status into ApiException.
     */
    private static class DigestAuthInterceptor implements Interceptor {

        private DigestAuthenticator mAuthenticator;

        DigestAuthInterceptor(DigestAuthenticator authenticator) {
            mAuthenticator = authenticator;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request authRequest = null;
            // UNICOM uses the digest from the last parsed challenge, and the request goes out
            // unsigned until one has been seen. TELECOM copies the token headers over any headers
            // of the same name. Other types leave the request unchanged.
            int type = getAvailableAndInMobileDataPackageType();
            if (type == OPERATOR_UNICOM) {
                Connection connection = chain.connection();
                authRequest = mAuthenticator.authenticate(connection != null ? connection.route() : null, request);
            } else if (type == OPERATOR_TELECOM) {
                Headers headers = mAuthenticator.getTelecomFlowFreeHeader(request.url().toString());
                Request.Builder builder = request.newBuilder();
                Iterator<String> it = headers.names().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    builder.header(key, headers.get(key));
                }
                authRequest = builder.build();
            }
            Request finalRequest = authRequest != null ? authRequest : request;

            try {
                Response response = chain.proceed(finalRequest);
                // Requests that are not API requests get their response back as-is, errors
                // included.
                if (!(request.tag() instanceof APIRequest))
                    return response;
                int code = response.code();
                if (code != 200) {
                    // Any status of 400 or above, non-standard 8xx codes included, counts as a
                    // proxy fault and moves to another proxy.
                    if (code / 100 >= 4) {
                        //出现4xx或者5xx的错误即判定为代理问题，视为网络错误
                        ProxyUtils.changeProxyAfterFailed();
                    }
                    // The error code is 1 unless TELECOM answers with an 8xx status: 809 gives 7
                    // and marks the package over the limit, which saves the change and refetches
                    // in the background, while any other 8xx gives 6.
                    int apiErrorCode = 1;
                    if (code / 100 == 8 && type == OPERATOR_TELECOM) {
                        if (code == 809) {
                            apiErrorCode = 7;
                            updateAndFetchDataPackage(STATUS_OVER_LIMIT, DataPackageFacility.OPERATOR_TELECOM, null);
                        } else {
                            apiErrorCode = 6;
                        }
                    }
                    // The response is closed before throwing so its connection is released,
                    // because the caller never gets it.
                    response.close();
                    throw new ApiException(apiErrorCode, APIRequest.wrapHttpCode(code));
                }
                return response;
            } catch (IOException e) {
                // I/O failures of API requests also move to another proxy, unless the request
                // reports the failure as an interruption; the exception is always rethrown.
                if (request.tag() instanceof APIRequest
                        && !((APIRequest) request.tag()).isInterrupted(e)) {
                    ProxyUtils.changeProxyAfterFailed();
                }
                throw e;
            }
        }
    }


}
