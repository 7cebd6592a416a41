package com.netease.cloudmusic.network.datapackage;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The carriers' free-data proxies (filled from the server's settings by DataPackageFacility),
 * switching to the next Unicom proxy after a failure, and the request signature.
 */
public class ProxyUtils {

    public static class UNI_OPERATOR_PROXY {
        public static String PASSWORD;

        public static class NET {
            public static String HOST;
            public static String SECURE_HOST;
            public static int PORT;
            public static int SECURE_PORT;
        }

        public static class NET_ARRAY {
            public static String[] HOST;
            public static String[] SECURE_HOST;
            public static int[] PORT;
            public static int[] SECURE_PORT;
            public static int[] FAIL_COUNT;
        }
    }

    public static class TELE_OPERATOR_PROXY {
        public static String HOST;
        public static String SECURE_HOST;
        public static String SPKEY;
        public static int PORT;
        public static int SECURE_PORT;
    }

    /**
     * Counts a failure against the Unicom proxy in use and switches NET to the listed proxy with
     * the fewest failures.
     */
    public static synchronized void changeProxyAfterFailed() {
        String[] hosts = UNI_OPERATOR_PROXY.NET_ARRAY.HOST;
        int[] failCount = UNI_OPERATOR_PROXY.NET_ARRAY.FAIL_COUNT;
        if (hosts == null || failCount == null || hosts.length == 0 || failCount.length != hosts.length) {
            return;
        }
        int current = 0;
        for (int i = 0; i < hosts.length; i++) {
            if (hosts[i] != null && hosts[i].equals(UNI_OPERATOR_PROXY.NET.HOST)) {
                current = i;
                break;
            }
        }
        failCount[current]++;
        int best = current;
        for (int i = 0; i < hosts.length; i++) {
            if (failCount[i] < failCount[best]) {
                best = i;
            }
        }
        UNI_OPERATOR_PROXY.NET.HOST = hosts[best];
        UNI_OPERATOR_PROXY.NET.PORT = UNI_OPERATOR_PROXY.NET_ARRAY.PORT[best];
        UNI_OPERATOR_PROXY.NET.SECURE_HOST = UNI_OPERATOR_PROXY.NET_ARRAY.SECURE_HOST[best];
        UNI_OPERATOR_PROXY.NET.SECURE_PORT = UNI_OPERATOR_PROXY.NET_ARRAY.SECURE_PORT[best];
    }

    /**
     * HMAC-SHA1 of data with key, as lower-case hex, prefixed with prefix.
     */
    public static String encryptHmacSha1LowerCase(String data, String key, String prefix) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the WebView's traffic through the operator proxy (when asked) or directly.
     */
    public static void configWebViewProxy(boolean useProxy) {
        if (useProxy && UNI_OPERATOR_PROXY.NET.HOST != null) {
            System.setProperty("http.proxyHost", UNI_OPERATOR_PROXY.NET.HOST);
            System.setProperty("http.proxyPort", String.valueOf(UNI_OPERATOR_PROXY.NET.PORT));
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
