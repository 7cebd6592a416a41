// Stand-in for the Huawei HMS Agent's deleteToken callback (not served).
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rtnCode);
}
