/*
 * Resolves host names to IP addresses through an HTTP DNS service, combining a two-level cache
 * (memory via DNSConfig, disk via DNSCacheHelper), a local DNS fallback and a bypass list that
 * skips remote lookup. init must run first: it loads options, starts network monitoring, restores
 * cached results, the session ID and the server endpoint list, then warms hot domains in the
 * background. Synchronous lookups resolve on the caller's thread, while async variants return
 * whatever is cached at once and repeat the full lookup on ThreadPool. Every remote query goes
 * through handlerMultiHttpDNS, which tries HTTPS before HTTP and writes each parsed DomainInfo to
 * both cache levels. mSessionID, options and listener are shared instance state read by background
 * tasks, and updateCached refreshes endpoints and re-resolves domains when the network type
 * changes.
 */
package com.netease.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.DNSCacheHelper;
import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.cache.SharedPreferenceProxy;
import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.httpdns.http.HttpUtil;
import com.netease.httpdns.http.RequestManager;
import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.listener.SingleHttpDnsListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.score.ScoreSort;
import com.netease.httpdns.util.LocalDNSUtil;
import com.netease.httpdns.util.MD5Util;
import com.netease.httpdns.util.NAPhoneUtil;
import com.netease.httpdns.util.NetworkMonitor;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton; lookups read the options field directly, so init or setOptions must have
 * run before any of them is called.
 */
public class HttpDnsService {

    /**
     * SDK 版本号
     */
    private static final String SDK_VERSION = "v1.2.5.2";

    /**
     * SessionID 为空时使用的 Header 值
     */
    private static final String SESSION_ERROR = "getSessionError";

    /**
     *  HTTPDNS端点映射Domain list
     */
    private static final String SERVER_LIST_PATH = "/httpdns/v2/s";
    
    /**
     * Query key used when a stored server-list version exists, giving a URL ending such as
     * "/httpdns/v2/s?v=<version>".
     */
    private static final String VERSION = "?v=";

    /**
     * Header "X-SESSION-ID" , "X-OS-TYPE" , "X-SDK-VERSION"
     */
    private static final String X_SESSION_ID = "X-SESSION-ID";
    private static final String X_OS_TYPE = "X-OS-TYPE";
    private static final String X_OS_TYPE_VALUE = "android";
    private static final String X_SDK_VERSION = "X-SDK-VERSION";

    /**
     * 刷新列表时间间隔
     */
    private static final long REFRESH_TIME_GAP = 6 * 60 * 60 * 1000;

    /**
     * 集合初始容量
     */
    private static final int LIST_INIT_COUNT = 8;

    

    private static final String FREE = "&free=on";
    /**
     * Appended with an empty value whenever options.isOpenScope() is true.
     */
    private static final String SCOPE = "&scope=";
    /**
     * Path plus query key for domain resolution; the value is a comma-joined list of stripped
     * domain names.
     */
    private static final String D_DOMAIN = "/httpdns/v2/d?domain=";


    /**
     * 替换HTTP
     */
    private static final String HTTP = "http://";

    /**
     * 替换HTTPS
     */
    private static final String HTTPS = "https://";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile HttpDnsService instance;
    /**
     * Starts empty, is replaced by the stored value in init and by a fresh hash on each
     * server-list request; an empty value is sent as SESSION_ERROR.
     */
    private String mSessionID = "";
    /**
     * Last network type seen by updateCached; null until its first call with a non-empty type.
     */
    private String preNetworkType;
    private NetworkMonitor monitor;
    private DnsOptions options;
    private Context context;
    private RequestStatusListener listener;
    /**
     * Lets the first network type reported to updateCached be recorded as a baseline instead of
     * triggering a refresh.
     */
    private static boolean isFirstStart = true;

    private HttpDnsService() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static HttpDnsService getInstance() {
        if (instance == null) {
            synchronized (HttpDnsService.class) {
                if (instance == null)
                    instance = new HttpDnsService();
            }
        }
        return instance;
    }

    /* ************************************************************* */
    /*                      HttpDns Service 初始化                    */
    /* ************************************************************* */

