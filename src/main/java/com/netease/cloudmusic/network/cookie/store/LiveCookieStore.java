/*
 * Wraps the app's shared cookie store as a separate OkHttp CookieJar. Saves go straight into that
 * store. Loads merge the cookies that match the request URL with those that would match the same
 * URL on the app domain, drop duplicates, and return a read-only list. The store and the domain
 * config are fetched from NetworkFacade when an instance is created, so the facade must be set up
 * first.
 */
package com.netease.cloudmusic.network.cookie.store;

import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 保存云音乐的所有 cookie，再加上直播同学的 domain
 */
public final class LiveCookieStore implements CookieJar {

    private final AbsCookieStore mCloudMusicCookieStore= NetworkFacade.getInstance().getCookieStore();
    private final AbsDomainConfig mDomainConfig = NetworkFacade.getInstance().getDomainConfig();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        mCloudMusicCookieStore.saveCookies(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = mCloudMusicCookieStore.loadCookie(url);
        //将 Host 替换成 app domain，再读取一次
        List<Cookie> musicCookies = mCloudMusicCookieStore.loadCookie(url.newBuilder().host(AbsCookieStore.hostOf(mDomainConfig.getAppDomain())).build());
        // Request-URL cookies come first, so after removeDuplicate they stay ahead of the
        // app-domain ones.
        ArrayList<Cookie> cookiesWithoutDuplicate = new ArrayList<Cookie>(cookies);
        cookiesWithoutDuplicate.addAll(musicCookies);
        return Collections.unmodifiableList(removeDuplicate(cookiesWithoutDuplicate));
    }

    /**
     * Builds plain http URLs with path /, first on the look host and then, reusing the same
     * builder, on the app host, and merges their cookies the same way.
     */
    public List<Cookie> loadForRequest(String url) {
        HttpUrl.Builder builder = new HttpUrl.Builder();

        List<Cookie> cookies = mCloudMusicCookieStore.loadCookie(builder.host(AbsCookieStore.hostOf(mDomainConfig.getLookDomain())).scheme("http").build());

        List<Cookie> musicCookies = mCloudMusicCookieStore.loadCookie(builder.host(AbsCookieStore.hostOf(mDomainConfig.getAppDomain())).scheme("http").build());
        ArrayList<Cookie> cookiesWithoutDuplicate = new ArrayList<Cookie>(cookies);
        cookiesWithoutDuplicate.addAll(musicCookies);
        return Collections.unmodifiableList(removeDuplicate(cookiesWithoutDuplicate));
    }

    /**
     * Keeps the first occurrence of each element by equals and preserves order. It is quadratic in
     * list size, and null in gives null out. OkHttp cookies are equal only when every field
     * matches, so two cookies with the same name but different domains both remain.
     */
    public static <T> List<T> removeDuplicate(List<T> list) {
        if (list == null) {
            return null;
        }

        List<T> result = new ArrayList<T>();

        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            boolean yeah = false;
            for (int j = 0; j < result.size(); j++) {
                if (t.equals(result.get(j))) {
                    yeah = true;
                    break;
                }
            }
            if (!yeah) {
                result.add(t);
            }
        }
        return result;
    }



}
