/*
 * Turns each OkHttp EventListener callback into a readable log line for one call. Every override
 * first calls the EventListener method, then returns early when noLog() is true, which happens
 * when BuildConfig.DEBUG is false; otherwise it formats the event's arguments and passes them to
 * the abstract appendLog. Failures go through appendLogAndException so the exception text is
 * attached. callEnd and callFailed close the sequence by calling printLog. The subclass supplies
 * the buffer, the output, the start time and the call id through the abstract hooks.
 */
package com.netease.cloudmusic.network.performance.monitor;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.network.BuildConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 日志实现
 */
abstract class AbsCallMonitorLogger extends EventListener {

    @Override
    public void callStart(Call call) {
        // EventListener's own callback methods do nothing, so calling super first adds no side
        // effects and keeps any subclass chain intact.
        super.callStart(call);
        if (noLog()) {
            return;
        }
        // The banner reads getCallId(), so the subclass must be able to supply the id by the time
        // callStart reaches here.
        appendLog(call, "=================================================== CALL START ID: " + getCallId() + " ===================================================\n");
        // The request is printed through its toString, which in OkHttp shows the method and URL.
        appendLog(call, "callStart, " + call.request());
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        if (noLog()) {
            return;
        }
        appendLog(call, "dnsStart, domainName: " + domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        if (noLog()) {
            return;
        }
        // The resolved list is printed as a whole, so every address OkHttp may try for this domain
        // appears in the log.
        appendLog(call, "dnsEnd, domainName:" + domainName + " , inetAddressList: " + inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (noLog()) {
            return;
        }
        appendLog(call, "connectStart, proxy:" + proxy + ", inetSocketAddress:" + inetSocketAddress);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (noLog()) {
            return;
        }
        appendLog(call, "secureConnectStart");
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (noLog()) {
            return;
        }
        appendLog(call, "secureConnectEnd");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress,
                           Proxy proxy,
                           @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (noLog()) {
            return;
        }
        appendLog(call, "connectEnd, inetSocketAddress:" + inetSocketAddress + ", proxy:" + proxy + ", protocol:" + protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
                              Proxy proxy,
                              @Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (noLog()) {
            return;
        }
        // Unlike the other connect events, this goes through appendLogAndException so the
        // IOException is appended to the line.
        appendLogAndException(call, "connectFailed,inetSocketAddress:" + inetSocketAddress + ", proxy:" + proxy + ", protocol:" + protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (noLog()) {
            return;
        }
        appendLog(call, "connectionAcquired, connection:" + connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (noLog()) {
            return;
        }
        appendLog(call, "connectionReleased, connection:" + connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        if (noLog()) {
            return;
        }
        appendLog(call, "requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (noLog()) {
            return;
        }
        appendLog(call, "requestHeadersEnd");
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        if (noLog()) {
            return;
        }
        appendLog(call, "requestBodyStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (noLog()) {
            return;
        }
        // Request body size is only logged here; nothing else in these files stores it.
        appendLog(call, "requestBodyEnd, byteCount:" + byteCount);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        if (noLog()) {
            return;
        }
        appendLog(call, "responseHeadersStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (noLog()) {
            return;
        }
        appendLog(call, "responseHeadersEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (noLog()) {
            return;
        }
        appendLog(call, "responseBodyStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (noLog()) {
            return;
        }
        // This line only logs the response size; AbsCallMonitor separately stores the same count
        // for scoring.
        appendLog(call, "responseBodyEnd, byteCount:" + byteCount);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (noLog()) {
            return;
        }
        // As a terminal event, callEnd appends the last line and then printLog flushes everything
        // collected since callStart.
        appendLog(call, "callEnd");
        printLog();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (noLog()) {
            return;
        }
        // Same terminal handling as callEnd, with the failure's exception attached to the line.
        appendLogAndException(call, "callFailed", ioe);
        printLog();
    }

    //-----------  log interface for override  -----------------------
    protected boolean noLog() {
        // Logging is on only in debug builds; subclasses may override this, and every log path
        // checks it before touching the buffer.
        return !BuildConfig.DEBUG;
    }

    /**
     * The subclass implements these hooks for storing lines, printing them, and supplying the
     * start time and id that appear in the log.
     */
    protected abstract void appendLogAndException(Call call, String logContent, Throwable t);

    protected abstract void initLog();

    protected abstract void appendLog(Call call, String logContent);

    protected abstract void printLog();

    /**
     * AbsCallMonitor subtracts this from System.nanoTime() to get the elapsed milliseconds printed
     * on each line.
     */
    protected abstract long getCallStartNanoTime();

    protected abstract String getCallId();
}