    /**
     * 初始化环境|配置 | 网络监听 | 缓存 | SessionID | 预加载 | ServerList
     *
     * @param context 应用Context
     * @param options http dns 配置参数 {@link com.netease.httpdns.configuration.DnsOptions}
     */
    public void init(Context context, DnsOptions options) {
        // A null context leaves the service uninitialized without any error.
        if (context == null) {
            return;
        }
        // Keeping the application context avoids holding on to a shorter-lived component such as
        // an Activity passed in by the caller.
        this.context = context.getApplicationContext();
        if (options != null) {
            this.options = options;
        } else {
            this.options = DnsOptions.Builder.createSimpler();
        }
        // 设置用户自定义的SP
        ICustomerSp sp = this.options.getSp();
        if (sp != null) {
            // Installed before any cache or stored-setting access later in init.
            SharedPreferenceProxy.setCustomerSp(sp);
        }
        // 初始化打分排序工具类
        if (this.options.getCustomSort() == null && this.options.isOpenScore()) {
            ScoreSort.getInstance().init(context);
        }
        // 初始化网络监听
        monitor = new NetworkMonitor();
        monitor.start(context);

        // 初始化缓存
        DNSCacheHelper.getInstance().init(context);
        // The restored map is keyed first by network type (what getCacheMap looks up) and then by
        // host.
        Map<String, Map<String, DomainInfo>> cache = DNSCacheHelper.getInstance().queryAllDomainInfo();
        DNSConfig.setDomainInfoCache(cache);
        // 初始化SessionID
        this.mSessionID = DNSCacheHelper.getInstance().querySessionID();
        // 加载本地端点列表
        loadServerAddress();
        // 提前加载热点域名
        preLoadDomain();
        // 检查刷新端点列表
        refreshServerList();

    }

    /**
     * 应用初始化，
     *
     * @param context 不能为空
     */
    public void init(Context context) {
        // Same as init(context, null), since both end up with the default options.
        init(context, DnsOptions.Builder.createSimpler());
    }

