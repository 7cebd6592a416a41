/*
 * Collects the network A/B test keys into a new list on each call, in a fixed order. Most keys get
 * an "FH-" prefix, but the two XYP2P keys are added bare. The private constructor and
 * package-private class keep it from being instantiated or used outside this package.
 */
package com.netease.cloudmusic.network.abtest;

import java.util.ArrayList;
import java.util.List;

class Core_networkTempUtilsDoNotUse {

    private Core_networkTempUtilsDoNotUse() {}

    public static List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("FH-" + NetworkABTestKeys.ABTEST_NEW_APMSDK);
        keys.add("FH-" + NetworkABTestKeys.ABTEST_CDN_MONITOR);
        keys.add("FH-" + NetworkABTestKeys.ABTEST_API_MONITOR);
        keys.add("FH-" + NetworkABTestKeys.ABTEST_AOS_CDN_HTTPS);
        keys.add(NetworkABTestKeys.ABTEST_XYP2P_VIDEO);
        keys.add(NetworkABTestKeys.ABTEST_XYP2P_AUDIO);
        keys.add("FH-" + NetworkABTestKeys.ABTEST_NO_COOKIE_IN_FORM);
        return keys;
    }
}
