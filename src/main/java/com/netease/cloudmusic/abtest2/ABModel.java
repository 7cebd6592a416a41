/*
 * Keeps one process's AB-test state: the registered experiment codes, a name-to-config map and two
 * hit logs, one for normal experiments and one for FH- development experiments. init loads the
 * cached config JSON from TreasurePreferences, then listens for package-restricted broadcasts and
 * date changes. refresh posts the registered client codes to the server, caches the reply as JSON,
 * swaps in a new map and broadcasts it so other processes replace theirs. checkExperiment and
 * logServerExperiments add "name_group" entries to a log and broadcast the whole log. Every method
 * that reads the map, the logs or mContext needs init to have run first.
 */
package com.netease.cloudmusic.abtest2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.netease.cloudmusic.appground.IAppGlobalEventManager;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.abtest.BuildConfig;
import com.netease.cloudmusic.core.globalevent.DateChangeListener;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.retrofit.ApiResult;
import com.netease.cloudmusic.network.retrofit.CMCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renrevo.android.treasure.TreasurePreferences;

import retrofit2.Call;
import retrofit2.Retrofit;

import static com.netease.cloudmusic.abtest2.IABTestConst.ACTION_LIVE_EXPERIMENTS_CONFIG_CHECKED;
import static com.netease.cloudmusic.abtest2.IABTestConst.ACTION_LIVE_EXPERIMENTS_CONFIG_CLEAR;
import static com.netease.cloudmusic.abtest2.IABTestConst.ACTION_LIVE_EXPERIMENTS_CONFIG_UPDATE;
import static com.netease.cloudmusic.abtest2.IABTestConst.EXTRA_INT_AB_EXPERIMENTS_CONFIG_PROCESS;
import static com.netease.cloudmusic.abtest2.IABTestConst.EXTRA_STRING_AB_EXPERIMENTS_CONFIG;
import static com.netease.cloudmusic.abtest2.IABTestConst.EXTRA_STRING_AB_EXPERIMENTS_CONFIG_CHECKED_LOG;
import static com.netease.cloudmusic.abtest2.IABTestConst.EXTRA_STRING_AB_EXPERIMENTS_CONFIG_CHECKED_TYPE;

/**
 * 功能: AB测试 Model，主要包括对抽模型，配置的拉取、更新和对比，分实验上报和聚合上报
 */
class ABModel {

    /**
     * AB测试联网配置本地文件
     */
    private final String CONFIG_CACHE_FILE_NAME = "AB_TEST_CONFIG_CACHE_FILE_NAME";

    /**
     * 客户端注册Code
     */
    private Set<String> mClientCodes;

    /**
     * 服务端注册Code
     */
    private Set<String> mServerCodes;

    /**
     * 开发环境注册Code
     */
    private Set<String> mDevCodes;

    /**
     * Process number stamped on every outgoing broadcast and compared with incoming ones, so a
     * process drops the broadcasts it sent itself.
     */
    protected int mProcess;

    protected Context mContext;

    /**
     * 存储 Log
     */
    protected StringBuffer mExperimentsLog;

    /**
     * 存储开发环境 log（当前用 [FH-] 做了区分，比如 FH-room）
     */
    protected StringBuffer mDevExperimentsLog;

    /**
     * Keyed by abtestname. Shown code only replaces the whole map (in init, refresh and the update
     * broadcast) and never edits it in place.
     */
    protected ConcurrentHashMap<String, ABTestConfig> mExperimentConfigs;

    ABModel() {
        mClientCodes = new HashSet<>();
        mServerCodes = new HashSet<>();
        mDevCodes = new HashSet<>();
    }

    /**
     * Server codes also go into the client set, so the registration check in checkExperiment
     * accepts them. Dev codes are stored without a prefix and get FH- only at lookup.
     */
    void addABTestCodes(List<String> clientCodes, List<String> serverCodes, List<String> devCodes) {
        mClientCodes.addAll(clientCodes);
        mClientCodes.addAll(serverCodes);
        mServerCodes.addAll(serverCodes);
        mDevCodes.addAll(devCodes);
    }

