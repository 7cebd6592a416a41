/*
 * IHttpDns with the HTTP DNS feature switched off: the SDK is reported disabled, the IP-query,
 * preload and local-host methods return null, no IP counts as coming from HTTP DNS, and lookup
 * falls back to OkHttp's system resolver. Only getNetworkType reads live state, so callers must
 * cope with the null lists.
 */
package com.netease.cloudmusic.network.dns;

import com.netease.httpdns.util.NetworkUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class NoHttpDnsImpl implements IHttpDns {

    @Override
    public List<String> getIpByHostSync(String host) {
        return null;
    }

    @Override
    public List<String> getIpByHostAsync(String host) {
        return null;
    }

    @Override
    public List<String> preLoadHosts() {
        return null;
    }

    @Override
    public boolean isThisHostUseHttpDnsIp(String url, String ip) {
        return false;
    }

    @Override
    public boolean isHttpDnsSDKEnable() {
        return false;
    }

    @Override
    public String getNetworkType() {
        return NetworkUtil.getNetworkType();
    }

    @Override
    public String getNeedLocalDnsHost() {
        return null;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
