/*
 * Static helpers for building and caching requests. Headers and parameters are copied into OkHttp
 * builders and HttpParams. Query parameters are added to URLs either encoded by Uri or appended
 * raw. Cached answers are stored one file per URL under a folder of the app cache dir, named by
 * the MD5 of the URL, so writing the same URL again replaces the earlier answer. Failures are
 * logged and end as a null result or a skipped write.
 */
package com.netease.cloudmusic.network.utils;

import android.net.Uri;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.httpcomponent.header.HttpHeaders;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Request;

/**
 * Helpers of the request classes: headers, parameter lists, URLs with a query, and the answer
 * cache of cached requests (files under the app's cache folder, one per URL).
 */
public class CloudMusicHttpUtils {
    private static final String CACHE_DIR = "http_request_cache";

    public static Request.Builder appendHeaders(HttpHeaders headers) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.getHeadersMap().entrySet()) {
                // header() replaces any value already set for the key instead of adding a second
                // one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * @param keyValues key1, value1, key2, value2, ...
     */
    public static HttpParams buildParmas(String... keyValues) {
        HttpParams params = new HttpParams();
        if (keyValues != null) {
            // Pairs are taken two at a time, and an odd trailing key is dropped: ("a","1","b")
            // gives only a=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * @param keyValues key1, value1, key2, value2, ... (values of any type)
     */
    public static HttpParams buildObjectParmas(Object... keyValues) {
        HttpParams params = new HttpParams();
        if (keyValues != null) {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Keys pass through String.valueOf, so a null key becomes "null". Values are
                // stored as given, not turned into strings.
                params.getParamsMap().put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            }
        }
        return params;
    }

    public static String createUrlFromParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Uri encodes each key and value, and a null value is sent as an empty one, so
            // {q=null} adds q=.
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * @param keyValues key1, value1, key2, value2, ... appended as they are (already encoded)
     */
    public static String createUrlFromParams(String url, String... keyValues) {
        StringBuilder sb = new StringBuilder(url);
        for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
            // The first pair opens with ? unless the URL already has one, and later pairs use &.
            // For example, ("list", "a","1","b","2") gives list?a=1&b=2.
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        return sb.toString();
    }

    public static void cacheRequest(String url, String body) {
        File file = cacheFile(url);
        if (file == null || body == null) {
            return;
        }
        // FileOutputStream truncates the file, so it holds only the latest body.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            HttpLogger.e(e);
        }
    }

    public static String readRequestCache(String url) {
        File file = cacheFile(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops. If the file shrinks meanwhile,
            // the loop stops at end of stream and only the bytes read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            HttpLogger.e(e);
            return null;
        }
    }

    /**
     * Whether answers of the eapi requests are asked for encrypted ("e_r").
     */
    public static boolean isPacketEncryption() {
        return NetworkFacade.getInstance().isPacketEncryption();
    }

    private static File cacheFile(String url) {
        if (url == null) {
            return null;
        }
        File dir = new File(ApplicationWrapper.getInstance().getCacheDir(), CACHE_DIR);
        // The folder is created on first use; if that fails, caching is skipped.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Sign 1 keeps the digest positive and %032x pads it, so every name is 32 hex digits,
            // even when the digest starts with zeros.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
