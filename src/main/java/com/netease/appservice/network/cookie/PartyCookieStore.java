package com.netease.appservice.network.cookie;

import android.net.Uri;

import com.netease.appservice.domain.PartyDomainConfig;
import com.netease.cloudmusic.network.cookie.store.AbsCookieStore;

/**
 * The app's cookies (MUSIC_U / MUSIC_A hold the login), kept in their own preference file. Device
 * cookies are set on the app domain's host, without its port.
 */
public class PartyCookieStore extends AbsCookieStore {
    private static volatile PartyCookieStore sInstance;

    public static PartyCookieStore getInstance() {
        if (sInstance == null) {
            synchronized (PartyCookieStore.class) {
                if (sInstance == null) {
                    sInstance = new PartyCookieStore();
                }
            }
        }
        return sInstance;
    }

    private PartyCookieStore() {
        super();
    }

    @Override
    protected String getCookieDomain() {
        String host = Uri.parse("http://" + PartyDomainConfig.getInstance().getAppDomain()).getHost();
        return host != null ? host : PartyDomainConfig.getInstance().getAppDomain();
    }

    @Override
    public String getCookieFileName() {
        return "com.netease.shengbo.cookie";
    }
}
