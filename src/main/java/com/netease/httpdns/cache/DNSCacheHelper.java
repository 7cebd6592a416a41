/*
 * Persists DNS lookup results, the server address list and a session id in SharedPreferences
 * through SharedPreferencesHelper, which encrypts each stored string. Domain results live in one
 * store whose keys are network types and whose values are JSON objects mapping a domain to its
 * DomainInfo text; server addresses and the session id live in two other stores. The single
 * instance from getInstance must receive init before use, because each method is a no-op or
 * returns null or an empty string while no context is held. Domain-store methods hold synLock
 * around their read, change and write, while most server and session methods synchronize on the
 * instance instead.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DNSCacheHelper {

    /**
     * Double-checked locking relies on this field being volatile, so another thread never sees a
     * partly built instance.
     */
    private static volatile DNSCacheHelper instance;
    /**
     * Application context set by init; it stays null until then, which makes every method below
     * return early.
     */
    private Context mContext;
    public static final String SESSION_KEY = "session_id";
    public static final String SERVICE_CONFIG_SP_NAME = "wangguanbu_service_config_sp";
    private static final String DOMAIN_SP_NAME = "wangguanbu_domain_sp";
    private static final String SERVICE_SP_NAME = "wangguanbu_service_sp";

    private DNSCacheHelper() {
    }

    public static DNSCacheHelper getInstance() {
        if (instance == null) {
            // Locks synLock, the same monitor the domain-store methods use; as a static field it
            // is initialized with the class, so it exists before the first call.
            synchronized (synLock) {
                if (instance == null) {
                    instance = new DNSCacheHelper();
                }
            }
        }
        return instance;
    }

    private static final byte[] synLock = new byte[1];

    /**
     * Keeps the application context rather than the given one, so the singleton does not hold on
     * to an activity; a null argument leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 将域名使用的结果写入缓存
     *
     * @param domainInfo 域名使用结果
     */
    public void addDomainInfo(String domain, DomainInfo domainInfo) {
        if (mContext == null || domainInfo == null || TextUtils.isEmpty(domain)) {
            return;
        }
        // The whole read, change and write runs under synLock, so two concurrent calls cannot each
        // load the old JSON and then overwrite each other's entry.
        synchronized (synLock) {
            // Results are grouped by the current network type, so a result added on one network is
            // written only into that network's JSON object.
            String netType = NetworkUtil.getNetworkType();
            String json = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, netType);
            JSONObject jsonObject = null;
            if (TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject();
            } else {
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A stored value that no longer parses leaves jsonObject null, so the call returns
            // without writing and the unreadable value stays in place.
            if (jsonObject == null) {
                return;
            }
            String domainCache = jsonObject.optString(domain);
            if (!TextUtils.isEmpty(domainCache)) {
                jsonObject.remove(domain);
            }
            try {
                jsonObject.put(domain, domainInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The whole object is stored back under the network key and is encrypted by saveString
            // on the way in.
            SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, netType, jsonObject.toString());
        }
    }

    /**
     * 取出所有域名使用的结果
     */
    public Map<String, Map<String, DomainInfo>> queryAllDomainInfo() {
        // Returns null when not initialized or when the store is empty, but returns an empty map
        // when every stored value is blank or unparseable.
        if (mContext == null) {
            return null;
        }
        Map<String, Map<String, DomainInfo>> cache = new HashMap<>();
        synchronized (synLock) {
            Map<String, String> dnsMap = SharedPreferencesHelper.queryAll(mContext, DOMAIN_SP_NAME);
            if (dnsMap == null || dnsMap.size() == 0) {
                return null;
            }
            Iterator<Map.Entry<String, String>> entries = dnsMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                if (entry != null) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    Map<String, DomainInfo> dns = new ConcurrentHashMap<>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject == null) {
                        continue;
                    }
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String domain = iterator.next();
                        String domainCache = jsonObject.optString(domain);
                        // Entries whose cache text fails to parse are dropped, and the inner map
                        // is keyed by getHost() of each parsed DomainInfo rather than by the JSON
                        // key it was stored under.
                        DomainInfo domainInfo = DomainInfo.getDomainFromCache(domainCache);
                        if (domainInfo != null) {
                            dns.put(domainInfo.getHost(), domainInfo);
                        }
                    }
                    // The outer key is the network type, which is the same layout that
                    // DNSConfig.setDomainInfoCache accepts.
                    cache.put(key, dns);
                }
            }
        }
        return cache;
    }

    /**
     * 删除一个域名的使用的结果
     *
     * @param domain 域名
     */
    public void deleteDomainInfo(String domain) {
        if (TextUtils.isEmpty(domain) || mContext == null) return;
        synchronized (synLock) {
            // Only the current network type's object is changed; the same domain cached under
            // other network types stays.
            String netType = NetworkUtil.getNetworkType();
            String json = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, netType);
            // If nothing is stored for this network, or the stored data does not parse, the call
            // ends without writing.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            jsonObject.remove(domain);
            SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, netType, jsonObject.toString());
        }
    }

    /**
     * 清除IP缓存
     */
    public synchronized void clearIpCache() {
        if (mContext != null) {
            // Takes both the instance monitor and synLock, so it also waits for domain-store
            // writers that hold only synLock.
            synchronized (synLock) {
                SharedPreferencesHelper.clearAll(mContext, DOMAIN_SP_NAME);
            }
        }
    }

    /**
     * 保存服务器地址列表
     *
     * @param addresses 要保存的服务器地址列表
     */
    public synchronized void saveServerData(List<ServerAddress> addresses) {
        if (mContext != null) {
            // Entries are added by URL without clearing the store first, so addresses missing from
            // the new list stay stored until clearServerCache runs.
            SharedPreferencesHelper.saveServerList(mContext, SERVICE_SP_NAME, addresses);
        }
    }

    /**
     * 取出服务器地址列表
     */
    public List<ServerAddress> queryServerData() {
        if (mContext == null) {
            return null;
        }
        // Each value is one decrypted ServerAddress JSON string keyed by its URL; the result
        // follows the iteration order of the map from queryAll, not the order the addresses were
        // saved in.
        Map<String, String> serverList = SharedPreferencesHelper.queryAll(mContext, SERVICE_SP_NAME);
        if (serverList == null || serverList.size() == 0) {
            return null;
        }
        List<ServerAddress> serverAddresses = new ArrayList<>();
        Iterator<Map.Entry<String, String>> entries = serverList.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            if (entry != null) {
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    ServerAddress address = ServerAddress.getServerFromJson(value);
                    if (address != null) {
                        serverAddresses.add(address);
                    }
                }
            }
        }
        // Returns null when not initialized or when nothing is stored, but returns an empty list
        // when every value fails to parse.
        return serverAddresses;
    }

    /**
     * 清除缓存(服务器地址和session)
     */
    public synchronized void clearServerCache() {
        if (mContext != null) {
            SharedPreferencesHelper.clearAll(mContext, SERVICE_SP_NAME);
            // Clearing this store also removes the saved session id.
            SharedPreferencesHelper.clearAll(mContext, SERVICE_CONFIG_SP_NAME);
        }
    }

    /**
     * 取出当前的SessionID
     */
    public synchronized String querySessionID() {
        if (mContext != null) {
            // Returns an empty string both when no session was saved and when the helper is not
            // initialized.
            return SharedPreferencesHelper.getString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY, "");
        }
        return "";
    }

    /**
     * 存储SessionID
     */
    public synchronized void saveSessionID(String sessionID) {
        if (mContext != null) {
            SharedPreferencesHelper.saveString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY, sessionID);
        }
    }

}
