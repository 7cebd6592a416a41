package com.netease.httpdns.listener;

import java.util.List;

/**
 * Receives the IPs resolved for one domain.
 */
public interface SingleHttpDnsListener {
    void onIpParsed(String ip);

    void onIpsParsed(List<String> ips);
}
