/*
 * Helpers for the app's own CDN hosts. isWhateverCdnHost accepts both the plain form and the
 * "c"-suffixed flow-free form of a host. getFlowFreeHost rewrites a plain CDN host into its "c"
 * form, but only when the network state is 1 and a data package of a type other than 0 or 1 is
 * available; in every other case it returns null.
 */
package com.netease.cloudmusic.network.utils;

import com.netease.cloudmusic.appground.IAppGlobalEventManager;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * About host's util methods written here.
 */


public class HostUtils {

    private static final String IMAGE_PREFIX = "p";
    /***
     * An optional trailing "c" after the number marks the flow-free CDN host, like "vodkgeyttp152c.vod.126.net"
     */
    public static final String PATTERN_WITH_SELF_BUILD_CDN = "^(m|v|sv|s|d|"+IMAGE_PREFIX+")(\\d+)c?.music.126.net$|^vodkgeyttp(\\d+)c?.vod.126.net$";
    /**
     * Unlike the string pattern above, this one rejects the "c" form, so a host that is already
     * rewritten yields null.
     */
    public static final Pattern PATTERN = Pattern.compile("^(m|v|sv|s|d|"+IMAGE_PREFIX+")(\\d+).music.126.net$|^vodkgeyttp(\\d+).vod.126.net$");

    public static boolean isWhateverCdnHost(String host){
        return host != null && host.matches(PATTERN_WITH_SELF_BUILD_CDN);
    }

    public static String getFlowFreeHost(String host){
        if(ServiceFacade.get(IAppGlobalEventManager.class).getNetworkState()!= 1){
            return null;
        }
        int freeType = DataPackageFacility.getAvailableDataPackageType();
        if(freeType == 1 || freeType == 0){
            return null;
        }
        Matcher matcher = PATTERN.matcher(host);
        if(matcher.matches()){
            // Group 2 holds the number for the first alternative and group 3 for the vodkgeyttp
            // alternative; exactly one of them is non-null on a match.
            int pos = 2;
            if(matcher.group(2)==null){
                pos = 3;
            }
            String seqOrigin = matcher.group(pos);
            // For example, "m7.music.126.net" gives "m7c.music.126.net", and
            // "vodkgeyttp152.vod.126.net" uses group 3 to give "vodkgeyttp152c.vod.126.net".
            return host.substring(0, matcher.start(pos)) + seqOrigin + "c" + host.substring(matcher.end(pos));
        }
        return null;
    }

}
