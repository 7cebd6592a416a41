/*
 * Wraps another EventListener, forwards each overridden OkHttp event to it, and appends the event
 * name with the milliseconds since callStart to a running text log. When the call ends or fails,
 * the log goes to Logcat in debug builds and is sent as a statistics event otherwise. The text
 * starts as "start" and grows like "start,callStart:0,dnsStart:2,...,callEnd:310", so one instance
 * records one call's timeline.
 */
package com.netease.cloudmusic.network.performance;

import android.util.Log;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.BuildConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class PerformanceEventListener extends EventListener {
    /**
     * Receives each event before that event's time is logged.
     */
    private final EventListener wrapper;
    /**
     * Accumulates comma-separated name:ms entries for the whole lifetime of this instance.
     */
    private final StringBuffer sb = new StringBuffer("start");
    /**
     * Stays 0 until callStart runs; every logged offset is measured against it.
     */
    private long startTime = 0L;

    public PerformanceEventListener(EventListener wrapper){
        this.wrapper = wrapper;
    }

    /**
     * Elapsed time is truncated to whole milliseconds, e.g. 2,900,000 ns since the start logs as
     * 2.
     */
    private void appendLog(String callEnd){
        long endTime = System.nanoTime();
        long ms = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);
        sb.append(",").append(callEnd).append(":").append(ms);
    }
    /**
     * Non-debug builds report only when an IStatistic service is available; otherwise the log is
     * dropped.
     */
    private void printLog(){
        if(BuildConfig.DEBUG) {
            Log.d("CallPerform", sb.toString());
        }else{
            IStatistic statistic = ServiceFacade.get(IStatistic.class);
            if(statistic != null){
                statistic.log("liveprocessor", "step", "call_perform", "ret", sb.toString());
            }
        }

    }

    @Override
    public void callStart(Call call) {
        // The start is stamped before forwarding, so the callStart offset includes the wrapped
        // listener's own time.
        this.startTime = System.nanoTime();
        wrapper.callStart(call);
        appendLog("callStart");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        // In every handler the wrapped listener runs before the entry is appended, so each offset
        // includes the time the wrapped listener took.
        wrapper.dnsStart(call, domainName);
        appendLog("dnsStart");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        wrapper.dnsEnd(call, domainName, inetAddressList);
        appendLog("dnsEnd");
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        wrapper.connectStart(call, inetSocketAddress, proxy);
        appendLog("connectStart");
    }


    @Override
    public void secureConnectStart(Call call) {
        wrapper.secureConnectStart(call);
        appendLog("secureConnectStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        wrapper.secureConnectEnd(call, handshake);
        appendLog("secureConnectEnd");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        wrapper.connectEnd(call, inetSocketAddress, proxy, protocol);
        appendLog("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        wrapper.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        appendLog("connectFailed");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        wrapper.connectionAcquired(call, connection);
        appendLog("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        wrapper.connectionReleased(call, connection);
        appendLog("connectionReleased");
    }

    @Override
    public void requestHeadersStart(Call call) {
        wrapper.requestHeadersStart(call);
        appendLog("requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        wrapper.requestHeadersEnd(call, request);
        appendLog("requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        wrapper.requestBodyStart(call);
        appendLog("requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        wrapper.requestBodyEnd(call, byteCount);
        appendLog("requestBodyEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        wrapper.responseHeadersStart(call);
        appendLog("responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        wrapper.responseHeadersEnd(call, response);
        appendLog("responseHeadersEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        wrapper.responseBodyStart(call);
        appendLog("responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        wrapper.responseBodyEnd(call, byteCount);
        appendLog("responseBodyEnd");
    }

    @Override
    public void callEnd(Call call) {
        wrapper.callEnd(call);
        appendLog("callEnd");
        // Output happens only on callEnd or callFailed; a call that reaches neither is never
        // reported.
        printLog();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        wrapper.callFailed(call, ioe);
        appendLog("callFailed");
        // A failed call is still reported, with callFailed as its last entry.
        printLog();
    }
}