    void init(Context context, int process) {
        this.mProcess = process;
        this.mContext = context;
        this.mExperimentsLog = new StringBuffer();
        this.mDevExperimentsLog = new StringBuffer();
        // An empty or malformed cache gives an empty map, so checkExperiment returns null until
        // the first refresh or update broadcast.
        this.mExperimentConfigs = loadFromCache();

        IntentFilter abIntentFilter = new IntentFilter();
        abIntentFilter.addAction(getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_UPDATE);
        abIntentFilter.addAction(getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_CHECKED);
        abIntentFilter.addAction(getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_CLEAR);
        BroadcastReceiver abReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // A broadcast without the process extra reads as process 1, and a process
                    // whose own number is 1 ignores it.
                    int process = intent.getIntExtra(EXTRA_INT_AB_EXPERIMENTS_CONFIG_PROCESS, 1);
                    String action = intent.getAction();

                    if (mProcess == process) {
                        // 同一个进程不需要再进行广播同步数据
                        return;
                    }

                    if (TextUtils.equals(action, getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_UPDATE)) {
                        // 广播通知本地更新了 AB 测试缓存
                        String configStr = intent.getStringExtra(EXTRA_STRING_AB_EXPERIMENTS_CONFIG);
                        // The whole map is replaced by the sender's JSON. A bad string gives an
                        // empty map in this process.
                        mExperimentConfigs = parseFromJsonStr(configStr);
                    } else if (TextUtils.equals(action, getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_CHECKED)) {
                        // 广播更新了本地 AB 测试的记录
                        String checkedLog = intent.getStringExtra(EXTRA_STRING_AB_EXPERIMENTS_CONFIG_CHECKED_LOG);
                        String type = intent.getStringExtra(EXTRA_STRING_AB_EXPERIMENTS_CONFIG_CHECKED_TYPE);
                        // The received log replaces the local one and is not merged. "FH-" selects
                        // the dev log, and any other type replaces the normal log.
                        if (TextUtils.equals(type, "FH-")) {
                            mDevExperimentsLog = new StringBuffer(checkedLog);
                        } else {
                            mExperimentsLog = new StringBuffer(checkedLog);
                        }
                    } else if (TextUtils.equals(action, getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_CLEAR)) {
                        // 跨日清除记录
                        clearLog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // On API 33 (TIRAMISU) and later the receiver is registered as not exported. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(abReceiver, abIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(abReceiver, abIntentFilter);
        }

        // On a date change this process clears its own logs first, then tells the other processes
        // to clear theirs.
        ServiceFacade.get(IAppGlobalEventManager.class).addDateListener(new DateChangeListener() {
            @Override
            public void onDateChange() {
                clearLog();
                broadcastExperimentCheckedClear(mProcess);
            }
        });
    }


