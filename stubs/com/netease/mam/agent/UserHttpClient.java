// Stand-in for the vendor's MAM agent SDK (not served): the app's HTTP client handed to the agent.
package com.netease.mam.agent;

public interface UserHttpClient {
    Object getHttpClient();
}
