/*
 * Prefetches API responses for configured web pages so the web view can read them later. When a
 * page URL matches a PageConfig, one async task per configured API starts with the page's query
 * parameters, and each code-200 JSON body is stored in mApiResponse under its API URL.
 * getWebCacheApi hands out a stored body once. If the page asks while a task is still running,
 * isTaskRunning records that task's path so its completion or error sends a "preFetch" event to
 * every registered JS bridge dispatcher. clearAll runs at each new download and on close, dropping
 * results and pending callbacks and cancelling tasks.
 */
package com.netease.cloudmusic.module.apicache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.core.jsbridge.IJSBridgeDispatcher;
import com.netease.cloudmusic.module.webcache.meta.ApiConfig;
import com.netease.cloudmusic.module.webcache.meta.PageConfig;
import com.netease.cloudmusic.module.webcache.utils.SailfishPreferenceUtils;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.JsonParseCallback;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.utils.PlayUrlConst;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewApiCacheManager {

    public static final String TAG = "WebViewApiCacheManager";
    /**
     * Volatile so that double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile WebViewApiCacheManager mInstance;
    /**
     * Null when no config was saved; open then returns early because isUrlContain rejects a null
     * list.
     */
    private List<PageConfig> mApiConfig;
    private ArrayList<IJSBridgeDispatcher> mJsBridgeDispatchers = new ArrayList<>();
    /**
     * Paths whose results a caller asked for while the task was still running; filled by
     * isTaskRunning and consumed by the task's post-execute or error callback.
     */
    private List<String> mApiRequestCallback = new ArrayList<>();
    /**
     * Concurrent map because tasks write from their background work while other threads read and
     * remove entries.
     */
    private Map<String, String> mApiResponse = new ConcurrentHashMap<>();
    /**
     * Weak references so this set does not keep tasks alive; entries leave on task completion, on
     * error, or in clearAllTask.
     */
    private Set<WeakReference<WebViewApiTask>> mApiTasks = new HashSet<>();

    private WebViewApiCacheManager() {
        init();
    }

    public static WebViewApiCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (WebViewApiCacheManager.class) {
                if (mInstance == null) {
                    mInstance = new WebViewApiCacheManager();
                }
            }
        }
        return mInstance;
    }

    private void init() {
        if (mApiConfig != null) {
            return;
        }

        // Restores the config persisted by setApiConfig; stays null when nothing is stored.
        mApiConfig = WebViewApiCacheUtils.jsonStringToConfig();
    }

    /**
     * Replaces the in-memory config and persists it as JSON so a later construction reloads it;
     * config must not be null because its size is logged.
     */
    public void setApiConfig(List<PageConfig> config) {
        mApiConfig = config;
        String jsonStr = JSON.toJSONString(mApiConfig);
        Log.d(TAG, "setApiConfig, size: " + config.size() + ", jsonStr: " + jsonStr);
        SailfishPreferenceUtils.saveWebCacheApiConfig(jsonStr);
    }

    /**
     * Each dispatcher is kept at most once, so it receives each prefetch event once.
     */
    public void addJSBridgeDispatcher(IJSBridgeDispatcher dispatcher) {
        if(dispatcher == null) {
            return;
        }

        if (!mJsBridgeDispatchers.contains(dispatcher)) {
            mJsBridgeDispatchers.add(dispatcher);
        }
    }

    public void removeJSBridgeDispatcher(IJSBridgeDispatcher dispatcher) {
        if(dispatcher == null) {
            return;
        }

        if(mJsBridgeDispatchers.contains(dispatcher)) {
            mJsBridgeDispatchers.remove(dispatcher);
        }
    }

    /**
     * Prefetches only when the URL's host and path exactly match a configured page; the query
     * string is ignored for the match.
     */
    public void open(String url) {
        if(!WebViewApiCacheUtils.isUrlContain(url, mApiConfig)) {
            return;
        }

        downloadWebCacheApi(url);
    }

    public void close() {
        clearAll();
    }

    public String getWebCacheApi(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (String key : mApiResponse.keySet()) {
            if (url.contains(key)) {
                return mApiResponse.remove(key);
            }
        }
        return null;
    }

    public void downloadWebCacheApi(String url) {
        // Clears first so results and tasks of a previous page cannot be served for this one.
        clearAll();

        Log.d(TAG, "downloadWebCacheApi: " + url);
        if(TextUtils.isEmpty(url)) {
            return;
        }

        // These query parameters feed the ${...} placeholders in replaceDynamicParam; for a
        // repeated name getQueryParameter gives its first value.
        HashMap<String, String> urlParams = new HashMap<>();
        Uri uri = Uri.parse(url);
        Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            urlParams.put(key, uri.getQueryParameter(key));
        }

        // Matches by substring against the page (with debug domain swap), looser than open's exact
        // check; the return means only the first matching page's APIs are requested.
        for (PageConfig apiConfig : mApiConfig) {
            if(!url.contains(WebViewApiCacheUtils.replaceWithDomain(apiConfig.getPage()))) {
                continue;
            }

            List<ApiConfig> apiList = apiConfig.getApiList();
            for(ApiConfig api : apiList) {
                // One task per API, all sharing the same parameter map.
                WebViewApiTask task = new WebViewApiTask(ApplicationWrapper.getInstance(), urlParams);
                task.execute(api);
                mApiTasks.add(new WeakReference<>(task));

                Log.d(TAG, "downloadWebCacheApi api path: " + api.getUrl());
            }
            return;
        }
    }

    /**
     * Fetches one API: the background step requests it and caches a code-200 body, then the
     * post-execute or error callback notifies dispatchers if a caller is waiting.
     */
    private class WebViewApiTask extends NeteaseMusicAsyncTask<ApiConfig, Void, String> {

        private HashMap<String, String> urlParam;
        /**
         * Set in the background step and stays null until then, so isTaskRunning cannot match a
         * task that has not started.
         */
        private String path;

        private WebViewApiTask(Context context, HashMap<String, String> urlParam) {
            super(context);
            this.urlParam = urlParam;
        }

        public String getPath() {
            return path;
        }

        @Override
        protected String realDoInBackground(final ApiConfig... apiLists) {
            final ApiConfig api = apiLists[0];
            path = WebViewApiCacheUtils.getRequestPath(api.getUrl());
            Log.d(TAG, "downloadWebCacheApi start, path: " + path);
            if(path == null) {
                return null;
            }

            try {
                // URLs containing PlayUrlConst.DOMAIN go through liveApi, others through api; both
                // branches use a 10 s timeout and the same parsing.
                if (api.getUrl().contains(PlayUrlConst.DOMAIN)) {
                    return CloudMusicHttpFactory.liveApi(path).timeOut(10000)
                            .params(WebViewApiCacheUtils.replaceDynamicParam(api, urlParam))
                            .executeAPI(new JsonParseCallback<String>() {

                                @Override
                                public String parse(JSONObject jsonObject) {
                                    // Only code 200 is cached; any other code yields a null
                                    // result, which is still delivered to realOnPostExecute.
                                    if (jsonObject.optInt("code") == 200) {
                                        final String jsonResult = jsonObject.toString();
                                        // Keyed by the full configured URL, which getWebCacheApi
                                        // matches against.
                                        mApiResponse.put(api.getUrl(), jsonResult);

                                        Log.d(TAG, "jsonResult: " + jsonResult);
                                        Log.d(TAG, "downloadWebCacheApi end, path: " + path);
                                        return jsonResult;
                                    }
                                    return null;
                                }
                            });
                } else {
                    return CloudMusicHttpFactory.api(path).timeOut(10000)
                            .params(WebViewApiCacheUtils.replaceDynamicParam(api, urlParam))
                            .executeAPI(new JsonParseCallback<String>() {

                                @Override
                                public String parse(JSONObject jsonObject) {
                                    if (jsonObject.optInt("code") == 200) {
                                        final String jsonResult = jsonObject.toString();
                                        mApiResponse.put(api.getUrl(), jsonResult);

                                        Log.d(TAG, "jsonResult: " + jsonResult);
                                        Log.d(TAG, "downloadWebCacheApi end, path: " + path);
                                        return jsonResult;
                                    }
                                    return null;
                                }
                            });
                }
            } catch (ApiException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void realOnPostExecute(String s) {
            Log.d(TAG, "WebViewApiTask realOnPostExecute: " + s);

            // Untracking first means isTaskRunning stops reporting this task once its result is
            // out.
            removeTask(this);

            // Notifies only when isTaskRunning registered interest; removing the path makes each
            // registration yield one event.
            if(mApiRequestCallback.contains(path)) {
                mApiRequestCallback.remove(path);

                for (IJSBridgeDispatcher dp : mJsBridgeDispatchers) {
                    Log.d(TAG, "WebViewApiTask realOnPostExecute onEvent");

                    // Payload is {"path": path, "data": body}, built anew for each dispatcher.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(WebViewApiCacheConst.ONEVENT_JSON_PARAM_PATH, path);
                        jsonObject.put(WebViewApiCacheConst.ONEVENT_JSON_PARAM_DATA, s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dp.dispatchEvent(WebViewApiCacheConst.SAILFISH_EVENT_PREFECTH, jsonObject.toString());
                }
            }
        }

        @Override
        protected void onError(Throwable throwable) {
            Log.d(TAG, "WebViewApiTask onError: " + throwable.toString());
            removeTask(this);

            if(mApiRequestCallback.contains(path)) {
                mApiRequestCallback.remove(path);

                for (IJSBridgeDispatcher dp : mJsBridgeDispatchers) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(WebViewApiCacheConst.ONEVENT_JSON_PARAM_PATH, path);
                        // In org.json putting null removes the key, so the error payload carries
                        // only the path.
                        jsonObject.put(WebViewApiCacheConst.ONEVENT_JSON_PARAM_DATA, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dp.dispatchEvent(WebViewApiCacheConst.SAILFISH_EVENT_PREFECTH, jsonObject.toString());
                }
            }
        }
    }

    /**
     * Drops cached bodies and pending callback paths before cancelling tasks, so a cancelled task
     * finds nothing to notify.
     */
    public void clearAll() {
        mApiResponse.clear();
        mApiRequestCallback.clear();
        clearAllTask();
    }

    /**
     * Returns true when a tracked task's path occurs inside url, and records that path so the
     * task's completion dispatches its result as an event.
     */
    public boolean isTaskRunning(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }

        Iterator<WeakReference<WebViewApiTask>> iterator = mApiTasks.iterator();
        while(iterator.hasNext()) {
            WeakReference<WebViewApiTask> ref = iterator.next();
            if (ref != null && ref.get() != null && ref.get().getPath() != null && url.contains(ref.get().getPath())) {
                mApiRequestCallback.add(ref.get().getPath());
                Log.d(TAG, "mApiRequestCallback add: " + ref.get().getPath());
                return true;
            }
        }

        return false;
    }

    /**
     * Matches by identity and stops at the first hit.
     */
    private void removeTask(WebViewApiTask task) {
        Log.d(TAG, "removeTask, size: " + mApiTasks.size());
        if(mApiTasks.size() == 0) {
            return;
        }

        Iterator<WeakReference<WebViewApiTask>> iterator = mApiTasks.iterator();
        while(iterator.hasNext()) {
            WeakReference<WebViewApiTask> webViewApiTaskWeakReference = iterator.next();
            if(webViewApiTaskWeakReference.get() == task) {
                iterator.remove();
                Log.d(TAG, "removeTask, remove: " + task.getPath());
                return;
            }
        }
    }

    public void clearAllTask() {
        Log.d(TAG, "clearAllTask, size: " + mApiTasks.size());
        if(mApiTasks.size() == 0) {
            return;
        }

        Iterator<WeakReference<WebViewApiTask>> iterator = mApiTasks.iterator();
        while(iterator.hasNext()) {
            WeakReference<WebViewApiTask> webViewApiTaskWeakReference = iterator.next();
            if(webViewApiTaskWeakReference.get() != null) {
                // cancel(true) may interrupt a task already running its request.
                webViewApiTaskWeakReference.get().cancel(true);
            }
        }
        // Clears every entry, including references already cleared by the garbage collector.
        mApiTasks.clear();
    }

    /**
     * Returns the version of the first page having an API URL that occurs inside url; null when
     * none matches or no config is loaded.
     */
    public String getVersionName(String url) {
        if(url == null || mApiConfig == null || mApiConfig.size() == 0) {
            return null;
        }
        for(PageConfig apiConfig : mApiConfig) {
            List<ApiConfig> apiLists = apiConfig.getApiList();
            for(ApiConfig apiList : apiLists) {
                if(url.contains(apiList.getUrl())) {
                    return apiConfig.getVersion();
                }
            }
        }
        return null;
    }
}
