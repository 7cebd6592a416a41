// Stand-in for the WMRouter fork's UriSourceTools (library not served): where a request comes from.
package com.sankuai.waimai.router.components;

import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.utils.Util;

public class UriSourceTools {

    public static final String FIELD_FROM = "com.sankuai.waimai.router.from";

    /** Requests that say nothing come from inside the app. */
    public static int getSource(UriRequest request) {
        Integer from = request.getField(Integer.class, FIELD_FROM);
        return from == null ? Util.FROM_INTERNAL : from;
    }

    public static void setSource(UriRequest request, int from) {
        request.putField(FIELD_FROM, from);
    }

    /** A route open from level {@code from} accepts requests of that source or a more trusted one. */
    public static boolean shouldHandle(UriRequest request, int from) {
        return getSource(request) >= from;
    }
}
