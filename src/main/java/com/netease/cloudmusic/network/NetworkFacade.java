/*
 * Holds the process-wide network configuration. init builds the single instance around an
 * AbsNetworkConfig and registers INetworkService, so it has to run before getInstance or any
 * factory call. Most getters forward straight to that config, which therefore decides the
 * OkHttpClient, cookie store, domain config, Retrofit and HTTP-DNS answers. postUI moves work onto
 * the main thread through a Handler created with the instance.
 */
package com.netease.cloudmusic.network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.cookie.store.AbsCookieStore;
import com.netease.cloudmusic.network.diagnose.DiagnoseResult;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.implement.NetworkServiceImpl;
import com.netease.cloudmusic.network.performance.CallPerformanceManager;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class NetworkFacade implements IHttpClient {

    /**
     * Assigned only in init and not synchronized; a second init replaces it along with its config.
     */
    private static NetworkFacade INSTANCE;
    /**
     * Bound to the main Looper when constructed, so runnables given to postUI run on the main
     * thread whichever thread calls it.
     */
    protected final Handler mMainThreadDelivery = new Handler(Looper.getMainLooper());
    private final AbsNetworkConfig mConfig;

    private NetworkFacade(AbsNetworkConfig config) {
        this.mConfig = config;
    }

    @MainThread
    @SuppressWarnings("ConstantConditions")
    public static void init(AbsNetworkConfig configImpl) {
        DebugLogUtils.log("NetworkFacade", "config:" + configImpl);
        final NetworkFacade proxy = new NetworkFacade(configImpl);
        INSTANCE = proxy;
        // Each init call registers a new NetworkServiceImpl, and only after INSTANCE has been set.
        ServiceFacade.put(INetworkService.class, new NetworkServiceImpl());
    }

    public static NetworkFacade getInstance() {
        // Debug builds fail fast here; release builds return null, so calls on the result would
        // then throw NullPointerException.
        if (INSTANCE == null && BuildConfig.DEBUG) {
            throw new RuntimeException("You music init NetworkFactory first");
        }
        return INSTANCE;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mConfig.getOkHttpClient();
    }

    public AbsNetworkConfig getConfig() {
        return mConfig;
    }

    public void postUI(Runnable runnable) {
        mMainThreadDelivery.post(runnable);
    }

    public void tellDiagnoseResultsToHttpsToHttp(List<DiagnoseResult> diagnoseResults) {
        CallPerformanceManager.getInstance().tellDiagnoseResultsToHttpsToHttp();
    }

    /**
     * 交给网络配置判断该host是否使用了httpdns的ip
     */
    public boolean isThisHostUseHttpDnsIp(String url, String destHost) {
        return mConfig.isThisHostUseHttpDnsIp(url, destHost);
    }
    
    public String getNetworkType() {
        return mConfig.getNetworkType();
    }

    public boolean isPacketEncryption() {
        return mConfig.isPacketEncryption();
    }

    public AbsDomainConfig getDomainConfig() {
        return mConfig.getDomainConfig();
    }

    public AbsCookieStore getCookieStore() {
        return mConfig.getCookieStore();
    }
    
    public String createH5Url(String relativePath) {
        // Fetches the domain config from the config on every call, so a config that returns a new
        // domain config is picked up each time.
        return mConfig.getDomainConfig().createH5Url(relativePath);
    }

    public Retrofit getApiRetrofit() {
        return mConfig.getApiRetrofit();
    }
}
