/*
 * Describes one server as a host and a port, convertible to and from a {"host","port"} JSON
 * object. parseServerAddressList builds the list from a response's "servers" array and stores any
 * "updated_at" value in shared preferences. getRequestUrl joins the host with a port chosen by the
 * https flag.
 */
package com.netease.httpdns.module;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerAddress {
    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String COLON = ":";
    private static final String SERVERS = "servers";

    private String url;//#mark host
    private String port;

    public ServerAddress(String url) {
        this(url, null);
    }

    public ServerAddress(String url, String port) {
        this.url = url;
        this.port = port;
    }

    /**
     * Lazily fills an empty url with the first entry of DNSRequestUrl.REQUEST_URL and keeps it, so
     * later calls return that value.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(url)) {
            url = DNSRequestUrl.REQUEST_URL[0];
        }

        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null port is simply left out
            // of the output.
            jsonObject.put(PORT, port);
            jsonObject.put(HOST, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads the object written by toString. Returns null for unparseable JSON or an empty host. A
     * missing port becomes "".
     */
    public static ServerAddress getServerFromJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        String host = jsonObject.optString(HOST);
        String port = jsonObject.optString(PORT);
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return new ServerAddress(host, port);
    }

    /**
     * Returns null when the entity, its response, or the "servers" array is missing, or when the
     * JSON cannot be parsed.
     */
    public static List<ServerAddress> parseServerAddressList(Context context, NAHttpEntity entity) {
        if (entity == null) {
            return null;
        }

        String response = entity.getResponse();
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            DNSLog.e("parse server address failed");
            return null;
        }

        JSONArray serverArray = jsonObject.optJSONArray(SERVERS);
        if (serverArray == null) {
            return null;
        }

        // The timestamp is saved only when present. -1 marks it as absent.
        long updatedAt = jsonObject.optLong("updated_at", -1);
        if (updatedAt != -1) {
            SharedPreferencesHelper.saveLong(context, "wangguanbu_service_config_sp", "updated_at", updatedAt);
        }

        int size = serverArray.length();
        List<ServerAddress> servers = new ArrayList<>(size);
        // Unlike getServerFromJson, entries are kept even when their host is empty, and getUrl
        // later substitutes the default.
        for (int i = 0; i < size; i++) {
            JSONObject sonJsonObj = serverArray.optJSONObject(i);
            String host = sonJsonObj.optString(HOST);
            String port = sonJsonObj.optString(PORT);

            ServerAddress address = new ServerAddress(host, port);
            servers.add(address);
        }

        return servers;
    }

    public String getRequestUrl() {
        return getRequestUrl(false);
    }

    /**
     * Overwrites the port field with 443 or 80, replacing any parsed port. Example: host "a.b"
     * with https false gives "a.b:80". No scheme is prepended.
     */
    public String getRequestUrl(boolean https) {
        StringBuilder builder = new StringBuilder();
        if (https) {
            port = "443";
        } else {
            port = "80";
        }
        builder.append(getUrl())
                .append(COLON)
                .append(port);
        return builder.toString();
    }
}
