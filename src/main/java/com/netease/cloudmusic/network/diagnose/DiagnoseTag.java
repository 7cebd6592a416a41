/*
 * A deprecated GET request type that doubles as a diagnose log. Each append prefixes the text with
 * milliseconds since callStart, writes it to HttpLogger and keeps it in a buffer read through
 * getDiagnoseInfo. It also keeps a set of distinct exceptions so repeated failures are logged
 * briefly, mirroring DiagnoseEventListener. callStart must run before any append, because the
 * timing reads the call info that callStart creates.
 */
package com.netease.cloudmusic.network.diagnose;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.network.httpcomponent.request.GetRequest;
import com.netease.cloudmusic.network.performance.CallPerformanceInfo;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

@Deprecated
public class DiagnoseTag<R extends GetRequest> extends GetRequest<R> {

    private CallPerformanceInfo mCloudMusicCallInfo;

    private StringBuffer mDiagnoseInfo;

    private String ip;
    private String host;
    private String info;

    private HashSet<Throwable> exceptions;

    public DiagnoseTag(String url, String ip, String info) {
        super(url);
        mDiagnoseInfo = new StringBuffer();
        this.ip = ip;
        this.info = info;
    }

    public String getCallInfo() {
        // For example, with no ip and info "x", this yields the URL followed by "-----> ip: local
        // dns, x".
        String log = getUrl() + "-----> ip: " + (TextUtils.isEmpty(ip) ? "local dns" : ip);
        if (!TextUtils.isEmpty(info)) {
            log += ", " + info;
        }
        return  log;
    }


    public void callStart(Call call) {
        // Creates a fresh random id in [0, 100000000) and a start time for each call; calling
        // again resets the reference point for later log times.
        mCloudMusicCallInfo = new CallPerformanceInfo(new Random().nextInt(100000000));
        mCloudMusicCallInfo.callStart(call);
    }

    @NonNull
    public CallPerformanceInfo getCloudMusicCallInfo() {
        return mCloudMusicCallInfo;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean appendException(Throwable e) {
        if (e == null) {
            return false;
        }
        if (exceptions == null) {
            exceptions = new HashSet<>(2);
        }

        return exceptions.add(e);
    }

    public void appendLog(String info) {
        long startNs = getCloudMusicCallInfo().getCallStartNanoTime();
        // Elapsed whole milliseconds since callStart; for example, 2,600,000 ns gives "2ms,"
        // before the text. Throws NullPointerException if callStart was never called.
        long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        info = time + "ms," + info + "\n";
        HttpLogger.d(getLogTag(), info);
        mDiagnoseInfo.append(info);
    }

    public Set<Throwable> getExceptions() {
        return exceptions;
    }

    public boolean isSuccess() {
        return exceptions == null || exceptions.isEmpty();
    }

    public void setExceptions(HashSet<Throwable> exceptions) {
        this.exceptions = exceptions;
    }

    protected String getLogTag() {
        return "DiagnoseApiRequest";
    }

    /**
     * The first time a throwable instance is seen, its full trace is added to the line; later
     * times add only its toString. Timing and output otherwise match appendLog.
     */
    public void appendLogWithException(String info, Throwable t) {
        if (t != null) {
            boolean isNewException = appendException(t);
            if (isNewException) {
                info += ", exception trace:\n " + DiagnoseResult.exceptionToTraceString(t);
            } else {
                info += ", same exception above:\n " + DiagnoseResult.exceptionToSimpleString(t);
            }
        }

        long startNs = getCloudMusicCallInfo().getCallStartNanoTime();
        long time = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        info = time + "ms," + info + "\n";
        HttpLogger.d(getLogTag(), info);
        mDiagnoseInfo.append(info);
    }

    public StringBuffer getDiagnoseInfo() {
        return mDiagnoseInfo;
    }
}
