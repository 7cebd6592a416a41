/*
 * Declares the cookie-store operations layered on OkHttp's CookieJar: save, load by URL, remove
 * one or all, and list everything.
 */
package com.netease.cloudmusic.network.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public interface ICookieStore extends CookieJar {

    void removeAllCookie();

    List<Cookie> loadCookie(HttpUrl url);

    void saveCookies(List<Cookie> urlCookies);

    void saveCookie(Cookie urlCookie);

    boolean removeCookie(Cookie cookie);

    List<Cookie> getAllCookies();

}