    void refresh(long userId, IABTestRefreshCallback callback) {
        // Only a positive userId resets the hit logs. A userId of 0 or less refetches configs and
        // keeps the existing logs.
        if (userId > 0) {
            clearLog();
            broadcastExperimentCheckedClear(mProcess);
        }
        Map<String, Object> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();

        for (String abTestCode : mClientCodes) {
            builder.append(abTestCode).append(",");
        }
        // Drops the trailing comma: codes a and b build "a,b," and send "a,b". With no codes the
        // value sent is "". The HashSet gives no fixed order.
        String result = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
        params.put("codeNames", result);

        Retrofit retrofit = ServiceFacade.get(INetworkService.class).getApiRetrofit();

        Call<ApiResult<List<ABTestConfig>>> call = retrofit.create(IABTestApi.class).getABTestInfo(params);
        call.enqueue(new CMCallback<List<ABTestConfig>>() {
            @Override
            public void onResponse(@Nullable ApiResult<List<ABTestConfig>> succResult) {
                List<ABTestConfig> abTestInfo = succResult.getData();
                // Null or empty data leaves the cache and the map unchanged.
                if (abTestInfo == null || abTestInfo.isEmpty()) {
                    return;
                }

                // Only status, abtestname and abtestgroup are kept. This is the same shape
                // parseFromJsonStr reads back from the cache and from broadcasts.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject;
                for (ABTestConfig config : abTestInfo) {
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put(("status"), config.status);
                        jsonObject.put(("abtestname"), config.abtestname);
                        jsonObject.put(("abtestgroup"), config.abtestgroup);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Persists first, then swaps the in-memory map, then broadcasts. This way later
                // launches, this process and other processes all end up with the same configs.
                String result = jsonArray.toString();
                refreshCache(result);
                mExperimentConfigs = parseConfigMap(abTestInfo);
                broadcastExperimentUpdate(mProcess, result);
                if(!TextUtils.isEmpty(result)&&callback!=null){
                    callback.onRefreshCallback(jsonArray);
                }
            }

            @Override
            public void onFailure(ApiResult<List<ABTestConfig>> failResult) {
            }
        });
    }

    /**
     * Empties both StringBuffers in place, so the existing objects are kept rather than replaced.
     */
    private void clearLog() {
        if (!TextUtils.isEmpty(mExperimentsLog)) {
            mExperimentsLog.delete(0, mExperimentsLog.length());
        }
        if (!TextUtils.isEmpty(mDevExperimentsLog)) {
            mDevExperimentsLog.delete(0, mDevExperimentsLog.length());
        }
    }

    /**
     * The package name prefixes every action and the cache key, and it also limits broadcasts to
     * this app via setPackage.
     */
    private String getKey() {
        return ApplicationWrapper.getInstance().getPackageName();
    }

    void logServerExperiments(String experimentName) {
        String key = experimentName;
        // Strips the prefix: "Server-feed" becomes key "feed". With no config for it, the group
        // falls back to "c" and the log gets "feed_c".
        if(experimentName.startsWith("Server-")){
            key = experimentName.substring("Server-".length(),experimentName.length());
        }
        ABTestConfig result = mExperimentConfigs.get(key);
        String group;
        if (result == null) {
            group = "c";
        } else {
            group = result.abtestgroup;
        }
        String logStr = String.format("%s_%s", key, group);
        // An entry is appended only if its text does not already occur in the log. Each append
        // broadcasts the whole log with an empty type, which the receiver treats as the normal
        // log.
        if (mExperimentsLog.indexOf(logStr) < 0) {
            if (!TextUtils.isEmpty(mExperimentsLog)) {
                mExperimentsLog.append(",");
            }
            mExperimentsLog.append(logStr);
            broadcastExperimentChecked(mProcess, mExperimentsLog.toString(), "");
        }
    }

    /**
     * 判断是否命中实验
     *
     * @param experimentName 需要根据传入的 experimentName 检验是不是命中了实验配置
     * @return 对应的实验配置，没有配置时返回 null
     */
    ABTestConfig checkExperiment(String experimentName) {
        // Dev codes are looked up with a prefix: "room" becomes "FH-room". Both the registration
        // check and the map lookup then use the prefixed name.
        if (mDevCodes.contains(experimentName) && !experimentName.startsWith("FH-")) {
            experimentName = "FH-" + experimentName;
        }
        // Runs before the empty-map return, so unregistered names are reported even when no
        // configs are loaded.
        checkIfRegistered(experimentName, mClientCodes);
        if (mExperimentConfigs == null || mExperimentConfigs.isEmpty()) {
            return null;
        }

        boolean isDevKey = experimentName.startsWith("FH-");

        ABTestConfig result = mExperimentConfigs.get(experimentName);

        // A config whose status is not 1 is still returned to callers but is never logged.
        if (result != null && result.isEnable()) {
            // FH- names go to the dev log. getLogStr returns only the normal log.
            StringBuffer stringBuffer = isDevKey ? mDevExperimentsLog : mExperimentsLog;
            String logStr = String.format("%s_%s", result.abtestname, result.abtestgroup);
            if (stringBuffer.indexOf(logStr) < 0) {
                if (!TextUtils.isEmpty(stringBuffer)) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(logStr);
                broadcastExperimentChecked(mProcess, stringBuffer.toString(), isDevKey ? "FH-" : "");
            }
        }
        return result;
    }

    /**
     * Debug builds throw so that unregistered names fail fast. Release builds send a "sysdebug"
     * log entry if an IStatistic service is available.
     */
    private void checkIfRegistered(String experimentName, Set<String> checkedCodes) {
        if (checkedCodes != null && checkedCodes.contains(experimentName)) {
            return;
        }
        if (BuildConfig.DEBUG) {
            throw new IllegalArgumentException(experimentName + " can not be found in ABTestKeysUtil , you must add it to register first !");
        } else {
            IStatistic statistic = ServiceFacade.get(IStatistic.class);
            if (statistic != null) {
                statistic.log("sysdebug", experimentName + " can not be found in ABTestKeysUtil , you must add it to register first !");
            }
        }
    }

    synchronized String getLogStr() {
        // Returns "" whenever no configs are loaded, even if the log still holds entries.
        if (mExperimentConfigs == null || mExperimentConfigs.isEmpty() || TextUtils.isEmpty(mExperimentsLog)) {
            return "";
        }
        return mExperimentsLog.toString();
    }

    private void broadcastExperimentUpdate(int process, String configStr) {
        Intent intent = new Intent(getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_UPDATE);
        intent.putExtra(EXTRA_INT_AB_EXPERIMENTS_CONFIG_PROCESS, process);
        intent.putExtra(EXTRA_STRING_AB_EXPERIMENTS_CONFIG, configStr);
        intent.setPackage(getKey());
        mContext.sendBroadcast(intent);
    }

    private void broadcastExperimentChecked(int process, String checkedLog, String type) {
        Intent intent = new Intent(getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_CHECKED);
        intent.putExtra(EXTRA_INT_AB_EXPERIMENTS_CONFIG_PROCESS, process);
        intent.putExtra(EXTRA_STRING_AB_EXPERIMENTS_CONFIG_CHECKED_LOG, checkedLog);
        intent.putExtra(EXTRA_STRING_AB_EXPERIMENTS_CONFIG_CHECKED_TYPE, type);
        intent.setPackage(getKey());
        mContext.sendBroadcast(intent);
    }

    private void broadcastExperimentCheckedClear(int process) {
        Intent intent = new Intent(getKey() + ACTION_LIVE_EXPERIMENTS_CONFIG_CLEAR);
        intent.putExtra(EXTRA_INT_AB_EXPERIMENTS_CONFIG_PROCESS, process);
        intent.setPackage(getKey());
        mContext.sendBroadcast(intent);
    }

    /**
     * Skips entries that are null or have no name. For duplicate names the later entry wins.
     */
    ConcurrentHashMap<String, ABTestConfig> parseConfigMap(List<ABTestConfig> configList) {
        ConcurrentHashMap<String, ABTestConfig> configMap = new ConcurrentHashMap<>();
        if (configList == null || configList.isEmpty()) {
            return configMap;
        }

        for (ABTestConfig abTestConfig : configList) {
            if (abTestConfig == null || TextUtils.isEmpty(abTestConfig.abtestname)) {
                continue;
            }
            configMap.put(abTestConfig.abtestname, abTestConfig);
        }
        return configMap;
    }


    /**
     * commit writes synchronously, so the cache is on disk before the map swap and the broadcast
     * that follow in refresh.
     */
    private void refreshCache(String str) {
        TreasurePreferences.getInstance(mContext, CONFIG_CACHE_FILE_NAME).edit()
                .putString(getKey() + EXTRA_STRING_AB_EXPERIMENTS_CONFIG, str)
                .commit();
    }

    private ConcurrentHashMap<String, ABTestConfig> loadFromCache() {
        String str = TreasurePreferences.getInstance(mContext, CONFIG_CACHE_FILE_NAME)
                .getString(getKey() + EXTRA_STRING_AB_EXPERIMENTS_CONFIG, "");
        return parseFromJsonStr(str);
    }

    private ConcurrentHashMap<String, ABTestConfig> parseFromJsonStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ConcurrentHashMap<>();
        }

        try {
            List<ABTestConfig> configList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(str);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                ABTestConfig config = new ABTestConfig();
                // optString yields "" for a missing name, so parseConfigMap drops that entry. A
                // missing status reads as 0, which means disabled.
                config.abtestname = jsonObject.optString(("abtestname"));
                config.abtestgroup = jsonObject.optString(("abtestgroup"));
                config.status = jsonObject.optInt(("status"));
                configList.add(config);
            }
            return parseConfigMap(configList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ConcurrentHashMap<>();
    }
}
