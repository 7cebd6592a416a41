/*
 * Holds the process-wide, in-memory state of the DNS client: a cache of DomainInfo grouped by
 * network type and then by domain, and the list of DNS server addresses that requests go to. The
 * address list starts from REQUEST_URL on port 443, can be replaced with a fetched list or reset,
 * and getRequestUrl picks a random entry from it. The domain cache is filled in bulk by
 * setDomainInfoCache or one entry at a time by addDomainCache, and reads use the current network
 * type. Most methods are static synchronized, so they share the class lock.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class DNSConfig implements DNSRequestUrl {
    private static final int INIT_LIST_SIZE = 8;
    /**
     * The outer key is a network type from NetworkUtil.getNetworkType and the inner key is a
     * domain; this plain HashMap is guarded by the class lock.
     */
    private static final Map<String, Map<String, DomainInfo>> DOMAIN_CACHE = new HashMap<>(INIT_LIST_SIZE);
    private static final List<ServerAddress> ADDRESSES = new ArrayList<>(INIT_LIST_SIZE);

    /**
     * Holds the last index picked by getRequestUrl, which replaces it with a new random value on
     * each call.
     */
    private static int urlIndex = 0;

    static {
        // Seeds ADDRESSES once when the class loads, so the list is not empty before the first
        // request.
        initAddress();
    }

    private static void initAddress() {
        int size = REQUEST_URL.length;
        for (int i = 0; i < size; i++) {
            ADDRESSES.add(new ServerAddress(REQUEST_URL[i], PORT_443));
        }
    }

    /**
     * 请求url下标加1
     */
    public static synchronized void addUrlIndex() {
        urlIndex = urlIndex + 1;
    }

    /**
     * 请求url随机
     *
     * @param size url集合大小
     */
    private static synchronized int radomUrlIndex(int size) {
        Random random = new Random();
        return random.nextInt(size);
    }

    /**
     * 随机选取一个服务器地址, 返回带端口的请求地址
     */
    public static synchronized String getRequestUrl(boolean isUseHttps) {
        int size = ADDRESSES.size();
        // An empty list falls back to the first default host, so isUseHttps set to true gives
        // REQUEST_URL[0] + ":443".
        if (size == 0) {
            if (isUseHttps) {
                return REQUEST_URL[0] + ":" + PORT_443;
            }
            return REQUEST_URL[0] + ":" + PORT_80;
        }
        // nextInt(size) yields 0 to size - 1, which is always a valid index for the list read on
        // the next line.
        urlIndex = radomUrlIndex(size);
        ServerAddress address = ADDRESSES.get(urlIndex);
        if (address == null) {
            if (isUseHttps) {
                return REQUEST_URL[0] + ":" + PORT_443;
            }
            return REQUEST_URL[0] + ":" + PORT_80;
        }
        return address.getRequestUrl(isUseHttps);
    }

    /**
     * 刷新服务器列表
     *
     * @param addresses 服务器地址列表
     */
    public static synchronized void refreshServerAddresses(List<ServerAddress> addresses) {
        // A null or empty list is ignored, so a refresh can only swap the address list for another
        // non-empty list.
        if (addresses != null && addresses.size() > 0) {
            ADDRESSES.clear();
            ADDRESSES.addAll(addresses);
        }
    }

    /**
     * 将服务器列表重置为默认地址
     */
    public static synchronized void clearServerAddress() {
        ADDRESSES.clear();
        initAddress();
    }

    /**
     * 清除IP缓存
     */
    public static synchronized void clearDomainCache() {
        DOMAIN_CACHE.clear();
    }

    /**
     * 从当前网络的缓存中获取域名信息
     *
     * @param domain 域名
     */
    public static synchronized DomainInfo getDomainInfoFromCache(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        String netType = NetworkUtil.getNetworkType();
        // Lookups use the current network type, so an entry cached under another network is not
        // found.
        Map<String, DomainInfo> dnsCache = DNSConfig.DOMAIN_CACHE.get(netType);
        if (dnsCache == null) {
            return null;
        }
        return dnsCache.get(domain);
    }

    public static synchronized void setDomainInfoCache(Map<String, Map<String, DomainInfo>> newCache) {
        if (newCache != null) {
            DOMAIN_CACHE.clear();
            // putAll copies the outer entries but shares the caller's inner maps rather than
            // copying them.
            DOMAIN_CACHE.putAll(newCache);
        }
    }

    /**
     * 添加DNS缓存
     *
     * @param domain 域名
     * @param info   结果
     */
    public static synchronized void addDomainCache(String domain, DomainInfo info) {
        if (TextUtils.isEmpty(domain)) return;
        String netType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> dnsCache = DNSConfig.DOMAIN_CACHE.get(netType);
        if (dnsCache == null) {
            // ConcurrentHashMap rejects null values, so info must not be null.
            dnsCache = new ConcurrentHashMap<>();
            DOMAIN_CACHE.put(netType, dnsCache);
        }
        dnsCache.remove(domain);
        dnsCache.put(domain, info);
    }

    /**
     * 网络切换时获取需要更新的域名列表
     *
     * @param networkType     网络类型
     * @param preNetworkType  上次网络类型
     * @param dnsOption dns配置项
     */
    public static synchronized List<String> updateWhenNetworkChange(String networkType, String preNetworkType, DnsOptions dnsOption) {
        // Returns null when the new network has no cached group. Because getCacheMap returns
        // DOMAIN_CACHE itself, the wifi pruning below removes groups from the shared cache. For
        // example, with keys {wifi_a, wifi_b, other} and networkType wifi_a, both wifi_ groups are
        // removed, leaving {other}; a preNetworkType of other returns its domains, while wifi_b
        // finds nothing and falls back to the hot name list.
        List<String> domainList = null;
        Map<String, Map<String, DomainInfo>> cacheMap = getCacheMap();
        boolean isHasCache = cacheMap.keySet().contains(networkType);
        boolean isWifi = networkType.startsWith("wifi_");
        DNSLog.i("networkType : " + networkType + " , isHasCache : " + isHasCache + " , isWifi : " + isWifi);
        if (isHasCache) {
            if (isWifi && cacheMap.size() > 1) {
                Iterator<String> it = cacheMap.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key.startsWith("wifi_")) it.remove();
                }
            }
            if (cacheMap.size() > 0) {
                Map<String, DomainInfo> dnsCache = getCacheMap().get(preNetworkType);
                if (dnsCache != null) {
                    domainList = new ArrayList<>(dnsCache.keySet());
                    DNSLog.i("updateCached  domainList : " + domainList.toString());
                } else {
                    domainList = dnsOption.getHotNameList();
                }
            } else {
                domainList = dnsOption.getHotNameList();
            }
        }
        return domainList;
    }

    /**
     * Returns the live map, not a copy, and does so without taking the class lock.
     */
    public static Map<String, Map<String, DomainInfo>> getCacheMap() {
        return DOMAIN_CACHE;
    }

    /**
     * Reads one network type's group under the lock.
     */
    public static synchronized Map<String, DomainInfo> getCacheMap(String netType) {
        return DOMAIN_CACHE.get(netType);
    }


    /**
     * 判断域名是否在白名单中
     */
    public static boolean isDomainInWhiteList(String domain) {
        // Not synchronized; gives false when no white list is configured and true only for an
        // exact string match.
        List<String> whiteList = HttpDnsService.getInstance().getOptions().getWhiteNameList();
        return whiteList != null && whiteList.contains(domain);
    }

}
