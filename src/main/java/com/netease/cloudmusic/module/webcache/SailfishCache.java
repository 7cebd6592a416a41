/*
 * Serves web resources from a local cache and coordinates MP resource downloads through broadcasts
 * kept inside the app. init must run first: it stores the config and builds the interceptor that
 * answers URL requests from the cache manager, plus, only when isMainProcess is true, a
 * ResourceProvider that registers the receivers doing downloads and deletions. getMPResource
 * broadcasts a download request; the provider compares versions, downloads if needed, and replies
 * with ACTION_MP_LOAD_SUCCESS carrying a success flag. mResultReceiver turns that reply into one
 * callback, on the main thread, to the latest listener.
 */
package com.netease.cloudmusic.module.webcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.module.load.LoadManager;
import com.netease.cloudmusic.module.load.ReceivedResult;
import com.netease.cloudmusic.module.webcache.cache.ICacheManager;
import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;
import com.netease.cloudmusic.module.webcache.task.CheckUpdateTask;
import com.netease.cloudmusic.module.webcache.utils.SailfishFileUtils;
import com.netease.cloudmusic.module.webcache.utils.SailfishPreferenceUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.ACTION_CACHE_OPERATION;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.ACTION_MP_DOWNLOAD;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.ACTION_MP_LOAD_SUCCESS;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.PROCESS;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.PROCESS_LOAD_RES;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.SAILFISH_APP_ID;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.SAILFISH_DOWNLOAD_INFO;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.SAILFISH_LOAD_CONTENT;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.SAILFISH_LOAD_STATE;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.SAILFISH_OPERATION_DELETE;
import static com.netease.cloudmusic.module.webcache.SailfishCacheConst.SAILFISH_OPERATION_NAME;

public class SailfishCache {
    private static final String NOT_INTERCEPT_TYPE_HTML = ".html";
    private static final String DOWNLOAD_WEBAPP_INFO = "web_app_info";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static SailfishCache sInstance;

    private CacheConfig mConfig;
    private Context mContext;
    private ICacheManager mCacheManager;
    private String mAppID;
    /**
     * Only the listener of the latest getMPResource call is kept, weakly, so a destroyed caller
     * isn't held alive; it is cleared after its one callback.
     */
    private WeakReference<MPDownloadListener> mListener;

    private ResourceIntercepter mIntercepter;
    private ResourceProvider mResourceProvider;
    /**
     * Keeps the result receiver from being registered more than once per instance.
     */
    private boolean mIsRegisterLoadReceiver = false;

