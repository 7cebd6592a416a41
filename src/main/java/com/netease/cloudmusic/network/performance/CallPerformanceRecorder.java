/*
 * Keeps a score for each IP address, grouped by current network type and hostname, and uses those
 * scores to order DNS results. putRecord adds a signed delta to an IP's score, clamped to the
 * range -100 to 100, and uses a compare-and-set loop so concurrent updates are not lost. sort
 * seeds unseen IPs at 0 and orders the list best score first, and getSortedHostMarksForLog gives
 * the same ordering as map entries. All three go through getCurNetworkHostMarks, so scores earned
 * on one network type do not affect another.
 */
package com.netease.cloudmusic.network.performance;

import android.text.TextUtils;

import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.httpdns.util.NetworkUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallPerformanceRecorder {

    private static final String TAG = "CallPerformanceRecorder";
    protected static final float INIT_MARK = 0.0f;
    protected static final float MAX_MARK = 100.0f;
    protected static final float MIN_MARK = -100.0f;

    /**
     * Maps network type to hostname to IP text to score; every level is a ConcurrentHashMap
     * created on demand with putIfAbsent.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<String, Float>>> ipRecorder =
            new ConcurrentHashMap<>(2);

    public CallPerformanceRecorder() {
    }

    public List<InetAddress> sort(final String hostname, List<InetAddress> sourceIps) {
        if (sourceIps == null) {
            return sourceIps;
        }
        final ConcurrentHashMap<String, Float> marks = getCurNetworkHostMarks(hostname);
        for (InetAddress ip : sourceIps) {
            if (ip != null && ip.getHostAddress() != null) {
                // Seeding every address lets the comparator below unbox each lookup; new addresses
                // start at 0, between well-scored and badly scored ones.
                marks.putIfAbsent(ip.getHostAddress(), INIT_MARK);
            }
        }
        // Sorts the caller's list in place, highest score first: scores 20, -5 and 0 end up
        // ordered 20, 0, -5. A null element compares as equal to anything.
        Collections.sort(sourceIps, new Comparator<InetAddress>() {
            @Override
            public int compare(InetAddress lhs, InetAddress rhs) {
                if (lhs != null && rhs != null) {
                    String addr1 = lhs.getHostAddress();
                    String addr2 = rhs.getHostAddress();
                    float m1 = marks.get(addr1);
                    float m2 = marks.get(addr2);
                    float res = m2 - m1;
                    if (res > 0) {
                        return 1;
                    } else if (res == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
                return 0;
            }
        });
        // Debug builds log the ordered IPs with their scores and the current network type.
        if (BuildConfig.DEBUG) {
            StringBuffer sb = new StringBuffer();
            for (InetAddress inet : sourceIps) {
                sb.append("ip:" + inet.getHostAddress() + ", mark:" + String.valueOf(marks.get(inet.getHostAddress())) + "\n");
            }
            StringBuilder sb1 = new StringBuilder();
            sb1.append("----------------------- IPAfterSort ----------------------\n")
                    .append("host: ").append(hostname).append("\n")
                    .append("NetworkType: ").append(NetworkUtil.getNetworkType())
                    .append("\n").append(sb.toString())
                    .append("\n-------------------IPAfterSort-End--------------------");
            HttpLogger.d(TAG, sb1.toString());
        }
        return sourceIps;
    }

    private ConcurrentHashMap<String, Float> getCurNetworkHostMarks(String hostname) {
        String networkType = NetworkUtil.getNetworkType();
        // With no network type, a throwaway empty map is returned and nothing is stored, so
        // records made then are dropped and sort sees every IP at 0.
        if (TextUtils.isEmpty(networkType)) {
            return new ConcurrentHashMap<String, Float>(0);
        }
        ConcurrentHashMap<String, ConcurrentHashMap<String, Float>> hostRecorder = ipRecorder.get(networkType);
        if (hostRecorder == null) {
            hostRecorder = new ConcurrentHashMap<String, ConcurrentHashMap<String, Float>>(3);
            // putIfAbsent settles a race between threads creating the same level: whichever map
            // got in first is the one every caller uses.
            ConcurrentHashMap<String, ConcurrentHashMap<String, Float>> existingHosts = ipRecorder.putIfAbsent(networkType, hostRecorder);
            if (existingHosts != null) {
                hostRecorder = existingHosts;
            }
        }
        ConcurrentHashMap<String, Float> ipRecorderItem = hostRecorder.get(hostname);
        if (ipRecorderItem == null) {
            ipRecorderItem = new ConcurrentHashMap<String, Float>(10);
            ConcurrentHashMap<String, Float> existingIps = hostRecorder.putIfAbsent(hostname, ipRecorderItem);
            if (existingIps != null) {
                ipRecorderItem = existingIps;
            }
        }
        return ipRecorderItem;
    }

    public List<Map.Entry<String, Float>> getSortedHostMarksForLog(String host) {
        ConcurrentHashMap<String, Float> hostMark = getCurNetworkHostMarks(host);
        List<Map.Entry<String, Float>> infoIds =
                new ArrayList<Map.Entry<String, Float>>();
        // Copies the entries into a separate list so sorting them does not reorder anything in the
        // map.
        infoIds.addAll(hostMark.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Float>>() {
            @Override
            public int compare(Map.Entry<String, Float> m, Map.Entry<String, Float> n) {
                float mm = m.getValue();
                float nn = n.getValue();
                float result = nn - mm;
                if (result > 0) {
                    return 1;
                } else if (result == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return infoIds;
    }

    /**
     * Adds detMark to the IP's score and returns the score from before the change, which is 0 for
     * a new IP. For example, a score of 95 with detMark 10 stores 100 after clamping and returns
     * 95.
     */
    public float putRecord(String hostname, String ip, float detMark) {
        final ConcurrentHashMap<String, Float> marks = getCurNetworkHostMarks(hostname);
        Float curMark;
        float newMark;
        do {
            curMark = marks.putIfAbsent(ip, INIT_MARK);
            newMark = curMark == null ? detMark : curMark + detMark;
            newMark = Math.max(MIN_MARK, Math.min(newMark, MAX_MARK));
        } while (!marks.replace(ip, curMark == null ? INIT_MARK : curMark, newMark));
        return curMark == null ? INIT_MARK : curMark;
    }

}
