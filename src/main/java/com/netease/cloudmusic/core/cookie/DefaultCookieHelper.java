/*
 * Copies the cookies held by the network service into the WebView CookieManager, so web pages see
 * the same session. refreshCookie first clears the existing WebView cookies and then hands off to
 * setCookie, which writes each cookie to its own domain and to every configured domain. Subclasses
 * supply the release domains, and can override the debug domains, the domain filter, and the
 * refresh-once rule. The refreshed flag is shared between the two methods.
 */
package com.netease.cloudmusic.core.cookie;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ICookieHelper;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.UrlConst;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * @Description:用于云音乐、Hybrid间cookie共享
 */
public abstract class DefaultCookieHelper implements ICookieHelper{

    /**
     * Set only at the end of setCookie; together with refreshOnce, it turns later refreshCookie
     * calls into an immediate callback.
     */
    private boolean refreshed = false;

    @Override
    public void refreshCookie(final WebView webView, final ValueCallback<Boolean> callback) {
        INetworkService networkService = ServiceFacade.get(INetworkService.class);
        // When the network service is missing, there are no cookies to copy. The early call is
        // logged with a stack trace, and the callback still receives true, so callers never wait.
        if (networkService == null) {
            if (ServiceFacade.get(IStatistic.class) != null) {
                Throwable t = new Throwable();
                ServiceFacade.get(IStatistic.class).logDevBI("setCookieTooEarly", "stacktrace", IoUtils.serializeThrowable(t));
            }
            //网络服务尚未就绪 仍然回调
            if (callback != null) {
                callback.onReceiveValue(true);
            }
            return;
        }

        if (refreshOnce() && refreshed) {
            if (callback != null) {
                callback.onReceiveValue(true);
            }
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies works asynchronously, so setCookie runs inside its callback; this makes
        // sure the new cookies are written after the clear and are not wiped by it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    setCookie(callback);
                }
            });
        } else {
            // On older platforms, only the configured domains are cleared. Each cookie is
            // rewritten with an expiry in the past, which replaces the cookie of the same name and
            // domain.
            List<String> debugDomain;
            if (useDebugDomain()) {
                debugDomain = provideDebugDomain();
            } else {
                debugDomain = provideReleaseDomain();
            }
            for (int i = 0; i < debugDomain.size(); i++) {
                String domain = debugDomain.get(i);
                String cookies = cookieManager.getCookie(domain);
                if (!TextUtils.isEmpty(cookies)) {
                    // Splitting on runs of semicolons and spaces turns "a=1; b=2" into "a=1" and
                    // "b=2".
                    String[] cookieNVs = cookies.split("[; ]+");
                    for (String nv : cookieNVs) {
                        //设置过期时间为1970年 同名同域 覆盖
                        cookieManager.setCookie(domain, nv + "; Expires=Thu, 01 Jan 1970 00:00:01 GMT");
                    }
                }
                // The dotted and undotted forms of a domain hold separate cookies, so the other
                // form is cleared too; "igame.163.com" pairs with ".igame.163.com".
                String binded;
                if (domain.startsWith(".")) {
                    binded = domain.substring(1);
                } else {
                    binded = "." + domain;
                }
                cookies = cookieManager.getCookie(binded);
                if (!TextUtils.isEmpty(cookies)) {
                    String[] cookieNVs = cookies.split("[; ]+");
                    for (String nv : cookieNVs) {
                        //设置过期时间为1970年 同名同域 覆盖
                        cookieManager.setCookie(binded, nv + "; Expires=Thu, 01 Jan 1970 00:00:01 GMT");
                    }
                }
            }
            setCookie(callback);
        }
    }

    /**
     * Writes every network cookie into the WebView store, invokes the callback and then marks the
     * refresh as done.
     */
    private void setCookie(final ValueCallback<Boolean> callback) {
        CookieManager cookieManager = CookieManager.getInstance();

        // The acceptCookie state is logged before it is forced on, which records whether the
        // WebView was refusing cookies.
        ServiceFacade.get(IStatistic.class).logDevBI("DefaultCookieHelper", "method", "setCookie", "acceptCookie", cookieManager.acceptCookie());
        cookieManager.setAcceptCookie(true);

        List<String> domains;
        if (useDebugDomain()) {
            domains = provideDebugDomain();
        } else {
            domains = provideReleaseDomain();
        }
        List<Cookie> cookieList = new ArrayList<Cookie>(ServiceFacade.get(INetworkService.class).getAllCookies());

        StringBuilder sb = new StringBuilder();
        // Each cookie is added to the log string before the ignoreDomain check, so ignored cookies
        // still appear in the log.
        for (Cookie c : cookieList) {
            sb.append(c.toString());
            sb.append("#");
            String domain = c.domain();
            if(ignoreDomain(domain)){
                continue;
            }
            String nameValue = c.name() + "=" + c.value();

            // A host-only cookie is written without a leading dot and is copied to every
            // configured domain that differs from its own; for example, "music.163.com" with the
            // list ["igame.163.com"] is set on both hosts.
            if (c.hostOnly()) {
                if (domain.startsWith(".")) {
                    //最终会写到domain字符串上
                    domain = domain.substring(1);
                }
                cookieManager.setCookie(domain, nameValue);
                for (String debugDomain : domains) {
                    if (debugDomain.startsWith(".")) {
                        debugDomain = debugDomain.substring(1);
                    }
                    if (!debugDomain.equals(domain)) {
                        cookieManager.setCookie(debugDomain, nameValue);
                    }
                }
            } else {
                // A domain cookie is written with a leading dot; "163.com" becomes ".163.com" and
                // is copied to ".igame.163.com".
                if (!domain.startsWith(".")) {
                    //最终会写到.domain字符串上
                    domain = "." + domain;
                }
                cookieManager.setCookie(domain, nameValue);
                for (String debugDomain : domains) {
                    if (!debugDomain.startsWith(".")) {
                        debugDomain = "." + debugDomain;
                    }
                    if (!debugDomain.equals(domain)) {
                        cookieManager.setCookie(debugDomain, nameValue);
                    }
                }
            }
        }
        ServiceFacade.get(IStatistic.class).logDevBI("DefaultCookieHelper", "method", "setCookie", "allCookie", sb.toString());
        if (callback != null) {
            callback.onReceiveValue(true);
        }
        // The callback runs before this flag is set.
        refreshed = true;
    }

    @Override
    public List<String> getStoredCookieFromDBByName(String name) {
        // The name is bound as a parameter, and rows come back in CookieDBReader's
        // "domain=...;name=..." string format.
        String sql = "select * from cookies where name = ?";
        return CookieDBReader.getInstance().rawQuery(sql, new String[]{name});
    }

    /**
     * Used only when useDebugDomain is true.
     */
    protected List<String> provideDebugDomain() {
        List<String> domains = new ArrayList<>();
        domains.add("igame.163.com");
        return domains;
    }

    /**
     * Returning true for a domain skips its cookie entirely; by default, nothing is skipped.
     */
    protected boolean ignoreDomain(String domain) {
        return false;
    }

    protected abstract List<String> provideReleaseDomain();

    /**
     * By default, only the first successful refresh copies cookies; later calls just invoke the
     * callback.
     */
    protected boolean refreshOnce() {
        return true;
    }

    /**
     * Any UrlConst.DOMAIN other than "music.163.com" selects the debug domain list.
     */
    protected boolean useDebugDomain() {
        return !UrlConst.DOMAIN.equals("music.163.com");
    }
}
