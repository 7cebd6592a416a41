package com.netease.cloudmusic.network.dns;

import java.util.List;

import okhttp3.Dns;

/**
 * okhttp resolves through lookup. The other methods expose the HttpDNS SDK's state and its ip
 * lists.
 */
public interface IHttpDns extends Dns {
    String HTTPDNS_SERVER = "music.httpdns.c.163.com";

    /**
     * @return 是否启用http dns SDK
     */
    boolean isHttpDnsSDKEnable();

    /**
     * Get network type
     */
    String getNetworkType();

    /**
     * 保留本地dns
     */
    String getNeedLocalDnsHost();

    /**
     * 获取host对应的ip列表
     *
     * @param host 域名
     * @return ip列表
     */
    List<String> getIpByHostSync(String host);

    /**
     * 获取host对应的ip列表
     *
     * @param host 域名
     * @return ip列表
     */
    List<String> getIpByHostAsync(String host);

    /**
     * 预加载域名列表
     *
     * @return 返回域名列表
     */
    List<String> preLoadHosts();

    /**
     * 判断当前host对应的Ip是否是从HttpDns获取的
     *
     * @param url，需要判断的url
     * @param ip，url 对应的ip
     * @return 是or否
     */
    boolean isThisHostUseHttpDnsIp(String url, String ip);
}
