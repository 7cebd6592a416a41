/*
 * Singleton IHttpDns that starts the HttpDnsService SDK once and answers queries through it. The
 * private constructor sets SDK debug logging from the build type, plugs in this module's HTTP
 * request helper and preferences store, passes in the hosts to preload and the hosts to merge with
 * local DNS, then registers a status listener that reports the first few successes and failures as
 * dev statistics. Configuration getters and lookup() read the DNS config held by NetworkFacade,
 * while the IP queries and the IP-to-host check go to HttpDnsService.
 */
package com.netease.cloudmusic.network.dns;

import android.content.SharedPreferences;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.httpcomponent.request.NocHttpDnsRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.PreferenceUtils;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.util.NetworkUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;

public class NocHttpDns implements IHttpDns {
    private static NocHttpDns sInstance = null;
    /**
     * Cap on statistic reports per outcome: logSuccess and logFail count up to it, so at most two
     * successes and two failures are reported for the life of the singleton.
     */
    private static final int LOG_TIME = 2;
    private int logSuccess = 0;
    private int logFail = 0;

    /**
     * Synchronized so concurrent first calls create the instance, and so initialise the SDK, only
     * once.
     */
    public static synchronized NocHttpDns getInstance() {
        if (sInstance == null) {
            sInstance = new NocHttpDns();
        }
        return sInstance;
    }

    /**
     * Calls preLoadHosts() and getNeedLocalDnsHost(), which read NetworkFacade's config, so that
     * config must be ready before the first getInstance() call.
     */
    private NocHttpDns() {
        DNSLog.setDEBUG(BuildConfig.DEBUG);
        DnsOptions.Builder builder = new DnsOptions.Builder();
        // The SDK's GET queries are routed to NocHttpDnsRequest.
        builder.setHttpRequest(new IHttpRequest() {

            public NAHttpEntity doHttpWithGet(String url, Map<String, String> param) {
                return NocHttpDnsRequest.doHttpWithGet(url, param);
            }
        });
        // Storage the SDK asks for by name is served by PreferenceUtils under that same name.
        builder.setCustomerSharedPreference(new ICustomerSp() {
                    @Override
                    public SharedPreferences getCustomerSP(String name) {
                        HttpLogger.d("CloudMusicDns_getCustomerSP", "sp_name:" + name);
                        return PreferenceUtils.getPreference(name, true);
                    }
                })
                .setHotNameList(preLoadHosts())
                .setUserDefinedTTL(300L)
                .setUseLazyLoad(true)  // 设置延时加载选项
                .withMergeLocalDNS(getNeedLocalDnsHost())   //通过LocalDNS补充HttpDNS
                .build();
        // Init uses the application context from ApplicationWrapper, not one passed in by a
        // caller.
        HttpDnsService.getInstance().init(ApplicationWrapper.getInstance(), builder.build());

        HttpDnsService.getInstance().setRequestStatusListener(new RequestStatusListener() {
            @Override
            public void requestSuccess(String url, String host, int responseCode, String ipList, Map<String, List<String>> hostInfoList) {
                String type = "httpdns_requestSuccess";
                if (BuildConfig.DEBUG) {
                    HttpLogger.d(type, "host:" + host
                            + "\nhostInfoList：" + hostInfoList
                            + "\nresponseCode:" + responseCode
                            + "\nresponse：" + ipList);
                }
                // Once logSuccess reaches LOG_TIME, later successes only reach the debug log.
                if (logSuccess < LOG_TIME) {
                    logSuccess++;
                    IStatistic logManager = ServiceFacade.get(IStatistic.class);
                    logManager.logDevBI("httpdns_success", "url", url == null ? "null" : url, "host", host == null ? "null" : host, "responseCode", responseCode, "hostInfoList", hostInfoList != null ? hostInfoList.toString() : "null");
                }

            }

            @Override
            public void requestFailed(String host, int responseCode, String errorMessage) {
                if (BuildConfig.DEBUG) {
                    HttpLogger.d("httpdns_requestFailed", "host:" + host
                            + "\nresponseCode:" + responseCode
                            + "\nerrorMessage：" + errorMessage);
                }
                if (logFail < LOG_TIME) {
                    logFail++;
                    IStatistic logManager = ServiceFacade.get(IStatistic.class);
                    logManager.logDevBI("httpdns_fail", "responseCode:", responseCode, "errorMessage", errorMessage);
                }
            }
        });

    }

    @Override
    public boolean isThisHostUseHttpDnsIp(String url, String ip) {
        boolean isHttpDns = false;
        // A null url or ip, or a url HttpUrl cannot parse, counts as not resolved by HTTP DNS.
        if (url == null || ip == null) {
            return false;
        }
        Set<String> hostFromDns = HttpDnsService.getInstance().getDomainFromIp(ip);
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        String host = httpUrl.host();
        // True only when the url's host is among the domains the SDK has recorded for this ip; an
        // ip the SDK resolved for hosts A and B matches a url on host B but not one on host C.
        if (hostFromDns != null && !hostFromDns.isEmpty() && hostFromDns.contains(host)) {
            isHttpDns = true;
        }
        if (BuildConfig.DEBUG) {
            HttpLogger.d("CloudMusicDns_ishttpdns", "isHttpDns：" + isHttpDns
                    + "\nhostFromDns：" + hostFromDns
                    + "\nhostFromUrl：" + host
                    + "\nurl: " + url + "\nip: " + ip);
        }
        return isHttpDns;
    }

    @Override
    public boolean isHttpDnsSDKEnable() {
        return NetworkFacade.getInstance().getConfig().getDns().isHttpDnsSDKEnable();
    }

    @Override
    public String getNetworkType() {
        return NetworkUtil.getNetworkType();
    }

    @Override
    public String getNeedLocalDnsHost() {
        return NetworkFacade.getInstance().getConfig().getDns().getNeedLocalDnsHost();
    }

    @Override
    public List<String> getIpByHostSync(String host) {
        // The sync and async variants differ only in which SDK call they make; both log and return
        // the SDK's list unchanged.
        List<String> ips = HttpDnsService.getInstance().getIpListBySync(host);
        HttpLogger.d("CloudMusicDns_by_Sync", "host: " + host + "\n" + "ips: " + ips);
        return ips;
    }

    @Override
    public List<String> getIpByHostAsync(String host) {
        List<String> ips = HttpDnsService.getInstance().getIpListByAsync(host, null);
        HttpLogger.d("CloudMusicDns_by_Async", "host: " + host + "\n" + "ips: " + ips);
        return ips;
    }

    @Override
    public List<String> preLoadHosts() {
        return NetworkFacade.getInstance().getConfig().getDns().preLoadHosts();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Resolution goes through the DNS object in NetworkFacade's config rather than straight to
        // HttpDnsService, so that config decides which addresses OkHttp receives.
        return NetworkFacade.getInstance().getConfig().getDns().lookup(hostname);
    }
}
