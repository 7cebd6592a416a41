/*
 * Declares the web cache's operations: metadata lookup and update by resID, opening cached files
 * for a URL, listing preload entries, and deleting resources by resID, by app ID or all at once.
 */
package com.netease.cloudmusic.module.webcache.cache;

import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;

import java.io.InputStream;
import java.util.List;

public interface ICacheManager {
    WebAppInfo getWebAppInfoByResID(String resID);

    void updateWebAppInfo(WebAppInfo appInfo);

    InputStream getResource(String url);

    InputStream getMPResource(String url, String appID, List<String> resID);

    void deleteLocalResByResID(String resID);

    List<WebAppInfo> getNeedPreLoadWebApp();

    void deleteLocalResByAppID(String appID);

    void clearAllLocalRes();

}
