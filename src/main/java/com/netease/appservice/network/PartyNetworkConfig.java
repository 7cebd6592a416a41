/*
 * Gives the base network config the app's domain config, cookie store and user-agent string,
 * through one lazily built instance. getInstance uses double-checked locking on a volatile field
 * and hands the app's Retrofit to the base class once, on creation. getApiRetrofit asks
 * PartyRetrofitKt again on each call.
 */
package com.netease.appservice.network;

import android.os.Build;

import com.netease.appservice.BuildConfig;
import com.netease.appservice.domain.PartyDomainConfig;
import com.netease.appservice.network.cookie.PartyCookieStore;
import com.netease.appservice.network.retrofit.PartyRetrofitKt;
import com.netease.cloudmusic.network.AbsNetworkConfig;
import com.netease.cloudmusic.network.cookie.store.AbsCookieStore;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.utils.PreferenceUtils;

import retrofit2.Retrofit;

/**
 * The app's network set-up: its domains, its cookie store and its user agent. The API Retrofit
 * (INetworkService.getApiRetrofit) is the app's: a debug build's follows the domain setting.
 */
public class PartyNetworkConfig extends AbsNetworkConfig {
    private static volatile PartyNetworkConfig sInstance;

    public static PartyNetworkConfig getInstance() {
        if (sInstance == null) {
            synchronized (PartyNetworkConfig.class) {
                if (sInstance == null) {
                    PartyNetworkConfig config = new PartyNetworkConfig();
                    sInstance = config;
                    config.setApiRetrofit(PartyRetrofitKt.getRetrofit());
                }
            }
        }
        return sInstance;
    }

    private PartyNetworkConfig() {
        super();
    }

    @Override
    protected String customUA() {
        // Built from the common module's version name, the OS release and the model: for example
        // Shengbo/1.2.0 (Android 11; Pixel 5).
        return "Shengbo/" + com.netease.cloudmusic.common.BuildConfig.VERSION_NAME
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    @Override
    protected AbsDomainConfig configDomain() {
        return PartyDomainConfig.getInstance();
    }

    @Override
    protected AbsCookieStore configCookie() {
        return PartyCookieStore.getInstance();
    }

    @Override
    public Retrofit getApiRetrofit() {
        return PartyRetrofitKt.getRetrofit();
    }

    @Override
    public boolean isPacketEncryption() {
        // A release build always encrypts packets; a debug build encrypts only when the developer
        // preference is on.
        return !BuildConfig.DEBUG || PreferenceUtils.isPacketEncryption();
    }
}
