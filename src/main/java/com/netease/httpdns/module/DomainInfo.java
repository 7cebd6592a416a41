/*
 * Holds one host's resolved IP list together with its TTL and the time it was fetched, and
 * converts it to and from JSON. Server responses go through getDataJsonObj to the "data" object,
 * whose per-host entries are handed to parse. parse keeps the non-empty IPs and orders them with
 * SortManager.sort. toString writes a flat cache string that getDomainFromCache feeds back through
 * parse before restoring the saved refresh time. isCacheExpires and isCacheAdvent measure
 * refreshTime plus the effective TTL, in seconds, against the clock, using the user-defined TTL
 * from the service options.
 */
package com.netease.httpdns.module;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.score.SortManager;
import com.netease.httpdns.util.LocalDNSUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainInfo {

    private static final String DOMAIN = "domain";

    private static final String REFRESH_TIME = "refreshTime";

    private static final String IP = "ip";

    private static final String TTL = "ttl";

    private static final String DATA = "data";

    private String host;

    private List<String> ips;

    private long refreshTime;//更新ip列表的时间

    private long ttl;//解析ip的过期时间

    public DomainInfo() {
    }

    /**
     * Scalars are copied directly. The list is copied only when it is non-empty, so an empty
     * source list leaves ips null here.
     */
    public DomainInfo(DomainInfo copy) {
        if (copy != null) {
            this.host = copy.host;
            this.ttl = copy.ttl;
            this.refreshTime = copy.refreshTime;
            // 必须进行深度拷贝，防止ips被修改
            if (copy.ips != null && copy.ips.size() > 0) {
                this.ips = new ArrayList<>(copy.ips);
            }
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    /**
     * Appends local resolver results that are not already present, keeping existing entries first.
     * It does nothing when host is empty or the local lookup returns nothing.
     */
    public void mergeLocalDNSResult() {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        List<String> localDomainIps = LocalDNSUtil.getLocalDomainIp(host);
        if (localDomainIps != null && localDomainIps.size() != 0) {
            if (this.ips == null) {
                // Wraps the result in a new list, so later appends do not touch the list
                // LocalDNSUtil returned.
                this.ips = new ArrayList<>(localDomainIps);
            }else {
                for (String ip : localDomainIps) {
                    if (!this.contains(ip)) {
                        this.ips.add(ip);
                    }
                }
            }
        }
    }

    /**
     * A user TTL of -1 means never expired. A positive one overrides the record's ttl, and zero or
     * other negatives fall back to it. Example: refreshTime 1,000,000 ms and ttl 60 give true once
     * currTime reaches 1,060,000. A ttl of -1 left by parse makes the limit refreshTime - 1000,
     * which has already passed.
     */
    public boolean isCacheExpires() {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        long userDefinedTll = options.getUserDefinedTTL();
        if (userDefinedTll == -1) {
            return false;
        }

        long currTime = System.currentTimeMillis();

        long tempTll;
        if (userDefinedTll > 0) {
            tempTll = userDefinedTll;
        } else {
            tempTll = this.ttl;
        }

        DNSLog.i("isCacheExpires  userDefinedTll : " + userDefinedTll + " ,ttl: " + this.ttl + ", refreshTime : " + refreshTime + " , currentTime : " + currTime);
        return refreshTime + tempTll * 1000 <= currTime;
    }

    public boolean isCacheAdvent() {
        DnsOptions options = HttpDnsService.getInstance().getOptions();

        long userDefinedTll = options.getUserDefinedTTL();
        if (userDefinedTll == -1) {
            return false;
        }

        long currTime = System.currentTimeMillis();
        long tempTll;
        if (userDefinedTll > 0) {
            tempTll = userDefinedTll;
        } else {
            tempTll = this.ttl;
        }
        // Same TTL choice as isCacheExpires, but it fires at 75% of the lifetime, computed in
        // double. Example: ttl 60 with refreshTime 1,000,000 gives true from currTime 1,045,000.
        return !(refreshTime + tempTll * 1000 * 0.75 > currTime);
    }

    public boolean contains(String remoteIp) {
        // A null or empty list reports false for any IP.
        if (this.ips == null || this.ips.size() == 0) {
            return false;
        } else {
            return this.ips.contains(remoteIp);
        }
    }

    /**
     * Yields null for an empty string, unparseable JSON, or a missing or non-object "data" member.
     */
    private static JSONObject getDataJsonObj(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject dataJsonObj;
        try {
            JSONObject jsonObject = new JSONObject(response);
            dataJsonObj = jsonObject.optJSONObject(DATA);
        } catch (JSONException e) {
            return null;
        }

        return dataJsonObj;
    }

    /**
     * Each key under "data" is taken as a host name. Non-object entries and entries without usable
     * IPs are skipped, so the result can be an empty list. It is null only when the response is
     * empty or has no "data".
     */
    public static List<DomainInfo> parseDomainInfoList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        List<DomainInfo> domains = new ArrayList<>();

        JSONObject dataJsonObj = getDataJsonObj(response);

        if (dataJsonObj == null) {
            return null;
        }

        Iterator<String> iterator = dataJsonObj.keys();
        while (iterator.hasNext()) {
            String host = iterator.next();
            JSONObject domainJson = dataJsonObj.optJSONObject(host);
            if (domainJson != null) {
                DomainInfo domainInfo = parse(domainJson, host);
                if (domainInfo != null) {
                    domains.add(domainInfo);
                }
            }
        }

        return domains;
    }

    private static DomainInfo parse(JSONObject infoJson, String host) {
        if (infoJson == null) {
            return null;
        }

        // ttl defaults to -1 when absent, which the expiry checks treat as already stale.
        long ttl = infoJson.optLong(TTL, -1);
        JSONArray ips = infoJson.optJSONArray(IP);

        // A missing or empty "ip" array yields null. An array holding only empty strings still
        // yields a record, with an empty IP list.
        if (ips == null || ips.length() == 0) {
            return null;
        }

        DomainInfo domain = new DomainInfo();
        // Stamps the current time; getDomainFromCache then restores any refreshTime saved in the
        // cache string.
        domain.setRefreshTime(System.currentTimeMillis());
        domain.setHost(host);
        List<String> finalIps = new ArrayList<>();
        domain.setTtl(ttl);
        for (int j = 0, length = ips.length(); j < length; j++) {
            String ip = ips.optString(j);
            if (!TextUtils.isEmpty(ip)) {
                finalIps.add(ip);
            }
        }

        List<String> sortIps = SortManager.sort(finalIps);

        // Falls back to the unsorted list when sorting returns null or nothing.
        if (sortIps == null || sortIps.isEmpty()) {
            domain.setIps(finalIps);
        } else {
            domain.setIps(sortIps);
        }

        return domain;
    }

    /**
     * Reads only the entry keyed by this host and ignores other hosts in the response.
     */
    public static DomainInfo parseDomainInfo(String host, String response) {
        JSONObject dataJsonObj = getDataJsonObj(response);

        if (dataJsonObj == null) {
            return null;
        }

        JSONObject infoJson = dataJsonObj.optJSONObject(host);
        if (infoJson == null) {
            return null;
        }

        return parse(infoJson, host);
    }

    /**
     * Expects the flat object written by toString, whose "ip" and "ttl" keys parse reads directly.
     * The host comes from "domain" and is "" if that key is absent.
     */
    public static DomainInfo getDomainFromCache(String cacheStr) {
        if (TextUtils.isEmpty(cacheStr)) {
            return null;
        }

        JSONObject infoJson = null;
        try {
            infoJson = new JSONObject(cacheStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (infoJson == null) {
            return null;
        }

        String host = infoJson.optString(DOMAIN);
        DomainInfo domain = parse(infoJson, host);
        // Only strings that carry "refreshTime" get it restored, so expiry counts from the
        // original fetch. Other strings keep the time parse stamped.
        if (domain != null && infoJson.has(REFRESH_TIME)) {
            domain.setRefreshTime(infoJson.optLong(REFRESH_TIME, domain.getRefreshTime()));
        }
        return domain;
    }

    @Override
    public String toString() {
        // Records without IPs serialize to "", which getDomainFromCache turns back into null.
        if (null == this.ips || this.ips.size() == 0) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray(this.ips);
        try {
            jsonObject.put(DOMAIN, this.host);
            jsonObject.put(REFRESH_TIME, this.refreshTime);
            jsonObject.put(TTL, this.ttl);
            jsonObject.put(IP, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
