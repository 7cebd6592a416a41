/*
 * Holds one network call's timing and address data, filled in by callbacks that share OkHttp
 * listener names. callStart stamps a nanosecond start time. responseBodyStart and responseBodyEnd
 * each store the milliseconds elapsed since that stamp, so callStart has to come first.
 * connectionAcquired and connectFailed record the socket address, and getFinalDomain reports the
 * host from the route when one was kept, otherwise the DNS domain.
 */
package com.netease.cloudmusic.network.performance;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Protocol;

public class CallPerformanceInfo {

    private long mCallStartNanoTime;
    private long mResponseByteCount;
    private long mRequestStartTimeToResponseStartTime;
    private long mResponseStartTimeToResponseEndTime;
    private long mCallId;

    private InetSocketAddress mIPAddress;
    private Address mHostNameAddress;

    private String dnsDomain;
    private boolean mConnectFail = false;

    public CallPerformanceInfo(long id) {
        mCallId = id;
    }

    /**
     * Returns the call id as decimal text, e.g. id 42 gives "42".
     */
    public String getUuid() {
        return "" + mCallId;
    }

    public InetSocketAddress getAddress() {
        return mIPAddress;
    }

    public Address getHostNameAddress() {
        return mHostNameAddress;
    }

    public void setAddress(InetSocketAddress address, Address hostNameAddress) {
        this.mIPAddress = address;
        this.mHostNameAddress = hostNameAddress;
    }

    public String getDnsDomain() {
        return dnsDomain;
    }

    public void setDnsDomain(String dnsDomain) {
        this.dnsDomain = dnsDomain;
    }

    /**
     * A failed connect stores a null route address, so this then falls back to the domain set by
     * setDnsDomain, which may itself be null.
     */
    public String getFinalDomain() {
        if (null != mHostNameAddress) {
            return mHostNameAddress.url().host();
        }
        return dnsDomain;
    }

    public long getCallStartNanoTime() {
        return this.mCallStartNanoTime;
    }

    public long getResponseByteCount() {
        return mResponseByteCount;
    }

    /**
     * 设置响应字节数，并将当前时间作为响应体结束时间
     *
     * @param responseByteCount 响应体字节数
     */
    public void responseBodyEnd(long responseByteCount) {
        this.mResponseByteCount = responseByteCount;

        // 记录响应数据流结束时间
        final long callStartNanoTime = getCallStartNanoTime();
        final long nanos = System.nanoTime();
        // Measured from call start, not from response start: a start of 1,000,000,000 ns and a
        // current time of 1,250,000,000 ns give 250 ms.
        final long startMillis = TimeUnit.NANOSECONDS.toMillis(nanos - callStartNanoTime);
        mResponseStartTimeToResponseEndTime = startMillis;
    }

    public long getRequestStartTimeToResponseStartTime() {
        return mRequestStartTimeToResponseStartTime;
    }

    public long getResponseStartTimeToResponseEndTime() { return mResponseStartTimeToResponseEndTime; }

    public void responseBodyStart(Call call) {
        // 记录响应数据流开始时间
        final long callStartNanoTime = getCallStartNanoTime();
        final long nanos = System.nanoTime();
        // Also counted from the callStart stamp, so the stored value covers the whole call up to
        // the first response byte, including DNS and connect time.
        final long startMillis = TimeUnit.NANOSECONDS.toMillis(nanos - callStartNanoTime);
        mRequestStartTimeToResponseStartTime = startMillis;
    }

    public void callStart(Call call) {
        mCallStartNanoTime = System.nanoTime();
    }

    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        mConnectFail = true;
        setAddress(inetSocketAddress, null);
    }

    public void connectionAcquired(Call call, Connection connection) {
        // Keeps both the resolved socket address and the route's Address, which lets
        // getFinalDomain use the URL host.
        setAddress(connection.route().socketAddress(), connection.route().address());
    }
}
