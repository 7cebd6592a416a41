/*
 * Starts and configures the MamAgent APM SDK and routes the monitoring data it produces back into
 * the app. initApmSDK builds the agent once from values that subclasses supply through the
 * abstract getters. It plugs in the app's shared OkHttp client, the HttpDNS check and a
 * DataHandler. The DataHandler parses each upload by its data-type header, wraps it with its
 * headers and passes it to onDeliverLog. changeUserId can later re-point the running agent at
 * another user.
 */
package com.netease.cloudmusic.network.apm;

import android.app.Application;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.AppVersionUtils;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.UserHttpClient;
import com.netease.mam.agent.handler.DataHandler;
import com.netease.mam.agent.httpdns.HttpDns;

import java.util.Map;

public abstract class AbsApmConfig {

    protected static final String TAG = "NApmConfig";


    /**
     * Debug builds use 100 and release builds use 10; subclasses can replace this through
     * getDefaultHostfreq.
     */
    protected static final int DEFAULT_HOSTFREQ = BuildConfig.DEBUG ? 100 : 10; // 默认APM监控数据的采样频率
    /**
     * Debug builds use 5 and release builds use 10; subclasses can replace this through
     * getUploadinterval.
     */
    protected static final int DEFAULT_APM_UPLOADINTERVAL = BuildConfig.DEBUG ? 5: 10;  // 默认上报间隔

    /**
     * 用户切换时校准APM UserId
     */
    public final void changeUserId(String newUserId) {
        // Does nothing when MamAgent.get() returns null, so the user id is only updated on an
        // agent that exists.
        if (MamAgent.get() != null) {
            // 校准APM UserId
            MamAgent.get().withUserId(newUserId);
            // Logs the new id next to the session's current user id, so a mismatch between the two
            // shows up in the log.
            HttpLogger.d(TAG, ">>>>============ NewUserId:" + newUserId + "SessionId: " + ServiceFacade.get(ISession.class).getUserId() + "==========================");
        }
    }

    /**
     * 初始化APM SDK
     *
     * @param app 初始化需注入application
     */
    public void initApmSDK(Application app) {
        DebugLogUtils.log(TAG, ">>>>====================== InitApmHttpDNS =======================>>>>>");
        try {
            // Every setting is applied on the builder before start, so the agent starts with its
            // full configuration. Any Throwable from this chain or from start is caught below, and
            // the app carries on without APM.
            MamAgent mamAgent = MamAgent.setProductKey(getAppKey())
                    .withSamplingRate(getSampleRateMap(), getDefaultHostfreq())
                    .withHeader(true)// 是否同步headers
                    .withDataHandler(getApmDataHandler())

                    .withDebugMode(BuildConfig.DEBUG)//线上关闭日志输出
                    .withUploadInterval(getUploadinterval())
                    .withUserHttpClient(new UserHttpClient() {

                        @Override
                        public Object getHttpClient() {
                            // APM traffic goes through the same OkHttp client as the rest of the
                            // network layer.
                            return NetworkFacade.getInstance().getOkHttpClient();
                        }

                        /**
                         * 判断是否允许网络诊断功能。
                         * @return true:允许 false:禁止
                         */
                        public boolean isDiagnoseEnable() {
                            // Forwards to the subclass hook, so each product decides whether
                            // network diagnosis may run.
                            return AbsApmConfig.this.isDiagnoseEnable();
                        }
                    })
                    .withAppVersion(AppVersionUtils.getAppVersionNameWithBuildVersion(app))
                    .withHttpDns(new HttpDns() {
                        @Override
                        public boolean isHttpDns(String host, String ip) {
                            // Lets the SDK ask the network layer whether a host was resolved
                            // through HttpDNS to this IP.
                            return NetworkFacade.getInstance().isThisHostUseHttpDnsIp(host,ip);
                        }
                    })
                    ;

            final String userId = getUserId();
            // A null or empty id is skipped, so the agent keeps whatever user it has by default.
            if (!TextUtils.isEmpty(userId)) {
                mamAgent.withUserId(userId);
            }

            mamAgent.start(app);

        } catch (Throwable e) {
            // Failure is only printed, so a broken APM setup never stops application start-up.
            e.printStackTrace();
        }
    }

    /**
     * Second argument of withSamplingRate; it is paired with the per-host map from
     * getSampleRateMap.
     */
    protected int getDefaultHostfreq() {
        return DEFAULT_HOSTFREQ;
    }

    protected int getUploadinterval() {
        return DEFAULT_APM_UPLOADINTERVAL;
    }

    protected abstract String getAppKey();

    protected abstract ArrayMap<String, Integer> getSampleRateMap();

    protected abstract void onDeliverLog(JSONObject jsonObject);

    protected abstract boolean isDiagnoseEnable();

    protected abstract String getUserId();

    /**
     * The SDK calls handle for each batch of data. The data-type header picks how the body is
     * parsed: "H" and "D" bodies are parsed as JSON arrays, and any other body as a single JSON
     * object.
     */
    private DataHandler getApmDataHandler() {
        DataHandler dataHandler = new DataHandler() {
            @Override
            public void handle(Map<String, String> header, String data) {
                try {
                    // A missing header gives null, which falls through to the object branch.
                    String key = header.get("X-NAPM-DataType");
                    if ("H".equals(key)) {
                        HttpLogger.d(TAG, ">>>>> http data");//dataType=H http上报
                        JSONArray ja = JSON.parseArray(data);
                        // An empty or null array is dropped, so onDeliverLog never receives an
                        // empty http or diagnose batch.
                        if (ja == null || ja.size() <= 0) {
                            return;
                        }
                        createAndDeliverLog(header, ja);
                    } else if ("D".equals(key)) {
                        HttpLogger.d(TAG, ">>>>> diagnose data");//dataType = D DIAGNOSE诊断
                        JSONArray ja = JSON.parseArray(data);
                        if (ja == null || ja.size() <= 0) {
                            return;
                        }
                        createAndDeliverLog(header, ja);
                    } else {
                        // 其余类型的APM数据
                        HttpLogger.d(TAG, ">>>>> apm data");
                        // This branch has no emptiness check, so a null result from parseObject is
                        // still delivered as the "data" value.
                        JSONObject ja = JSON.parseObject(data);
                        createAndDeliverLog(header, ja);
                    }
                } catch (Throwable throwable) {
                    // In debug builds parse errors are rethrown to the SDK so they surface; in
                    // release builds they are swallowed and that batch is lost.
                    if (BuildConfig.DEBUG) {
                        throwable.printStackTrace();
                        throw throwable;
                    }
                }
            }
        };
        return dataHandler;
    }

    /**
     * Builds an object of the form {"headers": ..., "data": ...}, where data is a JSONArray or a
     * JSONObject, and hands it to the subclass.
     */
    private final void createAndDeliverLog(Map<String, String> headers, Object data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("headers", headers);
        jsonObject.put("data", data);
        onDeliverLog(jsonObject);
    }
}
