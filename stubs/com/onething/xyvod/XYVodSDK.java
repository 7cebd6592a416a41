// Stand-in for the Xunlei/OneThing P2P VOD SDK (native, not served): its initialisation fails,
// so the app keeps P2P off and sends every request to its own URL.
package com.onething.xyvod;

public class XYVodSDK {
    public static int INIT() {
        return -1;
    }

    public static void setLogEnable(int enable) {
    }

    public static void NETWORK_CHANGED() {
    }

    public static String URL_REWRITE(String url, int type) {
        return url;
    }
}
