/*
 * Holds one row of a network diagnose report, built through Builder: a type constant, HTTP status,
 * final exception, text shown to the user and a log buffer. genLogInfo folds the status and
 * exception into the log, handing the exception to the attached DiagnoseEventListener so that
 * repeats print briefly. isSuccess combines the status with that listener's exception set.
 * getHintByDignose turns a failed row into a hint string looked up through ApplicationWrapper,
 * choosing by type, VPN or proxy state, and the classes of the recorded exceptions.
 * divider(String) makes banner rows that separate sections.
 */
package com.netease.cloudmusic.network.diagnose;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.network.R;
import com.netease.cloudmusic.network.performance.CallPerformanceManager;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class DiagnoseResult {
    public static final int TYPE_NORMAL_TEXT = 0;
    public static final int TYPE_IP_MONITOR = 1;
    public static final int TYPE_SETTING = 2;
    public static final int TYPE_API = 3;
    public static final int TYPE_KAOLA_API = 4;
    public static final int TYPE_CDN_SONG = 5;
    public static final int TYPE_CDN_PIC = 6;
    public static final int TYPE_CDN_MV = 7;
    public static final int TYPE_CDN_VIDEO = 8;
    public static final int TYPE_ABTEST = 9;
    public static final int TYPE_OK_MONITOR = 9;
    /**
     * When false, genLogInfo leaves out the status code line; set through setCodeInfo.
     */
    private boolean codeInfo = true;
    private int mCode;
    private int type;
    private HttpUrl httpUrl;
    private Throwable exception;
    private JSONObject jsonObject;
    private String ip;
    private String mShowInfo;
    private StringBuffer mLogInfo;
    /**
     * Set only by divider(); marks a banner row whose log genLogInfo returns unchanged.
     */
    private boolean mDiverder;
    private int httpsToHttpSuccessCount;
    private boolean cursor;

    /**
     * Any value that does not contain "noproxy" makes isWifiProxy true.
     */
    private String mWifiProxy = "noproxy";

    private Set<NetworkInfo> networkInfos;

    private DiagnoseEventListener diagnoseTag;

    /**
     * httpUrl, networkInfos, mWifiProxy, cursor and codeInfo are not taken from Builder and keep
     * their field defaults here.
     */
    private DiagnoseResult(Builder builder) {
        this.type = builder.type;
        this.exception = builder.exception;
        this.mShowInfo = builder.mShowInfo;
        this.jsonObject = builder.jsonObject;
        this.mLogInfo = builder.mLogInfo;
        this.mCode = builder.code;
        this.ip = builder.ip;
        this.diagnoseTag = builder.diagnoseTag;
        this.httpsToHttpSuccessCount = builder.httpsToHttpSuccessCount;
    }

    public int getCode() {
        return mCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWifiProxy() {
        return mWifiProxy;
    }

    public void setWifiProxy(String wifiProxy) {
        this.mWifiProxy = wifiProxy;
    }

    public Set<NetworkInfo> getNetworkInfos() {
        return networkInfos;
    }

    public void setNetworkInfos(Set<NetworkInfo> networkInfos) {
        this.networkInfos = networkInfos;
    }


    public void setHttpsToHttpSuccessCount(int httpsToHttpSuccessCount) {
        this.httpsToHttpSuccessCount = httpsToHttpSuccessCount;
    }

    /**
     * Appends a result block to the log buffer, creating the buffer when the builder gave none,
     * and returns the whole buffer. Each call appends another block. Divider rows skip this and
     * return their banner as built.
     */
    public String genLogInfo() {

        if (mLogInfo == null) {
            mLogInfo = new StringBuffer();
        }
        if (mDiverder) {
            return mLogInfo.toString();
        }
        mLogInfo.append("----------> DiagnoseResult:\n");
        if (codeInfo) {
            mLogInfo.append("status code:" + mCode + "\n");
        }
        if (exception != null) {
            boolean isNewException = false;
            // The listener's set decides the wording. A throwable first seen here gets its full
            // trace; one already recorded gets only its toString, so a failure shared by several
            // rows is traced once. Without a listener, isNewException stays false and only the
            // short form is written.
            if (diagnoseTag != null) {
                isNewException = diagnoseTag.appendException(exception);
            }
            String exceptionResult;
            if (isNewException) {
                exceptionResult = "FinalException:\n" + exceptionToTraceString(exception) + "\n";
            } else {
                exceptionResult = "FinalException is same above:\n" + exceptionToSimpleString(exception) + "\n";
            }
            mLogInfo.append(exceptionResult);
        } else {
            mLogInfo.append("FinalException: no exception\n");
        }

        return mLogInfo.toString();
    }

    public void setShowInfo(String mShowInfo) {
        this.mShowInfo = mShowInfo;
    }

    private DiagnoseResult divider() {
        mDiverder = true;
        return this;
    }

    public HttpUrl getHttpUrl() {
        return httpUrl;
    }

    public String getIp() {
        return ip;
    }

    public int getHttpsToHttpSuccessCount() {
        return httpsToHttpSuccessCount;
    }

    /**
     * Debug dump of the exception, show text, log buffer and type, each with a placeholder when
     * null; unlike genLogInfo it appends nothing to the buffer.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String exceptionLog = "exceptionLog: " + (exception != null ? exception.toString() : "no exception");
        String showInfo = "showInfo: " + (mShowInfo != null ? mShowInfo.toString() : "no showInfo");
        String logInfo = "logInfo: \n" + (mLogInfo != null ? mLogInfo.toString() : "no logInfo");
        sb.append(exceptionLog + "\n");
        sb.append(showInfo + "\n");
        sb.append(logInfo + "\n");
        sb.append("type:" + type);
        return sb.toString();
    }

    public void setCodeInfo(boolean noCode) {
        this.codeInfo = noCode;
    }

    public boolean hasData() {
        return jsonObject != null && exception == null;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    /**
     * Replaces a null show text with a placeholder, stores it, and ensures one trailing newline:
     * "code:200" becomes "code:200\n", while "done\n" is returned as is.
     */
    public String getShowInfo() {
        mShowInfo = mShowInfo == null ? "no show info" : mShowInfo;
        return mShowInfo + (mShowInfo.endsWith("\n") ? "" : "\n");
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public static Builder newBuilder(int type) {
        return new Builder(type);
    }

    /**
     * Success needs a 2xx status, no final exception and, when a listener is attached, no
     * exception recorded by it. For example, code 204 with an empty listener set passes, while
     * code 200 with one stored SSLException fails.
     */
    public boolean isSuccess() {
        return mCode >= 200 && mCode < 300 && exception == null &&
                (DiagnoseResult.this.diagnoseTag == null || diagnoseTag.isSuccess());
    }

    public Set<Throwable> getExceptions() {
        return diagnoseTag != null ? diagnoseTag.getExceptions() : null;
    }

    public boolean isCursor() {
        return cursor;
    }

    public boolean isDiverder() {
        return mDiverder;
    }

    public void setCursor(boolean cursor) {
        this.cursor = cursor;
    }

    /**
     * Builds a TYPE_NORMAL_TEXT row whose log is the title between long '=' runs plus a newline,
     * and whose show text is the title between shorter '-' runs. For example, title "CDN" shows as
     * dashes, CDN, dashes. Marking it as a divider keeps genLogInfo from appending a status block.
     */
    public static DiagnoseResult divider(String title) {
        StringBuffer sb = new StringBuffer("=============================================================" + title +
                "===================================================================");
        Builder builder = newBuilder(TYPE_NORMAL_TEXT)
                .showInfo("---------------------------" + title + "--------------------------");
        sb.append("\n");
        return builder.loginfo(sb).build().divider();
    }

    /**
     * A null value counts as no proxy. For example, "host:8080" counts as a proxy, while the
     * default "noproxy" does not.
     */
    public boolean isWifiProxy() {
        return mWifiProxy != null && !mWifiProxy.contains("noproxy");
    }

    /**
     * True when any stored NetworkInfo is connected and of ConnectivityManager.TYPE_VPN. Null
     * entries are skipped, and a null or empty set gives false.
     */
    public boolean isVpn() {
        if (networkInfos == null || networkInfos.isEmpty()) {
            return false;
        }

        for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_VPN) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测IP监控结果，如果域名和监控的值不一致，就需要提示开启了wifi助手
     */
    private boolean isPortalWifi() {
        // Without a URL there is no request host to compare, so the row is not treated as portal
        // Wi-Fi.
        String requestHost = httpUrl != null ? httpUrl.host() : null;
        // The host recorded on the listener must equal the URL host, or the row counts as portal
        // Wi-Fi. This method is reached from getHintByDignose only after getExceptions() returned
        // non-null, which means diagnoseTag is set.
        String headerHost = diagnoseTag.getHost();
        return requestHost != null && !requestHost.equals(headerHost);
    }

    /**
     * Delegates to CallPerformanceManager for the full stack-trace text used for first-seen
     * exceptions.
     */
    public static String exceptionToTraceString(Throwable ioe) {
        return CallPerformanceManager.exceptionToTraceString(ioe);
    }

    public static String exceptionToSimpleString(Throwable ioe) {
        return ioe == null ? "no exception" : ioe.toString();
    }

    /**
     * @return 诊断断开情况的提示, null的时候代表诊断正常
     */
    public String getHintByDignose() {
        // Order matters. Silent types return first. Then a settings row reports VPN or proxy even
        // if it succeeded. Then successful rows, and rows without a listener, yield no hint.
        switch (type) {
            case DiagnoseResult.TYPE_NORMAL_TEXT:
            case DiagnoseResult.TYPE_IP_MONITOR:
            case DiagnoseResult.TYPE_ABTEST:
                //这些类型不给提示
                return null;
        }

        if (type == DiagnoseResult.TYPE_SETTING && (isVpn() || isWifiProxy())) {
            return ApplicationWrapper.getInstance().getString(R.string.diagnoseResultVPN);
        }

        // getExceptions() is null when no listener is attached or the listener never stored an
        // exception, which leaves nothing to classify.
        if (isSuccess() || getExceptions() == null) {
            return null;
        }

        if (type == DiagnoseResult.TYPE_API) {
            //检查API类提示，需要看是否是portal wifi，提示wifi助手
            return isPortalWifi() ? ApplicationWrapper.getInstance().getString(R.string.diagnoseResultOpenWiFi)
                    : getHintByExceptions();
        } else {
            //检查CDN类提示，也就是下载提示，看异常，判断出异常类型
            return getHintByExceptions();
        }
    }

    /**
     * Returns the hint for the first stored exception whose class is recognised. The order follows
     * HashSet iteration, so with several exceptions the chosen one is not fixed. Returns null if
     * none match.
     */
    private String getHintByExceptions() {
        Set<Throwable> exceptions = getExceptions();
        if (exceptions == null || exceptions.isEmpty()) {
            return null;
        }

        for (Throwable e : exceptions) {
            // ConnectException extends SocketException, so it must be tested before the
            // SocketException branch, or it would get the generic socket hint.
            if (e instanceof ConnectException) {
                return ApplicationWrapper.getInstance().getString(R.string.diagnoseResultConnectException);
            } else if (e instanceof SocketException) {
                return ApplicationWrapper.getInstance().getString(R.string.diagnoseResultSocketException);
            } else if (e instanceof SocketTimeoutException) {
                return ApplicationWrapper.getInstance().getString(R.string.diagnoseResultSocketTimeoutException);
            } else if (e instanceof SSLException) {
                return ApplicationWrapper.getInstance().getString(R.string.diagnoseResultSSLException);
            } else if (e instanceof UnknownHostException) {
                return ApplicationWrapper.getInstance().getString(R.string.diagnoseResultDNS);
            }
        }

        return null;
    }

    /**
     * Collects row fields; the type is fixed at newBuilder. Numbers left unset stay 0, so a row
     * built without code() reports status 0 and never passes isSuccess.
     */
    public static final class Builder {
        private int code;
        private DiagnoseEventListener diagnoseTag;
        private Throwable exception;
        private JSONObject jsonObject;
        private String ip;
        private int type;
        private String mShowInfo;
        private StringBuffer mLogInfo;
        private int httpsToHttpSuccessCount;

        private Builder(int type) {
            this.type = type;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }


        public Builder diagnoseTag(DiagnoseEventListener diagnoseTag) {
            this.diagnoseTag = diagnoseTag;
            return this;
        }

        public Builder httpsToHttpSuccessCount(int httpsToHttpSuccessCount) {
            this.httpsToHttpSuccessCount = httpsToHttpSuccessCount;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder exception(Throwable exception) {
            this.exception = exception;
            return this;
        }

        /**
         * The buffer is stored by reference, so later appends by genLogInfo also appear in the
         * caller's buffer.
         */
        public Builder loginfo(StringBuffer loginfo) {
            this.mLogInfo = loginfo;
            return this;
        }

        public Builder jsonObject(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
            return this;
        }

        public Builder showInfo(String showInfo) {
            this.mShowInfo = showInfo;
            return this;
        }

        public DiagnoseResult build() {
            return new DiagnoseResult(this);
        }
    }
}
