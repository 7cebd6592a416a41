// Stand-in for the maker's anti-cheat SDK (com.netease.mobsec "watchman"), not served: the HTTP
// client the SDK is given to reach its server.
package com.netease.mobsec.rjsb;

import android.util.Pair;

public abstract class AbstractNetClient {

    public abstract Pair<Integer, String> sendPost(String url, String body, int timeout);

    public abstract Pair<Integer, String> sendGet(String url, int timeout);
}
