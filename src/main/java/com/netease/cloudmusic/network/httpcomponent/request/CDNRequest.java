/*
 * Configures GET requests for CDN resources. The constructor picks an HTTPS or plain CDN
 * interceptor from an A/B group flag, always adds the flow-free interceptor and turns off
 * automatic redirects. The request also holds retry flags and a follow-up count that other code
 * reads and sets while handling the request, and it uses an optional refresher to get a
 * replacement URL.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.abtest2.IABTestManager;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.interceptor.CloudMusicCdnFlowFreeInterceptor;
import com.netease.cloudmusic.network.interceptor.CloudMusicCdnHttpsInterceptor;
import com.netease.cloudmusic.network.interceptor.CloudMusicCdnInterceptor;
import com.netease.cloudmusic.network.utils.HostUtils;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.PreferenceUtils;

/**
 * CDN资源的GET请求，附带CDN相关拦截器并支持刷新url。
 */
public abstract class CDNRequest<R extends CDNRequest> extends GetRequest<R> {
    /**
     * Read once when the class loads, so a later group change has no effect until the process
     * restarts.
     */
    private static final boolean HTTPS =ServiceFacade.get(IABTestManager.class).checkBelongGroupT("aosCDNHttps");

    static {
        HttpLogger.d("CDN_HTTPS", "" + HTTPS);
    }

    private boolean mRetryedRefreshUrl = false;
    private boolean mRetryedHttps = false;
    private CDNUrlRefresher mCdnUrlRefresher;
    /**
     * Stored and returned unchanged; this class only holds the value for whoever sets it.
     */
    private int mFollowUpTime = 0;

    public interface CDNUrlRefresher{
        String refreshUrl();
    }

    public CDNRequest(String url) {
        super(url);
        mMethod = "GET";
        if (HTTPS) {
            addInterceptor(new CloudMusicCdnHttpsInterceptor());
        } else {
            addInterceptor(new CloudMusicCdnInterceptor());
        }
        addInterceptor(new CloudMusicCdnFlowFreeInterceptor());
        // supportFollowRedirects always returns false, so redirects are never followed
        // automatically here.
        followRedirects(supportFollowRedirects());
    }


    /** 标记已刷新并通过CDNUrlRefresher获取新的url */
    public String refreshUrl() {
        // The retry flag is set before the refresher is checked, so without a refresher the
        // request is still marked as retried and null is returned.
        setRetryedGetUrl(true);
        if (mCdnUrlRefresher != null) {
            return mCdnUrlRefresher.refreshUrl();
        }
        return null;
    }

    public R setCdnUrlRefresher(CDNUrlRefresher cdnUrlRefresher) {
        mCdnUrlRefresher = cdnUrlRefresher;
        return (R) this;
    }

    public boolean isRetryedRefreshUrl() {
        return mRetryedRefreshUrl;
    }

    public void setRetryedGetUrl(boolean retryedRefreshUrl) {
        this.mRetryedRefreshUrl = retryedRefreshUrl;
    }

    public boolean isRetryedHttps() {
        return mRetryedHttps;
    }

    public void setRetryedHttps(boolean mRetryedHttps) {
        this.mRetryedHttps = mRetryedHttps;
    }


    public final boolean needCheckCDNHeader() {
        return isCloudMusicCDN();
    }

    public final boolean isCloudMusicCDN() {
        String host = null;
        if (mUri != null) {
            host = mUri.getHost();
        }
        // A null URI passes a null host to HostUtils.
        return HostUtils.isWhateverCdnHost(host);
    }


    public abstract boolean isDownloadCDN();


    public final boolean supportFollowRedirects() {
        return false;
    }

    @Override
    public boolean isForceHttps() {
        // Because && binds tighter than ||, the preference can only force HTTPS in debug builds;
        // in release only the parent decides.
        return super.isForceHttps() || BuildConfig.DEBUG && PreferenceUtils.getCDNHttpsEnable();
    }

    public int getFollowUpTime() {
        return mFollowUpTime;
    }

    public R setFollowUpTime(int followUpTime) {
        mFollowUpTime = followUpTime;
        return (R) this;
    }
}
