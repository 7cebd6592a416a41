package com.netease.httpdns.listener;

import com.netease.httpdns.module.DomainInfo;

import java.util.List;

/**
 * Receives the results of a lookup of several domains.
 */
public interface MultHttpDnsListener {
    void onIpsParsed(List<DomainInfo> domainInfos);
}
