// Stand-in for the vendor's MAM agent SDK (not served): tells the agent whether a host was
// resolved through HTTPDNS.
package com.netease.mam.agent.httpdns;

public interface HttpDns {
    boolean isHttpDns(String host, String ip);
}
