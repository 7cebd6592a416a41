// Stand-in for the vendor's MAM (mobile APM) agent SDK, which no registry serves: it keeps the
// settings it is given and starts nothing; no performance data is collected or sent.
package com.netease.mam.agent;

import android.app.Application;

import androidx.collection.ArrayMap;

import com.netease.mam.agent.handler.DataHandler;
import com.netease.mam.agent.httpdns.HttpDns;

public class MamAgent {
    private static MamAgent sInstance;

    private final String mProductKey;
    private String mUserId;
    private boolean mStarted;

    private MamAgent(String productKey) {
        mProductKey = productKey;
    }

    /**
     * The started agent, or null before start.
     */
    public static MamAgent get() {
        MamAgent agent = sInstance;
        return agent != null && agent.mStarted ? agent : null;
    }

    public static MamAgent setProductKey(String productKey) {
        sInstance = new MamAgent(productKey);
        return sInstance;
    }

    public MamAgent withSamplingRate(ArrayMap<String, Integer> hostRates, int defaultRate) {
        return this;
    }

    public MamAgent withHeader(boolean syncHeaders) {
        return this;
    }

    public MamAgent withDataHandler(DataHandler handler) {
        return this;
    }

    public MamAgent withDebugMode(boolean debug) {
        return this;
    }

    public MamAgent withUploadInterval(int seconds) {
        return this;
    }

    public MamAgent withUserHttpClient(UserHttpClient client) {
        return this;
    }

    public MamAgent withAppVersion(String version) {
        return this;
    }

    public MamAgent withHttpDns(HttpDns httpDns) {
        return this;
    }

    public MamAgent withUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public void start(Application application) {
        mStarted = true;
    }
}
