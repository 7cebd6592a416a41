/*
 * Counts, per network type and host, the requests that succeeded after starting as HTTPS and
 * ending on HTTP. checkIfAddHttpsToHttpCount, and tellDiagnoseResultsToHttpsToHttp through it,
 * raise the count. isOverMaxHttpsToHttpCount reports whether a host has reached the limit on the
 * current network. The first time any host reaches the limit, a single statistics event is logged,
 * and later hits are not logged. Counts are held in memory only.
 */
package com.netease.cloudmusic.network.utils;

import android.text.TextUtils;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.diagnose.DiagnoseResult;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

/***
 * HttpsToHttpMonitor
 * 记录https降级为http后请求成功的次数，并记录上报
 * 逻辑:
 * a. originalProtocol, 原始协议，https:true， http:false
 * b. https-->https, http-->http不做统计，只记录https-->http
 *
 */


public class HttpsToHttpMonitor {

    private static final String TAG = "HttpsToHttpMonitor";

    /**
     * After the third counted downgrade for a host on one network type, isOverMaxHttpsToHttpCount
     * returns true.
     */
    private static int MAX_HTTPS_FAILOUVER_COUNT = 3;

    private static HttpsToHttpMonitor sHttpsToHttpMonitor = new HttpsToHttpMonitor();

    /**
     * The outer key is the network type from NetworkFacade; the inner map goes from host to
     * downgrade count.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, Integer>> mHttpsToHttpRecorder = new ConcurrentHashMap<String, ConcurrentHashMap<String, Integer>>(2);

    /**
     * This is set once and never reset, so the report fires at most once per process.
     */
    private volatile boolean mLoged = false;

    private HttpsToHttpMonitor(){
    }

    public static HttpsToHttpMonitor getHttpsToHttpMonitor(){
        return sHttpsToHttpMonitor;
    }

    /**
     * 返回https降级到http的次数
     */
    private int getHttpsToHttpCount(String host){
        ConcurrentHashMap<String, Integer> recorder = getCurNetworkRecorder();
        Integer count = recorder.get(host);
        return count == null ? 0 : count;
    }

    /**
     *  记录一次https->http的compromise
     */
    private synchronized void addHttpsToHttpCount(String host){
        // The method is synchronized so that concurrent increments cannot lose updates in the
        // read, add, put sequence; for example, a count of 2 becomes 3 and triggers the report if
        // it has not been sent.
        ConcurrentHashMap<String, Integer> recorder = getCurNetworkRecorder();
        Integer count = recorder.get(host);
        int httpsToHttpCount = count == null ? 0 : count;
        httpsToHttpCount++;
        HttpLogger.d(TAG, "addHttpsToHttpCount:" + host + ", count:" + httpsToHttpCount);
        recorder.put(host, httpsToHttpCount);
        if(httpsToHttpCount >= MAX_HTTPS_FAILOUVER_COUNT && !mLoged){
            mLoged = true;
            IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
            iStatistic.logDevBI("httpstohttpmonitor", "httpsToHttpCount", httpsToHttpCount, "host", host, "networkType", NetworkFacade.getInstance().getNetworkType());
        }
    }

    private ConcurrentHashMap<String, Integer> getCurNetworkRecorder() {
        String networkType = NetworkFacade.getInstance().getNetworkType();
        if(TextUtils.isEmpty(networkType)){
            // With no known network type, a throwaway map is returned, so reads see 0 and
            // increments are lost.
            return new ConcurrentHashMap<String, Integer>(0);
        }

        ConcurrentHashMap<String, Integer> recorder = mHttpsToHttpRecorder.get(networkType);
        if(recorder == null){
            recorder = new ConcurrentHashMap<String, Integer>(1);
            // With putIfAbsent, concurrent callers end up sharing one map; a caller that loses the
            // race adopts the existing one.
            ConcurrentHashMap<String, Integer> existing = mHttpsToHttpRecorder.putIfAbsent(networkType, recorder);
            if(existing != null){
                recorder = existing;
            }
        }
        return recorder;
    }


    /**
     * 判断是否超过降级次数，是则返回true
     */
    public boolean isOverMaxHttpsToHttpCount(String host){
        int curCount = getHttpsToHttpCount(host);
        HttpLogger.d(TAG, "isOverMaxHttpsToHttpCount:" + host + ", curCount:" + curCount);
        return curCount >= MAX_HTTPS_FAILOUVER_COUNT;
    }

    /**
     * 逻辑:
     * https--->http  true
     * http--->http   false
     * http--->https  false
     * https--->https false
     * 请求成功且为https--->http时添加次数记录
     */
    public void checkIfAddHttpsToHttpCount(boolean isOriginalHttps, boolean isSuccessful, HttpUrl httpUrl){
        // Only a successful request whose original scheme was HTTPS and whose final URL is not
        // HTTPS is counted.
        if(isSuccessful && isOriginalHttps && !httpUrl.isHttps()){
            String host = httpUrl.host();
            addHttpsToHttpCount(host);
        }
    }

    public String getLogInfo(){
        // Shows every network type with its per-host counts.
        return mHttpsToHttpRecorder.toString();
    }


    /**
     * 根据诊断接口返回流程判断是否经历过https->http
     */
    public void tellDiagnoseResultsToHttpsToHttp(List<DiagnoseResult> apiResults){
        // A null list is ignored, and null entries are skipped.
        if(apiResults == null) {
            return;
        }

        for(DiagnoseResult apiResult : apiResults){
            if(apiResult != null && apiResult.getHttpsToHttpSuccessCount() > 0){
                // Each qualifying result adds at most one to the count, however large its
                // downgrade count is; the original scheme is taken as HTTPS.
                checkIfAddHttpsToHttpCount(true, apiResult.isSuccess(), apiResult.getHttpUrl());
            }
        }
    }

}