    public static SailfishCache getInstance() {
        if (sInstance == null) {
            synchronized (SailfishCache.class) {
                if (sInstance == null) {
                    sInstance = new SailfishCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before the other methods, which read the fields it sets; the provider and its
     * receivers exist only when isMainProcess is true.
     */
    public void init(CacheConfig config, boolean isMainProcess) {
        mConfig = config;
        mContext = config.getContext();
        mCacheManager = config.getCacheManager();
        mIntercepter = new ResourceIntercepter();
        if (isMainProcess) {
            mResourceProvider = new ResourceProvider();
            mResourceProvider.init();
        }
    }

    public void startPreload() {
        if (mResourceProvider != null) {
            mResourceProvider.startPreload();
        }
    }

    /**
     * Success callbacks fire only when the app ID in the reply equals this value, so set it before
     * calling getMPResource.
     */
    public void setAppID(String appID) {
        mAppID = appID;
    }

    public void getMPResource(WebAppInfo appInfo, MPDownloadListener listener) {
        // Stored before the null check so that even the immediate load_res error reaches this
        // listener.
        mListener = new WeakReference<>(listener);
        if (appInfo == null) {
            notifyError(PROCESS_LOAD_RES);
            return;
        }
        if (!mIsRegisterLoadReceiver) {
            registerAppReceiver(mResultReceiver, new IntentFilter(ACTION_MP_LOAD_SUCCESS));
            mIsRegisterLoadReceiver = true;
        }
        // Sent as a broadcast limited to this app's package, so the provider's receiver handles it
        // wherever it was registered.
        Intent intent = new Intent(ACTION_MP_DOWNLOAD);
        intent.putExtra(SAILFISH_DOWNLOAD_INFO, (Serializable) appInfo);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * A success reply whose app ID equals mAppID calls success; a reply without the success flag
     * or without app info calls error with its stage name; a success for another app ID is
     * ignored.
     */
    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WebAppInfo appInfo = (WebAppInfo) intent.getSerializableExtra(SAILFISH_LOAD_CONTENT);
            if (intent.getBooleanExtra(SAILFISH_LOAD_STATE, false) && appInfo != null) {
                String appID = appInfo.getAppID();
                if (appID != null && appID.equals(mAppID)) {
                    notifySuccess();
                }
            } else {
                notifyError(intent.getStringExtra(PROCESS));
            }
        }
    };

    /**
     * Returns null before init, for a URL outside the intercept domains, or when the cache holds
     * nothing for it.
     */
    public WebResourceResponse getResponse(String url) {
        if (mIntercepter == null) {
            return null;
        }
        return mIntercepter.getResponse(url);
    }

    public WebResourceResponse getMPResponse(String appID,String url,List<String> resID){
        if (mIntercepter == null) {
            return null;
        }
        return mIntercepter.getMPResponse(appID,url,resID);
    }

    /**
     * Deletion is broadcast to the provider's cache-operation receiver rather than done here, so
     * it takes effect only where a provider is registered.
     */
    public void deleteLocalResByAppID(String appID) {
        Intent intent = new Intent(ACTION_CACHE_OPERATION);
        intent.putExtra(SAILFISH_OPERATION_NAME, SAILFISH_OPERATION_DELETE);
        intent.putExtra(SAILFISH_APP_ID, appID);
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Unlike deleteLocalResByAppID, this clears through the cache manager directly in the calling
     * process.
     */
    public void clearAllResource() {
        mCacheManager.clearAllLocalRes();
    }

    /**
     * Only stores the flag in preferences; getResponse and getMPResponse in this class don't read
     * it, and it is read back through isOpenIntercept.
     */
    public void openIntercept(){
        SailfishPreferenceUtils.setWebIntercept(true);
    }

    public void closeIntercept(){
        SailfishPreferenceUtils.setWebIntercept(false);
    }

    public boolean isOpenIntercept(){
        return SailfishPreferenceUtils.getWebIntercept();
    }

    /**
     * Answers URL requests from the local cache, limited to the hosts named in the config's
     * intercept domain list.
     */
    private class ResourceIntercepter {

        private WebResourceResponse getResponse(String url) {
            if (!isNeedIntercept(url)) {
                return null;
            }
            InputStream inputStream = mCacheManager.getResource(url);
            return createWebResourceResponse(url, inputStream);
        }

        private WebResourceResponse getMPResponse(String appID,String url,List<String> resIDList){
            if (!isNeedIntercept(url)) {
                return null;
            }
            InputStream inputStream = mCacheManager.getMPResource(url,appID,resIDList);
            return createWebResourceResponse(url,inputStream);
        }

        /**
         * The MIME type comes from the URL's file extension and is null when no known extension is
         * found; the charset is always UTF-8. A null stream means nothing was cached and yields
         * null.
         */
        private WebResourceResponse createWebResourceResponse(String url,InputStream inputStream){
            if (inputStream != null) {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                IStatistic statistic = ServiceFacade.get(IStatistic.class);
                statistic.logDevBI("SailfishCache", "sailfishCache", "WebResource intercept success: " + url);
                return new WebResourceResponse(mimeType, "UTF-8", inputStream);
            } else {
                return null;
            }
        }

        /**
         * Each entry is tried against the URL's host, first by plain equality and then as a
         * full-match regular expression, e.g. .*\.example\.com accepts a.example.com; an entry not
         * equal to the host is compiled, so it must be a valid pattern.
         */
        private boolean isNeedIntercept(String url) {
            List<String> domainList = mConfig.getInterceptDomains();
            String domain = getDomain(url);
            if (domainList == null || domain == null) {
                return false;
            }
            for (String regex : domainList) {
                if (regex.equals(domain) || Pattern.matches(regex, domain)) {
                    return true;
                }
            }
            return false;
        }

        private String getDomain(String url) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            URL newURL;
            String newDomain = null;
            try {
                newURL = new URL(url);
                newDomain = newURL.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return newDomain;
        }
    }

    /**
     * Does the work behind the broadcasts: checks and downloads MP resources, reports each outcome
     * with ACTION_MP_LOAD_SUCCESS, and deletes cached resources on request.
     */
    private class ResourceProvider {

        /**
         * Registers three receivers: download-chain results through LoadManager, MP download
         * requests, and cache operations.
         */
        public void init() {
            LoadManager.registerReceiver(mContext, mBroadcastReceiver);
            IntentFilter intentFilter = new IntentFilter(ACTION_MP_DOWNLOAD);
            registerAppReceiver(mMPDownloadReceiver, intentFilter);
            IntentFilter filter = new IntentFilter(ACTION_CACHE_OPERATION);
            registerAppReceiver(mCacheOperationReceiver, filter);
        }

        void startPreload() {
            // Uses TYPE_ALL with the whole config, while downloadMP passes its own list with
            // TYPE_MP.
            new CheckUpdateTask(mContext, mConfig, CheckUpdateTask.TYPE_ALL).doExecute();
        }

        private BroadcastReceiver mCacheOperationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleOperation(intent);
            }
        };

        private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent broadcastIntent) {
                final ReceivedResult result = LoadManager.parseReceivedIntent(broadcastIntent);
                // Only chain-finished results are handled; every other result type is ignored.
                switch (result.type) {
                    // chain finished
                    case ReceivedResult.TYPE_CHAIN_FINISHED:
                        handleChainFinish(result);
                        break;
                }
            }
        };

        private BroadcastReceiver mMPDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WebAppInfo appInfo = (WebAppInfo) intent.getSerializableExtra(SAILFISH_DOWNLOAD_INFO);
                downloadMP(appInfo);
            }
        };

        /**
         * Maps a finished download chain back to its WebAppInfo, stored in the transaction under
         * web_app_info; a result with no transaction or no such entry is dropped.
         */
        private void handleChainFinish(ReceivedResult result) {
            if (result.transaction == null) {
                return;
            }
            WebAppInfo appInfo = (WebAppInfo) result.transaction.getSerializable(DOWNLOAD_WEBAPP_INFO);
            if (appInfo == null) {
                return;
            }
            if (result.state == ReceivedResult.STATE_SUCCESS) {
                // Marking the info available and saving it happen before the success broadcast, so
                // a listener hears of success only after the stored info says the resource is
                // usable.
                NeteaseMusicAsyncTask.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        IStatistic statistic = ServiceFacade.get(IStatistic.class);
                        statistic.logDevBI("SailfishCache", "sailfishCache", "Offline resource download success :" + appInfo.getResID());
                        appInfo.setState(WebAppInfo.WEBAPP_STATE_AVAILABLE);
                        mCacheManager.updateWebAppInfo(appInfo);
                        sendSuccess(appInfo);
                    }
                });
            } else {
                // On failure the local resource is deleted by app ID when one is set, otherwise by
                // resource ID, before the error is broadcast.
                String appID = appInfo.getAppID();
                if (appID != null) {
                    mCacheManager.deleteLocalResByAppID(appID);
                } else {
                    mCacheManager.deleteLocalResByResID(appInfo.getResID());
                }

                String process = result.transaction.getString(PROCESS);
                sendError(appInfo, process);
            }
        }

        /**
         * Decides whether one app's resource needs downloading by comparing it with the stored
         * info for the same resource ID; the list holds at most one entry.
         */
        private void downloadMP(final WebAppInfo appInfo) {
            List<WebAppInfo> needUpdateList = new ArrayList<>();
            String resID = appInfo.getResID();
            WebAppInfo oldAppInfo = mCacheManager.getWebAppInfoByResID(resID);
            IStatistic statistic = ServiceFacade.get(IStatistic.class);
            // No stored info or missing files: the version is cleared to null and the request is
            // queued, e.g. a first request for a resource ID.
            if (oldAppInfo == null || !SailfishFileUtils.isLocalResFileExists(mConfig.getBaseFilePath(), oldAppInfo)) {
                appInfo.setResVersion(null);
                needUpdateList.add(appInfo);
                statistic.logDevBI("SailfishCache", "sailfishCache", "ResID:" + resID + "-Local file don't exist");
            } else {
                // Both versions exist but differ, e.g. stored 3 and requested 4: the request is
                // given the stored version 3 and queued; equal versions queue nothing.
                if (!oldAppInfo.getResVersion().equals(appInfo.getResVersion())) {
                    appInfo.setResVersion(oldAppInfo.getResVersion());
                    needUpdateList.add(appInfo);
                    statistic.logDevBI("SailfishCache", "sailfishCache", "ResID:" + resID + "-Local file need to update");
                }
            }
            // Nothing to update means the cached copy is answered at once with a success
            // broadcast, without starting a task.
            if (needUpdateList.size() == 0) {
                statistic.logDevBI("SailfishCache", "sailfishCache", "ResID:" + resID + "-Local file don't need to update");
                sendSuccess(appInfo);
            } else {
                new CheckUpdateTask(mContext, needUpdateList, mConfig, CheckUpdateTask.TYPE_MP).doExecute();
            }
        }

        /**
         * Success and failure share the ACTION_MP_LOAD_SUCCESS action; the boolean extra tells
         * them apart, and setPackage keeps the broadcast inside this app.
         */
        private void sendSuccess(WebAppInfo appInfo) {
            Intent intent = new Intent(ACTION_MP_LOAD_SUCCESS);
            intent.putExtra(SAILFISH_LOAD_STATE, true);
            intent.putExtra(SAILFISH_LOAD_CONTENT, (Serializable) appInfo);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }

        /**
         * Adds the stage name under PROCESS, which the result receiver passes to the listener's
         * error callback.
         */
        private void sendError(WebAppInfo appInfo, String process) {
            Intent intent = new Intent(ACTION_MP_LOAD_SUCCESS);
            intent.putExtra(SAILFISH_LOAD_STATE, false);
            intent.putExtra(SAILFISH_LOAD_CONTENT, (Serializable) appInfo);
            intent.putExtra(PROCESS, process);
            intent.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(intent);
        }

        private void handleOperation(Intent intent) {
            String operation = intent.getStringExtra(SAILFISH_OPERATION_NAME);
            switch (operation) {
                case SAILFISH_OPERATION_DELETE:
                    deleteLocalResByAppID(intent);
                    break;
                default:
                    break;
            }
        }

        private void deleteLocalResByAppID(Intent intent) {
            String appID = intent.getStringExtra(SAILFISH_APP_ID);
            mCacheManager.deleteLocalResByAppID(appID);
        }
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Runs the task inline when already on the main thread, otherwise posts it, so listener
     * callbacks always arrive on the main thread.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    private void notifySuccess() {
        if (mListener == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, since the listener may have been collected or
                // already notified after posting; clearing it makes the callback one-shot.
                if (mListener != null && mListener.get() != null) {
                    mListener.get().success();
                    mListener = null;
                }
            }
        };
        runOnUiThread(runnable);
    }

    private void notifyError(final String error) {
        if (mListener == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mListener != null && mListener.get() != null) {
                    mListener.get().error(error);
                    mListener = null;
                }
            }
        };
        runOnUiThread(runnable);
    }

    /**
     * The listener stored by a request gets at most one of these calls, on the main thread.
     */
    public interface MPDownloadListener {
        void success();

        void error(String error);
    }

}
