/*
 * Wraps SharedPreferences reads and writes for the cache layer, getting each store from
 * SharedPreferenceProxy. String values pass through AESUtil.encrypt on the way in and
 * AESUtil.decrypt on the way out, and this includes the bulk saveServerList and queryAll paths,
 * while long values are stored as they are. Overloads that take no store name use DNS_SP. Every
 * method handles a null context by doing nothing or by returning its default.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.AESUtil;

import java.util.List;
import java.util.Map;

public class SharedPreferencesHelper {

    /**
     * Store name used by the saveString and getString overloads that take no store name.
     */
    private static final String DNS_SP = "na_dns_sp";
    public static final String SERVER_REFRESH_TIME = "server_refresh_time";
    public static final String VERSION = "updated_at";
    public static final long DEFAULT_TIME = -1;

    public static void saveLong(Context context, String spName, String key, long value) {
        if (context != null) {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in the same process already sees the value.
            editor.apply();
        }

    }

    /**
     * Long values are not encrypted, unlike strings; dValue is returned when the key is missing
     * and also when context is null.
     */
    public static long getLong(Context context, String spName, String key, long dValue) {
        if (context != null) {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            return sp.getLong(key, dValue);
        }
        return dValue;
    }

    /**
     * 使用默认的缓存
     */
    public static void saveString(Context context, String key, String value) {
        saveString(context, DNS_SP, key, value);
    }

    /**
     * 将结果加密后保存
     *
     * @param spName  缓存名称
     */
    public static void saveString(Context context, String spName, String key, String value) {
        if (context != null) {
            String encryptStr = AESUtil.encrypt(value);
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, encryptStr);
            editor.apply();
        }
    }

    /**
     * 保存服务器list
     *
     * @param context   上下文
     * @param spName    缓存名称
     * @param addresses 服务器list
     */
    public static void saveServerList(Context context, String spName, List<ServerAddress> addresses) {
        if (context == null) {
            return;
        }
        // A null or empty list returns before any editor is opened, leaving the store untouched.
        if (addresses == null || addresses.size() == 0) {
            return;
        }
        SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
        SharedPreferences.Editor editor = sp.edit();
        int size = addresses.size();
        for (int i = 0; i < size; i++) {
            ServerAddress address = addresses.get(i);
            if (address != null) {
                // The URL is the key, so of two addresses with the same URL only the later one is
                // kept, and an existing entry for that URL is overwritten.
                editor.putString(address.getUrl(), AESUtil.encrypt(address.toString()));
            }
        }
        // A single apply commits all the entries together.
        editor.apply();
    }

    /**
     * 获取默认缓存中的结果
     */
    public static String getString(Context context, String key) {
        return getString(context, DNS_SP, key);
    }

    /**
     * 获取缓存的结果
     */
    public static String getString(Context context, String spName, String key) {
        return getString(context, spName, key, null);
    }

    /**
     * 获取缓存的结果并解密
     */
    public static String getString(Context context, String spName, String key, String defaultValue) {
        if (context != null) {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            // When the key is missing, defaultValue is returned as it is, without decrypting.
            String encryptStr = sp.getString(key, null);
            if (encryptStr == null) {
                return defaultValue;
            }
            return AESUtil.decrypt(encryptStr);
        }
        return defaultValue;

    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> queryAll(Context context, String spName) {
        if (context != null) {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            // Every value is treated as encrypted text: String.valueOf turns any non-string value
            // into text before decryption, and each decrypted value replaces the original in the
            // returned map.
            Map<String, String> cache = (Map<String, String>) sp.getAll();
            if (cache == null || cache.size() == 0) {
                // An empty store gives null rather than an empty map, so callers have to check for
                // null.
                return null;
            }
            for (String key : cache.keySet()) {
                String value = String.valueOf(cache.get(key));
                cache.put(key, AESUtil.decrypt(value));
            }
            return cache;
        }
        return null;
    }

    /**
     * 删除指定的key
     *
     * @param context 上下文
     * @param spName  缓存名称
     * @param key     要删除的key
     */
    public static void remove(Context context, String spName, String key) {
        if (context != null) {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    /**
     * 清除所有的缓存
     *
     * @param context 上下文
     * @param spName  缓存名称
     */
    public static void clearAll(Context context, String spName) {
        if (context != null) {
            SharedPreferences sp = SharedPreferenceProxy.getSharedPreferences(context, spName);
            SharedPreferences.Editor editor = sp.edit();
            // clear removes every key, but only in the named store.
            editor.clear();
            editor.apply();
        }
    }
}
