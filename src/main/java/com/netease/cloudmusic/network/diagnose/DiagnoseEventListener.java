/*
 * Captures per-call diagnose details for OkHttp. On top of AbsCallMonitor's tracking, it appends
 * the full request and response header blocks to the log and keeps a set of distinct exceptions
 * that DiagnoseResult feeds in through appendException. printLog adds one line per stored
 * exception, and DiagnoseResult.isSuccess consults isSuccess to fail a row.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.performance.CallPerformanceRecorder;
import com.netease.cloudmusic.network.performance.monitor.AbsCallMonitor;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class DiagnoseEventListener extends AbsCallMonitor {

    private HashSet<Throwable> exceptions;

    private String host;

    public DiagnoseEventListener() {
        // Each listener gets a random id in [0, 100000000) and a recorder created just for it.
        super(new Random().nextInt(100000000),
                new CallPerformanceRecorder());
    }

    @Override
    protected boolean noLog() {
        return false;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        Headers headers = request.headers();
        appendLog(headers != null ? headers.toString() : "requestHeadersEnd header null");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        Headers headers = response.headers();
        appendLog(headers != null ? headers.toString() : "responseHeadersEnd header null");
    }

    /**
     * Returns true only the first time a given Throwable object is stored. Throwable keeps Object
     * equality, so passing the same instance twice returns false on the second call, and null also
     * returns false.
     */
    public boolean appendException(Throwable e) {
        if (e == null) {
            return false;
        }
        if (exceptions == null) {
            exceptions = new HashSet<>(2);
        }

        return exceptions.add(e);
    }

    @Override
    protected void printLog() {
        super.printLog();
        if (exceptions != null) {
            for (Throwable e : exceptions) {
                appendLog("exception：" + e);
            }
        }
    }

    public Set<Throwable> getExceptions() {
        return exceptions;
    }

    public boolean isSuccess() {
        return exceptions == null || exceptions.isEmpty();
    }
}
