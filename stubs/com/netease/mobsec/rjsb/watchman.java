// Stand-in for the maker's anti-cheat SDK (com.netease.mobsec "watchman"), not served. A device
// security service is not rebuilt: it keeps what init is given and has no token to hand out.
package com.netease.mobsec.rjsb;

import android.content.Context;

public class watchman {

    private static Context sContext;

    private static String sProductNumber;

    private static AbstractNetClient sNetClient;

    public static void init(Context context, String productNumber, AbstractNetClient netClient, boolean debug) {
        sContext = context;
        sProductNumber = productNumber;
        sNetClient = netClient;
    }

    /**
     * The device's anti-cheat token for businessId: none here, so an empty text.
     */
    public static String getToken(String businessId) {
        return "";
    }
}