    /**
     * 注册 {@link RequestStatusListener} 用于统计HttpDNS的请求情况，不注册无影响
     *
     * @param listener {@link RequestStatusListener}
     */
    public void setRequestStatusListener(RequestStatusListener listener) {
        // A null listener is ignored; removeRequestStatusListener is the way to clear it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 取消注册 {@link RequestStatusListener}
     */
    public void removeRequestStatusListener() {
        listener = null;
    }

    /**
     * 获取配置 {@link DnsOptions}，未设置时创建默认配置
     *
     * @return {@link DnsOptions}
     */
    public DnsOptions getOptions() {
        // Falls back to default options when called before init or setOptions.
        if (options == null) {
            options = DnsOptions.Builder.createSimpler();
        }
        return options;
    }

    /**
     * 获取当前Context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 设置 {@link DnsOptions}
     *
     * @param option {@link DnsOptions}
     */
    public void setOptions(DnsOptions option) {
        // Null is ignored so options is never set back to null here.
        if (option != null) {
            this.options = option;
        }
    }

    /**
     * 清除域名IP缓存（内存及本地）
     */
    public void clearDNSCache() {
        // Clears the in-memory map first, then the persisted copy.
        DNSConfig.clearDomainCache();
        DNSCacheHelper.getInstance().clearIpCache();
    }

    /**
     * 清除HTTP DNS服务端地址缓存（内存及本地）
     */
    public void clearServerCache() {
        DNSConfig.clearServerAddress();
        DNSCacheHelper.getInstance().clearServerCache();
    }

    /**
     * 停止网络变化监听
     */
    public void stopNetworkMonitor() {
        // monitor is null when init never ran, in which case this does nothing.
        if (monitor != null) {
            monitor.stop();
        }
    }

    /* ************************************************************* */
    /*                        Domain IP Service                    */
    /* ************************************************************* */

    /**
     * (同步)从Http dns 获取单个域名的IP
     *
     * @param domain 请求ip的域名
     * @return IP, 请求失败返回null
     */
    public String getSingleIpBySync(String domain) {
        // Blocks on the remote request when the cache misses; the result may come from local DNS
        // or be null.
        return getDomainServerIp(domain, null);
    }

    /**
     * (异步)从Http dns 获取单个域名的IP，不会阻塞当前线程。
     *
     * @param domain   请求ip的域名
     * @param listener {@link SingleHttpDnsListener} 请求回调
     * @return 当前缓存IP，无缓存返回`null`
     */
    public String getSingleIpByAsync(final String domain, final SingleHttpDnsListener listener) {
        // getIpFromCache returns null for an expired entry when lazy loading is off, so the
        // immediate return value can be null even when an entry exists.
        List<String> cache = getIpFromCache(modifyDomain(domain));
        final String ip;
        if (cache != null && cache.size() > 0) {
            ip = cache.get(0);
        } else {
            ip = null;
        }
        // Runs whether or not the cache hit, so the listener always gets onIpsParsed and gets
        // onIpParsed only when the list is non-empty.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDomainServerIp(domain, listener);
            }
        });
        return ip;
    }

    /**
     * Returns the first address of the resolved list and reports it through onIpParsed; the local
     * DNS path below does not call the listener.
     */
    private String getDomainServerIp(String domain, SingleHttpDnsListener listener) {
        List<String> ips = getDomainServerIpList(domain, listener);
        if (ips != null && ips.size() != 0) {
            String ip = ips.get(0);
            if (listener != null) {
                listener.onIpParsed(ip);
            }
            return ip;
        } else {
            // Reached only when the list lookup, including its own local DNS fallback, produced
            // nothing.
            ips = LocalDNSUtil.getLocalDomainIp(domain);
            if (ips != null && ips.size() > 0) {
                return ips.get(0);
            }
            return null;
        }
    }

    /**
     * (同步)从httpdns 获取单个域名的IP列表
     *
     * @param domain 请求IP的域名
     * @return IP列表, 请求失败返回null
     */
    public List<String> getIpListBySync(String domain) {
        return getDomainServerIpList(domain, null);
    }

    /**
     * (异步)从Http dns 获取单个域名的IP列表，不会阻塞当前线程。
     *
     * @param domain   请求ip的域名
     * @param listener {@link SingleHttpDnsListener} 请求回调
     * @return 当前缓存IP列表，无缓存返回`null`
     */
    public List<String> getIpListByAsync(final String domain, final SingleHttpDnsListener listener) {
        // Reads the cache entry as is, without the expiry handling of getIpFromCache, so an
        // expired entry's addresses are still returned.
        final DomainInfo info = DNSConfig.getDomainInfoFromCache(modifyDomain(domain));
        List<String> cache;
        if (info == null) {
            cache = null;
        } else {
            cache = info.getIps();
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDomainServerIpList(domain, listener);
            }
        });
        return cache;
    }

    /**
     * Order of attempts: bypass list goes straight to local DNS, then the cache, then a remote
     * request for this one domain, and finally local DNS when all of those give no addresses.
     */
    private List<String> getDomainServerIpList(String domain, SingleHttpDnsListener listener) {
        final String tempDomain = modifyDomain(domain);
        // Bypass-listed domains never touch the HTTP DNS cache or service.
        if (DNSConfig.isDomainInWhiteList(domain)) {
            DNSLog.i(">>>>>>>>>> domain " + tempDomain + " is in DomainInWhiteList");
            return LocalDNSUtil.getLocalDomainIp(tempDomain);
        }
        List<String> ips = getIpFromCache(tempDomain);
        if (ips == null || ips.size() == 0) {
            DNSLog.i(">>>>>>>>>> domain : " + domain + " has no cache");
            List<String> domainList = new ArrayList<>();
            domainList.add(tempDomain);
            // Goes through the multi-domain path, so any cached domains reported as advent are
            // refreshed in the same request.
            List<DomainInfo> domainInfoList = getMultDomainIpList(domainList, null);
            if (domainInfoList != null && domainInfoList.size() > 0) {
                DomainInfo domainInfo = domainInfoList.get(0);
                if (domainInfo != null) {
                    ips = domainInfo.getIps();
                }
            }
        }
        // Also covers a remote result that parsed to an empty address list.
        if (ips == null || ips.size() == 0) {
            DNSLog.e(">>>>>>>>>> domain : " + domain + " request failed !");
            ips = LocalDNSUtil.getLocalDomainIp(tempDomain);
        }
        // The listener may receive null or an empty list when every source failed.
        if (listener != null) {
            listener.onIpsParsed(ips);
        }
        return ips;
    }

    /**
     * (同步)从httpDns 获取多域名的IP DomainInfo列表
     *
     * @param domains 请求IPs的域名列表
     * @return IPs, 域名列表为空时返回`null`
     */
    public List<DomainInfo> getMultIpsWithSync(List<String> domains) {
        return getMultDomainIpList(domains, null);
    }

    /**
     * (异步)从Http dns 获取多域名的IP DomainInfo列表，不会阻塞当前线程。
     *
     * @param domains  请求ip的域名列表
     * @param listener {@link MultHttpDnsListener} 请求回调
     * @return 当前缓存IPs，域名列表为空返回`null`，无缓存返回空list
     */
    public List<DomainInfo> getMultIpsWithAsync(final List<String> domains, final MultHttpDnsListener listener) {
        if (domains == null || domains.size() == 0) {
            return null;
        }
        int size = domains.size();
        final List<DomainInfo> infoList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String tempDomain = modifyDomain(domains.get(i));
            // Only cached entries are collected, so the returned list can be shorter than domains
            // and is empty when nothing is cached.
            DomainInfo info = DNSConfig.getDomainInfoFromCache(tempDomain);
            if (info != null) {
                infoList.add(info);
            }
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getMultDomainIpList(domains, listener);
            }
        });
        return infoList;
    }

    /**
     * Builds the result in this order: bypass-listed and cached domains in input order, then the
     * fetched or locally resolved misses in input order. For [a, b, c] with only b cached, the
     * result is [b, a, c].
     */
    private List<DomainInfo> getMultDomainIpList(List<String> domains, MultHttpDnsListener listener) {
        if (domains == null || domains.size() == 0) {
            return null;
        }
        List<DomainInfo> infoList = new ArrayList<>();
        List<String> needRefreshList = new ArrayList<>();
        DomainInfo info;
        int size = domains.size();
        String domain;
        for (int i = 0; i < size; i++) {
            domain = domains.get(i);
            // 若域名在白名单中,直接请求本地Dns
            if (DNSConfig.isDomainInWhiteList(domain)) {
                info = new DomainInfo();
                info.setHost(domain);
                info.setIps(LocalDNSUtil.getLocalDomainIp(domain));
                infoList.add(info);
                continue;
            }
            String tempDomain = modifyDomain(domain);
            // A cached entry is used as is here; only misses are added to the request list.
            info = DNSConfig.getDomainInfoFromCache(tempDomain);
            if (info == null) {
                needRefreshList.add(tempDomain);
            } else {
                infoList.add(info);
            }
        }
        // Cached domains for the current network flagged as advent are added to the request so
        // they refresh together; their results reach the cache but not the returned list.
        List<String> adventDomainList = getAdventDomain();
        List<String> totalRequestList = new ArrayList<>(needRefreshList);
        if (adventDomainList != null && adventDomainList.size() > 0) {
            totalRequestList.addAll(adventDomainList);
        }
        // With nothing missing and nothing advent, the list is empty and handlerMultiHttpDNS
        // returns null without sending a request.
        List<DomainInfo> requestDomainList = handlerMultiHttpDNS(totalRequestList);
        int requestSize = 0;
        if (requestDomainList != null) {
            requestSize = requestDomainList.size();
        }
        // Indexed by the host reported in the response, so a result is matched only when that host
        // equals the stripped name requested.
        Map<String, DomainInfo> finishedDomainInfo = new HashMap<>();
        if (requestSize > 0) {
            for (int i = 0; i < requestSize; i++) {
                DomainInfo domainInfo = requestDomainList.get(i);
                if (domainInfo == null || TextUtils.isEmpty(domainInfo.getHost())) {
                    continue;
                }
                finishedDomainInfo.put(domainInfo.getHost(), domainInfo);
            }
        }
        int needSize = needRefreshList.size();
        if (needSize > 0) {
            for (int i = 0; i < needSize; i++) {
                String refreshDomain = needRefreshList.get(i);
                DomainInfo domainInfo = finishedDomainInfo.get(refreshDomain);
                // A domain the service did not answer is resolved by local DNS; that result is
                // returned but not cached.
                if (domainInfo == null) {
                    domainInfo = new DomainInfo();
                    domainInfo.setHost(refreshDomain);
                    List<String> ips = LocalDNSUtil.getLocalDomainIp(refreshDomain);
                    domainInfo.setIps(ips);
                }
                infoList.add(domainInfo);
            }
        }
        if (listener != null) {
            listener.onIpsParsed(infoList);
        }
        return infoList;
    }

    /**
     * Runs the hot-name warm-up on ThreadPool so init does not wait for the network.
     */
    private void preLoadDomain() {
        final List<String> domains = options.getHotNameList();
        if (domains != null) {
            DNSLog.i("preLoadDomain hotNameList :  " + domains.toString());
            final int size = domains.size();
            if (size > 0) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        // 当需要更新热点域名缓存
                        if (options.isRefreshHotDomainCache()) {
                            refreshPreLoadDomainList(size, domains);
                        } else {
                            getPreLoadDomainListFromCache(size, domains);
                        }
                    }
                });
            }
        }
    }

    private void refreshPreLoadDomainList(int size, List<String> domains) {
        List<String> needRefreshList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String domain = domains.get(i);
            if (DNSConfig.isDomainInWhiteList(domain)) {
                continue;
            }
            needRefreshList.add(domain);
        }
        DNSLog.i("getPreLoadDomainListFromCache : " + needRefreshList.toString());
        // The return value is not needed because handlerMultiHttpDNS stores each parsed result in
        // both cache levels.
        handlerMultiHttpDNS(needRefreshList);
    }

    /**
     * Cache lookups use each hot name as given; scheme stripping happens only when
     * handlerMultiHttpDNS builds the query.
     */
    private void getPreLoadDomainListFromCache(int size, List<String> domains) {
        if (domains == null || domains.size() == 0) {
            return;
        }
        List<String> needRefreshList = new ArrayList<>(size);
        // 去cache中找
        for (int i = 0; i < size; i++) {
            String domain = domains.get(i);
            if (DNSConfig.isDomainInWhiteList(domain)) {
                continue;
            }
            DomainInfo info = DNSConfig.getDomainInfoFromCache(domain);
            if (info == null || info.isCacheExpires()) {
                needRefreshList.add(domain);
            }
        }
        DNSLog.i("getPreLoadDomainListFromCache : " + needRefreshList.toString());
        handlerMultiHttpDNS(needRefreshList);
    }

    // if cache do not exist return null.
    private List<String> getIpFromCache(final String domain) {
        // Returns null for a missing entry or one with no addresses, so callers treat both as a
        // miss.
        DomainInfo info = DNSConfig.getDomainInfoFromCache(domain);
        if (info == null || info.getIps() == null || info.getIps().size() == 0) {
            return null;
        }
        boolean isExpires = info.isCacheExpires();
        DNSLog.i("getIpFromCache isExpires : " + isExpires);
        // Expired entries are either served stale with a background refresh (lazy load) or
        // reported as a miss so the caller fetches synchronously.
        if (isExpires) {
            boolean isUseLazyLoad = options.isUseLazyLoad();
            if (isUseLazyLoad) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> domainList = new ArrayList<>();
                        domainList.add(domain);
                        // getMultDomainIpList sends a request for this domain only if its own
                        // cache lookup misses or the entry is flagged advent.
                        getMultDomainIpList(domainList, null);
                    }
                });
                return info.getIps();
            } else {
                return null;
            }
        }
        return info.getIps();
    }

    /**
     * 根据IP查询域名
     *
     * @param ip ip地址
     * @return 域名列表
     */
    public Set<String> getDomainFromIp(String ip) {
        // Scans only the cache of the current network type, checking every entry, and returns an
        // empty set when that cache is absent or empty.
        String netType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> currentCache = DNSConfig.getCacheMap(netType);
        Set<String> domains = new HashSet<>(LIST_INIT_COUNT);
        if (currentCache == null || currentCache.size() == 0) {
            return domains;
        }
        for (String key : currentCache.keySet()) {
            DomainInfo domainInfo = currentCache.get(key);
            if (domainInfo == null) {
                continue;
            }
            if (domainInfo.contains(ip)) {
                domains.add(domainInfo.getHost());
            }
        }
        return domains;
    }

    /* ************************************************************* */
    /*                       Http - Processor                      */
    /* ************************************************************* */



    private List<DomainInfo> handlerMultiHttpDNS(List<String> domains) {
        // Falls back to HTTP when HTTPS gives no response or a response that parsed to no entries.
        List<DomainInfo> list = handlerMultiHttpDNS(domains, true);
        // HTTPS请求无结果时回退到HTTP
        if (list == null || list.size() == 0) {
            list = handlerMultiHttpDNS(domains, false);
        }
        return list;
    }

    /**
     * Null or empty input returns null before any request is built.
     */
    private List<DomainInfo> handlerMultiHttpDNS(List<String> domains, boolean isUseHttpsRequest) {
        if (domains == null || domains.size() < 1)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < domains.size(); i++) {
            String domain = modifyDomain(domains.get(i));
            sb.append(domain);
            sb.append(",");
        }
        String totalDomain = sb.toString();
        if (TextUtils.isEmpty(totalDomain)) {
            return null;
        }
        totalDomain = totalDomain.substring(0, totalDomain.length() - 1);
        // The built URL has no scheme; it is logged and then prefixed with the scheme for this
        // attempt.
        String url = getDnsRequestUrl(totalDomain, false, options.isOpenScope(), isUseHttpsRequest);
        DNSLog.i("handlerMultiHttpDNS url : " + url);
        if (isUseHttpsRequest) {
            url = HTTPS + url;
        } else {
            url = HTTP + url;
        }
        // Domain resolution goes through RequestManager, while the server list is fetched with
        // HttpUtil directly.
        NAHttpEntity httpResponse = RequestManager.getInstance().executeRequest(url, getDNSResolveRequestHeader(), listener);
        List<DomainInfo> domainInfoList = null;
        if (httpResponse != null) {
            String response = httpResponse.getResponse();
            domainInfoList = DomainInfo.parseDomainInfoList(response);
            Map<String, List<String>> hostInfoList = new HashMap<>(LIST_INIT_COUNT);
            if (domainInfoList != null && domainInfoList.size() > 0) {
                for (DomainInfo domainInfo : domainInfoList) {
                    if (domainInfo == null) {
                        continue;
                    }
                    // 需要合并本地DNS解析结果
                    if (options.isDomainNeedMergeLocalDNS(domainInfo.getHost())) {
                        domainInfo.mergeLocalDNSResult();
                    }
                    // Each entry is cached before the status listener hears about the request.
                    setDomainCache(domainInfo);
                    hostInfoList.put(domainInfo.getHost(), domainInfo.getIps());
                }
            }
            // Reads the field once so a concurrent removeRequestStatusListener cannot null it
            // between the check and the call.
            RequestStatusListener listener = this.listener;
            if (listener != null) {
                // Reported whenever a response object exists, even if parsing produced nothing, in
                // which case hostInfoList is empty.
                listener.requestSuccess(url, domains.toString(), httpResponse.getResponseCode(), response, hostInfoList);
            }
        }
        // Null when no response was received, which makes the no-argument overload try HTTP.
        return domainInfoList;
    }

    /**
     * Moves the server-list fetch off the calling thread, since refreshServerList runs inside
     * init.
     */
    private void handlerServerListRequest() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                serverListRequest();
            }
        });
    }

    /**
     * 请求HTTPDNS服务端地址列表
     */
    private void serverListRequest() {
        // Tries HTTPS first and repeats over HTTP only when the HTTPS reply could not be parsed
        // into an address list.
        String url = getDnsServerListUrl(true);
        NAHttpEntity httpResponse = HttpUtil.httpRequestWithGet(url, getGenericDnsRequestHeader(), listener);
        List<ServerAddress> addresses = ServerAddress.parseServerAddressList(context, httpResponse);
        // A new session ID, the MD5 of the device pseudo-ID joined with the current time in
        // milliseconds, is set in memory after each attempt whatever its outcome; it is stored on
        // disk only through setServerListCache.
        mSessionID = MD5Util.getMD5(NAPhoneUtil.getUniquePsuedoID() + System.currentTimeMillis());
        // HTTPS请求失败时使用HTTP重试
        if (addresses == null) {
            url = getDnsServerListUrl(false);
            httpResponse = HttpUtil.httpRequestWithGet(url, getGenericDnsRequestHeader(), listener);
            addresses = ServerAddress.parseServerAddressList(context, httpResponse);
            mSessionID = MD5Util.getMD5(NAPhoneUtil.getUniquePsuedoID() + System.currentTimeMillis());
        }
        // A null list changes nothing stored, so the refresh time stays old and the next
        // refreshServerList check requests again.
        setServerListCache(addresses);
    }

    /* ************************************************************* */
    /*                        ServerAddresses                      */
    /* ************************************************************* */

    /**
     * 刷新地址
     */
    private void refreshServerList() {
        // 从xml文件读取上次更新时间
        long lastRefreshTime = SharedPreferencesHelper.getLong(context, "wangguanbu_service_config_sp",
                "server_refresh_time", -1L);
        // -1 means no refresh was ever recorded; otherwise a refresh is due after
        // REFRESH_TIME_GAP, 21,600,000 ms, e.g. a 7-hour-old time gives 25,200,000 > 21,600,000
        // and triggers a request.
        if (lastRefreshTime == -1) {
            handlerServerListRequest();
        } else {
            long now = System.currentTimeMillis();
            if (now - lastRefreshTime > REFRESH_TIME_GAP) {
                handlerServerListRequest();
            }
        }
    }

    /**
     * 加载地址
     */
    private void loadServerAddress() {
        // 从xml文件读取上次更新时间
        long lastRefreshTime = SharedPreferencesHelper.getLong(context, "wangguanbu_service_config_sp",
                "server_refresh_time", -1L);
        // Without a recorded refresh nothing is loaded, and refreshServerList, called later in
        // init, fetches the list.
        if (lastRefreshTime == -1) {
            return;
        }
        long now = System.currentTimeMillis();
        // 若在刷新范围内
        if (now - lastRefreshTime < REFRESH_TIME_GAP) {
            List<ServerAddress> addresses = DNSCacheHelper.getInstance().queryServerData();
            DNSConfig.refreshServerAddresses(addresses);
        }
    }

    /**
     * Builds scheme + endpoint from DNSConfig + SERVER_LIST_PATH, plus the version query when one
     * is stored.
     */
    private String getDnsServerListUrl(boolean isUseHttps) {
        String url;
        if (isUseHttps) {
            url = HTTPS;
        } else {
            url = HTTP;
        }
        url = url + DNSConfig.getRequestUrl(isUseHttps) + SERVER_LIST_PATH;
        // 从xml文件读取服务端列表版本
        long version = SharedPreferencesHelper.getLong(context, "wangguanbu_service_config_sp", "updated_at",
                -1L);
        // -1 means no version was ever saved, so the query is left off.
        if (version != -1) {
            url = url + VERSION + version;
        }
        return url;
    }

    /**
     * Returns endpoint plus path and query without a scheme; the caller adds it.
     */
    private String getDnsRequestUrl(String domain, boolean isFree, boolean isOpenScope, boolean isUseHttps) {
        StringBuilder sb = new StringBuilder();
        sb.append(DNSConfig.getRequestUrl(isUseHttps));
        sb.append(D_DOMAIN).append(domain);
        if (isFree) {
            sb.append(FREE);
        }
        if (isOpenScope) {
            sb.append(SCOPE);
        }
        return sb.toString();
    }

    /**
     * Headers shared by both request kinds, with a fixed Host value regardless of which endpoint
     * DNSConfig supplied.
     */
    private Map<String, String> getGenericDnsRequestHeader() {
        Map<String, String> header = new HashMap<>();
        header.put(X_SDK_VERSION, SDK_VERSION);
        header.put(X_OS_TYPE, X_OS_TYPE_VALUE);
        header.put("Host", "httpdns.n.netease.com");
        return header;
    }

    /**
     * Adds the session header to the shared ones; only domain resolution requests carry it.
     */
    private Map<String, String> getDNSResolveRequestHeader() {
        Map<String, String> header = getGenericDnsRequestHeader();
        String session;
        if (TextUtils.isEmpty(mSessionID)) {
            session = SESSION_ERROR;
        } else {
            session = mSessionID;
        }
        header.put(X_SESSION_ID, session);
        return header;
    }

    /**
     * Entries without a host are skipped so neither cache level gets a null or empty key.
     */
    private void setDomainCache(DomainInfo domainInfo) {
        if (domainInfo == null || TextUtils.isEmpty(domainInfo.getHost())) {
            return;
        }
        DomainInfo cacheInfo = new DomainInfo(domainInfo);
        DNSConfig.addDomainCache(cacheInfo.getHost(), cacheInfo);
        // The disk copy is written only once init has set context; the memory copy is always
        // updated.
        if (null != context) {
            DNSCacheHelper.getInstance().addDomainInfo(cacheInfo.getHost(), cacheInfo);
        }
    }

    /**
     * A null list leaves the refresh time, memory list and disk copies untouched.
     */
    private void setServerListCache(List<ServerAddress> list) {
        if (list != null) {
            // 将获取当前时间写入sp，设置数据更新
            SharedPreferencesHelper.saveLong(context, "wangguanbu_service_config_sp",
                    "server_refresh_time", System.currentTimeMillis());
            DNSConfig.refreshServerAddresses(list);
            if (null != context) {
                DNSCacheHelper.getInstance().saveServerData(list);
                // The session ID is persisted together with the list so init can restore both.
                DNSCacheHelper.getInstance().saveSessionID(mSessionID);
            }
        }
    }

    /**
     * Returns null when the current network has no cache, otherwise the hosts whose entries report
     * isCacheAdvent, possibly none.
     */
    private List<String> getAdventDomain() {
        String netType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> currentCache = DNSConfig.getCacheMap(netType);
        if (currentCache == null || currentCache.size() == 0) {
            return null;
        }
        List<String> adventDomain = new ArrayList<>(currentCache.size());
        for (String key : currentCache.keySet()) {
            DomainInfo domainInfo = currentCache.get(key);
            if (domainInfo == null) {
                continue;
            }
            if (domainInfo.isCacheAdvent()) {
                adventDomain.add(domainInfo.getHost());
            }
        }
        return adventDomain;
    }

    /* ************************************************************* */
    /*                              Mix                            */
    /* ************************************************************* */

    /**
     * 网络环境改变触发的操作
     */
    public void updateCached() {
        // Acts only when the network type is non-empty and differs from the last one recorded.
        String networkType = NetworkUtil.getNetworkType();
        if (!TextUtils.isEmpty(networkType) && !networkType.equals(preNetworkType)) {
            // The first change seen only records a baseline, since init has already loaded data
            // for the starting network.
            if (isFirstStart) {
                isFirstStart = false;
                preNetworkType = networkType;
                return;
            }
            DNSLog.i("networkType : " + networkType + "  preNetworkType : " + preNetworkType);
            // 更新需要更新的域名
            final List<String> domainList = DNSConfig.updateWhenNetworkChange(networkType, preNetworkType, options);
            // Both steps run in order on one task, so domain requests go out after the endpoint
            // list request has finished.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // 更新HTTPDNS服务器列表
                    serverListRequest();
                    // 重新解析网络切换时需要更新的域名
                    handlerMultiHttpDNS(domainList);
                }
            });
            // Recorded at once, before the background task completes, so a repeat call with the
            // same type does nothing.
            preNetworkType = networkType;
        }
    }

    /**
     * 去掉Host里面包含的HTTP头，防止用户携带HTTP头，如果有则去掉
     *
     * @param domain 需要修正的域名
     * @return 去除HTTP修正后的域名
     */
    private String modifyDomain(String domain) {
        // Null or empty input yields null, which callers pass on to cache lookups and request
        // lists.
        if (TextUtils.isEmpty(domain))
            return null;
        if (domain.contains(HTTP)) {
            domain = domain.replace(HTTP, "");
        }
        if (domain.contains(HTTPS)) {
            domain = domain.replace(HTTPS, "");
        }
        return domain;
    }


}
