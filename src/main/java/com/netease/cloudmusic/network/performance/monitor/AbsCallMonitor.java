/*
 * Scores each OkHttp call from its lifecycle events and hands the score to a shared recorder keyed
 * by domain and IP, while collecting a per-call debug log. Event callbacks pass selected data (DNS
 * domain, connection, connect failure, response bytes) into a per-call CallPerformanceInfo, and
 * AbsCallMonitorLogger writes a log line for each event. At callEnd or callFailed, the elapsed
 * time and response byte count become a mark through calculateMarkOnCallSuccess or
 * calculateMarkOnCallFailure, which subclasses override. updateMark then passes that mark to
 * CallPerformanceRecorder.putRecord. The log buffer exists only when noLog() is false, and the
 * terminal event prints it.
 */
package com.netease.cloudmusic.network.performance.monitor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.network.performance.CallPerformanceInfo;
import com.netease.cloudmusic.network.performance.CallPerformanceRecorder;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallMonitor extends AbsCallMonitorLogger {

    static String TAG = "AbsCallMonitor";

    /**
     * Per-call state filled by the event callbacks; its start time and id also supply the elapsed
     * time and callId printed in every log line.
     */
    protected final CallPerformanceInfo mCallInfo;
    /**
     * Receives every mark that updateMark can attach to an IP; the value its putRecord returns is
     * only shown in the log here.
     */
    protected final CallPerformanceRecorder mCallMonitorRecorder;

    /**
     * The buffer is created only when logging is on; otherwise mEventLogger stays null and every
     * log method returns on noLog() before touching it.
     */
    public AbsCallMonitor(long callId, CallPerformanceRecorder recorder) {
        mCallInfo = new CallPerformanceInfo(callId);
        mCallMonitorRecorder = recorder;
        if (!noLog()) {
            initLog();
        }
    }

    @Override
    public void callStart(Call call) {
        // Recorded before super.callStart, because the logger's opening lines read getCallId() and
        // the elapsed time from mCallInfo.
        mCallInfo.callStart(call);

        super.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        // Both DNS events store the domain name in mCallInfo, so it is set by whichever of them
        // runs.
        mCallInfo.setDnsDomain(domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        mCallInfo.setDnsDomain(domainName);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Pass-through overrides like this one keep only the logger's line and add nothing to
        // mCallInfo.
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress,
                           Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
                              @Nullable Protocol protocol, @Nullable IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Failure details go to mCallInfo after the logger has written its line with the
        // exception.
        mCallInfo.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // updateMark later needs a socket address from mCallInfo; without one, no score is
        // recorded for the call.
        mCallInfo.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }


    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount){
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        mCallInfo.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // The byte count stored here is what callEnd and callFailed read back through
        // getResponseByteCount.
        mCallInfo.responseBodyEnd(byteCount);
    }

    @Override
    public void callEnd(Call call) {
        // The mark is scored and recorded before super.callEnd, because the logger's callEnd
        // appends the last line and prints the buffer, so updateMark's lines must already be in
        // it.
        long responseByteCount = mCallInfo.getResponseByteCount();
        long callTime = getElapsedMillisFromCallStart();

        // With this base scorer any success scores 2250; ApiCallMonitor and CDNCallMonitor replace
        // it with time and speed rules.
        float mark = calculateMarkOnCallSuccess(call, callTime, responseByteCount);
        updateMark(call, mark, null, "callEnd", callTime, responseByteCount);

        super.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Same ordering as callEnd, so the record lines are in the buffer before the logger's
        // callFailed prints it.
        long responseByteCount = mCallInfo.getResponseByteCount();
        long callTime = getElapsedMillisFromCallStart();

        float mark = calculateMarkOnCallFailure(call, ioe, callTime);
        updateMark(call, mark, ioe, "callFailed", callTime, responseByteCount);

        super.callFailed(call, ioe);
    }

    /**
     * 从 call 开始到现在的时间
     * @return 毫秒
     */
    protected long getElapsedMillisFromCallStart() {
        // System.nanoTime is monotonic, so wall-clock changes do not affect the difference; for
        // example, 1,500,000,000 ns elapsed gives 1500 ms.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - getCallStartNanoTime());
    }

    /**
     * 计算一次成功的 call 的 Mark 值
     *
     * @param byteSize   接收数据大小
     */
    protected float calculateMarkOnCallSuccess(Call call, long callTime, long byteSize) {
        // 成功的call保基础分
        return 2250.0F;
    }

    /**
     * 计算失败的 Call 的 Mark 值
     */
    protected float calculateMarkOnCallFailure(Call call, @Nullable IOException ioe, long callTime) {
        // Any exception not matched below keeps -5; the checks run in order and the first match
        // wins.
        int errorMackBasic = -5;
        // 一些较为常见的错误类型
        if (ioe instanceof ProtocolException) {
            // ProtocolException gets the harshest score of -20.
            errorMackBasic = -20;
        }
        // java.io.IOException: unexpected end of stream on Connection{...}
        else if (ioe instanceof SocketException) {
            errorMackBasic = -10;
        }
        // java.net.SocketTimeoutException: timeout
        else if (ioe instanceof SocketTimeoutException) {
            // SocketTimeoutException extends InterruptedIOException, so it is tested before the
            // thread-interrupted branch and gets -10 rather than -1.
            errorMackBasic = -10;
        }
        // SSL 错误
        else if (ioe instanceof SSLException) {
            errorMackBasic = -10;
        }
        // java.net.UnknownHostException: Unable to resolve host "...": No address associated with hostname
        else if (ioe instanceof UnknownHostException) {
            // A name-resolution failure costs only -2.
            errorMackBasic = -2;
        }
        // java.io.InterruptedIOException: thread interrupted
        else if (ioe instanceof InterruptedIOException && ioe.getMessage() != null
                && ioe.getMessage().contains("thread interrupted")) {
            // Only an InterruptedIOException whose message mentions thread interruption scores -1;
            // other ones fall through, and a message containing "Canceled" scores 0.
            errorMackBasic = -1;
        }
        // java.io.IOException: Canceled
        else if (ioe.getMessage() != null && ioe.getMessage().contains("Canceled")) {
            // 这个可能是主动取消
            errorMackBasic = 0;
        }

        // The success scorer runs with zero bytes and the smaller value wins, so a subclass's
        // slow-call score can pull a failure lower: in ApiCallMonitor a 5500 ms call scores -1, so
        // a cancel (0) ends at -1 while -5 stays -5. With the base scorer's 2250, the error score
        // always wins.
        float timeMark = calculateMarkOnCallSuccess(call, callTime, 0);
        return Math.min(errorMackBasic, timeMark);
    }


    //---------------- logger ------------------
    @Override
    protected long getCallStartNanoTime() {
        // Timing and id for the logger both come from mCallInfo, so they are only meaningful after
        // callStart has reached it.
        return mCallInfo.getCallStartNanoTime();
    }

    @Override
    protected String getCallId() {
        return mCallInfo.getUuid();
    }

    protected void updateMark(Call call, float mark, @Nullable IOException ioe,
                              String fromWhere, long callTime, long byteSize) {

        // A score is recorded only against a concrete IP: if mCallInfo holds no socket address, or
        // the address has no textual host address, the method logs and returns without calling the
        // recorder.
        InetSocketAddress inetSocketAddress = mCallInfo.getAddress();
        Address hostAddress = mCallInfo.getHostNameAddress();
        InetAddress inetAddress = null;

        if (inetSocketAddress != null) {
            inetAddress = inetSocketAddress.getAddress();
        }

        if (inetAddress == null || TextUtils.isEmpty(inetAddress.getHostAddress())) {
            HttpLogger.d(TAG, "updateMark fail, reason: address is null， exception: " + ioe);
            return;
        }

        HttpUrl httpUrl = call.request().url();
        String finalip = inetAddress.getHostAddress();
        String finalDomain = mCallInfo.getFinalDomain();
        // The domain comes from mCallInfo and the IP from the socket address just read; the
        // recorder's returned mark is used only in the log below.
        float finalMark = mCallMonitorRecorder.putRecord(finalDomain, finalip, mark);

        // The logged speed is bytes per millisecond; a 0 ms call shows Infinity or NaN, which
        // affects this log text only.
        if (!noLog()) {
            appendLog(call, " ``````````````````````` updateMark-log：" + fromWhere + " ````````````````");
            appendLog(call, ""
                    + "` callID: " + getCallId() + ",\n"
                    + "         ` rawUrl: " + httpUrl + ",\n"
                    + "         ` InetSocketAddress: " + inetSocketAddress + ",\n"
                    + "         ` InetAddress: " + inetAddress + ",\n"
                    + "         ` address: " + hostAddress + ",\n"
                    + "         ` finalDomain: " + finalDomain + ",\n"
                    + "         ` finalip: " + finalip + ",\n"
                    + "         ` time: " + callTime + "ms" + ",\n"
                    + "         ` byteCount: " + byteSize + ",\n"
                    + "         ` speed: " + (byteSize / (0.0f + callTime)) + ",\n"
                    + "         ` mark: " + mark + ",\n"
                    + "         ` finalMark: " + finalMark + ",\n"
                    + "         ` ioe： " + (ioe != null ? ioe.toString() : "null") + ",\n"
                    + "         ` fromWhere： " + fromWhere
            );
            appendLog(call, " ````````````````````````` updateMark-end ```````````````````````````````");
        }
    }

    //----------  logger -----------------
    @Override
    public void appendLogAndException(Call call, String logContent, Throwable t) {
        // Used for connect and call failures so the exception's toString is appended to the same
        // line.
        if (noLog()) {
            return;
        }
        String newLog = logContent + ", exception：" + t;
        appendLog(call, newLog);
    }


    /**
     * Null unless initLog ran with logging on; StringBuffer synchronizes its appends, so lines
     * from events on different threads are not interleaved mid-append.
     */
    protected StringBuffer mEventLogger;

    @Override
    protected void initLog() {
        if (noLog()) {
            return;
        }
        mEventLogger = new StringBuffer();
    }

    @Override
    protected void appendLog(Call call, String logContent) {
        if (noLog()) {
            return;
        }
        // The Call argument is ignored, and every line goes to this monitor's single buffer.
        appendLog(logContent);
    }

    public void appendLog(String logContent) {
        if (noLog()) {
            return;
        }
        // Each line is prefixed with the milliseconds since call start, e.g. "| 120ms, dnsStart,
        // domainName: ...".
        String msg = "| " + getElapsedMillisFromCallStart() +
                "ms, " +
                logContent + "\n";
        mEventLogger.append(msg);
    }

    @Override
    protected void printLog() {
        if (noLog()) {
            return;
        }
        String printMsg = "=================================================== CALL END ===================================================";
        // Appends the end banner and writes the whole buffer as one debug entry; the logger calls
        // this from both callEnd and callFailed.
        mEventLogger.append(printMsg);
        HttpLogger.d("HttpEventLogger", mEventLogger.toString());
    }

    /**
     * Returns null when logging is off.
     */
    public StringBuffer getLogger() {
        return mEventLogger;
    }
}
