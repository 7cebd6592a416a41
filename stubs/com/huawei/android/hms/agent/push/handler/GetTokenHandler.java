// Stand-in for the Huawei HMS Agent's getToken callback (not served).
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
