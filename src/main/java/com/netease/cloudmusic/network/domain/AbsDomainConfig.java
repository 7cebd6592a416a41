/*
 * Holds the host names the network layer targets and turns them into request URLs of the form
 * scheme + host + root path + path. The constructor calls the abstract initDomain, so a subclass
 * must fill the protected host fields there, and it does so before its own field initializers or
 * constructor body have run. Each getXxxApiUrl method picks one host, builds the URL through
 * createApiUrl and writes it to the debug log. getHttpDomain, getHttpsDomain and createH5Url build
 * on the app host instead. isApiOrAppDomain and isSubDomainFromRoot test a given host against the
 * current values.
 */
package com.netease.cloudmusic.network.domain;

import android.text.TextUtils;

import com.netease.cloudmusic.log.DebugLogUtils;

public abstract class AbsDomainConfig {

    private static final String TAG = "AbsDomainConfig";

    protected String mAppDomain;
    protected String mAPIDomain;
    protected String mLookDomain;//此字段在create初始化时不一定有值
    protected String mLookAPIDomain;//此字段在create初始化时不一定有值
    protected String mBILogApiDomain;
    protected String mBIEncryptLogApiDomain;
    protected String mAPMLogApiDomain;

    @Deprecated
    public static final String STORE_API_PATH = "/store/api/";
    @Deprecated
    public static final String STORE_EAPI_PATH = "/store/eapi/";
    @Deprecated
    public static final String LIVE_API_PATH = "/live/api/";
    @Deprecated
    public static final String LIVE_EAPI_PATH = "/live/eapi/";

    /**
     * initDomain runs from the super constructor, so any subclass field it reads still holds its
     * default value at that point.
     */
    protected AbsDomainConfig() {
        initDomain();
    }

    /**
     * The URL builders below differ only in the host they pass to createApiUrl, and each writes
     * its finished URL to the debug log.
     */
    public String getBIApiUrl(boolean ssl, boolean encrypt, String path){
        String bilogUrl = createApiUrl(ssl, getBILogApiDomain(), encrypt, path);
        log(bilogUrl);
        return bilogUrl;
    }

    public String getBIEncryptApiUrl(boolean ssl, boolean encrypt, String path){
        String bilogUrl = createApiUrl(ssl, getBIEncryptLogApiDomain(), encrypt, path);
        log(bilogUrl);
        return bilogUrl;
    }

    public String getAPMApiUrl(boolean ssl, boolean encrypt, String path){
        String apmUrl = createApiUrl(ssl, getAPMLogApiDomain(), encrypt, path);
        log(apmUrl);
        return apmUrl;
    }

    public String getApiUrl(boolean ssl, boolean encrypt, String path) {
        String result = createApiUrl(ssl, getAPIDomain(), encrypt, path);
        log(result);
        return result;
    }

    public String getLookApiUrl(boolean ssl, boolean encrypt, String path) {
        // This reads mLookAPIDomain directly rather than through getLookAPIDomain, so an override
        // of that getter has no effect here.
        String result = createApiUrl(ssl, mLookAPIDomain, encrypt, path);
        log(result);
        return result;
    }

    protected String createApiUrl(boolean ssl, String domain, boolean encrypt, String path) {
        String url = getApiScheme(ssl) + domain;
        url += getApiRootPath(encrypt);
        url += path;
        return url;
    }

    private String getApiScheme(boolean ssl) {
        return (ssl ? "https" : "http") + "://";
    }

    private String getApiRootPath(boolean encrypt) {
        return encrypt ? "/eapi/" : "/api/";
    }

    public abstract String getAppReleaseDomain();

    public abstract String getDomainInSetting();

    public abstract String getAppRootDomain();

    public String getAppDomain() {
        return mAppDomain;
    }

    public void setDomain(String domain) {
        mAppDomain = domain;
    }

    public abstract void initDomain();

    /**
     * Always plain http, so the H5 URLs from createH5Url use that scheme too.
     */
    public String getHttpDomain() {
        return getApiScheme(false) + getAppDomain();
    }

    public String createH5Url(String path) {
        return getHttpDomain() + path;
    }

    public String getHttpsDomain() {
        return getApiScheme(true) + getAppDomain();
    }

    public String getBILogApiDomain() {
        return mBILogApiDomain;
    }

    public String getBIEncryptLogApiDomain() {
        return mBIEncryptLogApiDomain;
    }

    public String getLookDomain() {
        return mLookDomain;
    }

    public String getAPIDomain() {
        return mAPIDomain;
    }

    public String getLookAPIDomain() { return mLookAPIDomain; }

    public String getAPMLogApiDomain() {
        return mAPMLogApiDomain;
    }

    public abstract void changeDomain(String domain);

    /**
     * 修改看一看域名
     * **/
    public abstract void changeLookDomain(String lookDomain);

    @Override
    public String toString() {
        // The release host comes from getAppReleaseDomain, so this output depends on the subclass
        // implementation.
        return "AbsDomainConfig{" +
                "\nmReleaseDomain='" + getAppReleaseDomain() +
                "\nmAppDomain='" + mAppDomain +
                "\nmAPIDomain='" + mAPIDomain +
                "\nmLookDomain='" + mLookDomain +
                "\nmLookAPIDomain='" + mLookAPIDomain +
                "\nmBILogApiDomain='" + mBILogApiDomain +
                "\nmBIEncryptLogApiDomain='" + mBIEncryptLogApiDomain +
                "\nmAPMLogApiDomain='" + mAPMLogApiDomain +
                "\n}";
    }

    public String getTestRootDomain() {
        return getAppDomain();
    }

    protected void log(String s) {
        DebugLogUtils.log(TAG, s);
    }

    /**
     * A plain suffix test: with root "b.com", the hosts "x.b.com", "b.com" and "xb.com" all match.
     * A null or empty host returns false.
     */
    public boolean isSubDomainFromRoot(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String rootDomain = getAppRootDomain();
        return host.endsWith(rootDomain);
    }

    /**
     * A case-insensitive exact match against the app host or the API host. Both fields are
     * dereferenced, so they must be set before this call.
     */
    public boolean isApiOrAppDomain(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }
        return mAppDomain.equalsIgnoreCase(hostname) || mAPIDomain.equalsIgnoreCase(hostname);
    }

    public String getApiBaseUrl() {
        return createApiUrl(false, mAPIDomain, false, "");
    }

}
