/*
 * Acts as the single OkHttp EventListener factory that picks a monitor for each call and passes
 * DNS results to a shared score recorder. Each call gets a fresh id. Requests tagged as API or CDN
 * get a monitor backed by the recorder, and the result may then be wrapped by the MAM listener.
 * sort reorders resolved addresses for API/app or CDN hosts through the same recorder, so scores
 * kept there shape later address order. Three static flags, taken from AB test groups and forced
 * on in debug builds, gate both paths.
 */
package com.netease.cloudmusic.network.performance;

import com.netease.cloudmusic.abtest2.IABTestManager;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;
import com.netease.cloudmusic.network.performance.monitor.ApiCallMonitor;
import com.netease.cloudmusic.network.performance.monitor.CDNCallMonitor;
import com.netease.cloudmusic.network.utils.HostUtils;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.mam.agent.http.okhttp3.MamSingleEventListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;

public class CallPerformanceManager implements EventListener.Factory {

    /**
     * The three flags below have no initializers, so the values the constructor writes while this
     * instance is built during class initialization are kept.
     */
    private static CallPerformanceManager INSTANCE = new CallPerformanceManager();
    public static boolean sApiMonitor;
    public static boolean sCdnMonitor;
    public static boolean sNeedAPMMonitor;

    public static CallPerformanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts at 1 and is shared across threads; getAndIncrement gives each created listener a
     * distinct id.
     */
    final AtomicLong nextCallId = new AtomicLong(1L);
    final CallPerformanceRecorder mRecorder;

    private CallPerformanceManager() {
        mRecorder = new CallPerformanceRecorder();
        sApiMonitor = BuildConfig.DEBUG || ServiceFacade.get(IABTestManager.class).checkBelongGroupT("apimonitor621");
        sCdnMonitor = BuildConfig.DEBUG || ServiceFacade.get(IABTestManager.class).checkBelongGroupT("cdnmonitor621");
        sNeedAPMMonitor = BuildConfig.DEBUG || ServiceFacade.get(IABTestManager.class).checkBelongGroupT("newapmsdk570");
        log("\n sApiMonitor: " + sApiMonitor + "\n" +
                " sCdnMonitor：" + sCdnMonitor + "\n" +
                " sNeedAPMMonitor:" + sNeedAPMMonitor);
    }

    /**
     * Returns the printed stack trace as text, or "no exception" for null. If printing the trace
     * throws, the new throwable is rendered instead, recursively.
     */
    public static String exceptionToTraceString(Throwable ioe) {
        if (ioe == null) {
            return "no exception";
        }
        String exceptionResult = "";
        try {
            // trace exception detail
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            ioe.printStackTrace(printWriter);
            exceptionResult = result.toString();
            printWriter.close();
            return exceptionResult;
        } catch (Throwable t) {
            return exceptionToTraceString(t);
        }
    }

    @Override
    public EventListener create(Call call) {
        long id = nextCallId.getAndIncrement();
        // Builds the API or CDN monitor first, then lets the MAM layer wrap it; the inner step
        // yields null when no monitor applies.
        EventListener eventListener = initMamEventListener(id, initNormalEventListener(id, call));
        log("create EventListener:" + eventListener + " callId:" + id);

        if (eventListener == null) {
            // OkHttp needs a non-null listener, so a call with no monitor gets the no-op listener.
            eventListener = EventListener.NONE;
        }

        return eventListener;
    }

    private EventListener initNormalEventListener(long id, Call call) {
        EventListener eventListener = null;
        Object tag = call.request().tag();
        // The API tag is checked before the CDN tag. A tag matching neither, or a disabled flag,
        // leaves the result null.
        if (sApiMonitor && (tag instanceof APIRequest)) {
            eventListener = new ApiCallMonitor(id, mRecorder);
        } else if (sCdnMonitor && (tag instanceof CDNRequest)) {
            eventListener = new CDNCallMonitor(id, mRecorder);
        }
        return eventListener;
    }

    private EventListener initMamEventListener(long id, EventListener listener) {
        if (sNeedAPMMonitor) {
            return MamSingleEventListener.createMamEventListener(listener);
        }

        return listener;
    }

    /**
     * Turns on both monitors for calls and sorts that happen afterwards; the APM flag is left as
     * it was.
     */
    public void tellDiagnoseResultsToHttpsToHttp() {
        sApiMonitor = true;
        sCdnMonitor = true;
    }

    public List<InetAddress> sort(String hostname, List<InetAddress> addrs) {
        AbsDomainConfig domainConfig = NetworkFacade.getInstance().getDomainConfig();
        // Only hosts whose monitor is on are reordered; all other hosts keep the resolver's order.
        if (sApiMonitor && domainConfig.isApiOrAppDomain(hostname)) {
            log("api hostname to sort: " + hostname);
            return mRecorder.sort(hostname, addrs);
        } else if (sCdnMonitor && HostUtils.isWhateverCdnHost(hostname)) {
            log("cdn hostname to sort: " + hostname);
            return mRecorder.sort(hostname, addrs);
        }
        return addrs;
    }

    private void log(String msg) {
        HttpLogger.d("CallMonitorFactory", msg);
    }

    public List<Map.Entry<String, Float>> getSortedHostMarksForLog(String hostname) {
        return mRecorder.getSortedHostMarksForLog(hostname);
    }

}
