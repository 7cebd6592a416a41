package com.netease.appservice.domain;

import android.text.TextUtils;

import com.netease.appservice.BuildConfig;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.utils.PreferenceUtils;

/**
 * The app's domains. A release build talks to the release domain; a debug build to the domain in
 * the settings (main preference "domainChange", which the developer screen and the QA prefs file
 * set), and the look domains follow it unless "lookDomainChange" names another.
 * A domain may carry a port ("127.0.0.1:8080"); URLs are built from it as it is.
 */
public class PartyDomainConfig extends AbsDomainConfig {
    private static final String PREF_LOOK_DOMAIN = "lookDomainChange";

    private static volatile PartyDomainConfig sInstance;

    public static PartyDomainConfig getInstance() {
        if (sInstance == null) {
            synchronized (PartyDomainConfig.class) {
                if (sInstance == null) {
                    sInstance = new PartyDomainConfig();
                }
            }
        }
        return sInstance;
    }

    private PartyDomainConfig() {
        super();
    }

    @Override
    public String getAppReleaseDomain() {
        return com.netease.cloudmusic.common.BuildConfig.DEFAULT_DOMAIN;
    }

    @Override
    public String getDomainInSetting() {
        if (!BuildConfig.DEBUG) {
            return getAppReleaseDomain();
        }
        return PreferenceUtils.getDomainText();
    }

    @Override
    public String getAppRootDomain() {
        return getAppReleaseDomain();
    }

    public boolean isReleaseDomain() {
        return getAppReleaseDomain().equalsIgnoreCase(getAppDomain());
    }

    @Override
    public void initDomain() {
        String domain = getDomainInSetting();
        mAppDomain = domain;
        mAPIDomain = domain;
        mBILogApiDomain = domain;
        mBIEncryptLogApiDomain = domain;
        mAPMLogApiDomain = domain;
        String lookDomain = null;
        if (BuildConfig.DEBUG) {
            lookDomain = PreferenceUtils.getMainPreference().getString(PREF_LOOK_DOMAIN, null);
        } else if (domain.equalsIgnoreCase(getAppReleaseDomain())) {
            lookDomain = com.netease.cloudmusic.common.BuildConfig.DEFAULT_LOOK_DOMAIN;
        }
        mLookDomain = TextUtils.isEmpty(lookDomain) ? domain : lookDomain;
        mLookAPIDomain = mLookDomain;
    }

    @Override
    public void changeDomain(String domain) {
        PreferenceUtils.putDomainText(domain);
        initDomain();
    }

    @Override
    public void changeLookDomain(String lookDomain) {
        PreferenceUtils.getMainPreference().edit().putString(PREF_LOOK_DOMAIN, lookDomain).commit();
        initDomain();
    }
}
