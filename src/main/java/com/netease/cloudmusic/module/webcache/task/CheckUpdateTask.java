/*
 * Runs in the background to ask the configured version checker which resource packages changed,
 * then acts on each result. Need-update packages become DownloadData jobs handed to a new
 * DownloadPatchTask, and unavailable ones have their local directory cleared and their info
 * written back through the cache manager. TYPE_ALL checks the cache manager's preload list and
 * also saves a project-to-resID map and the merged API page configs; TYPE_MP checks only the list
 * given to the constructor. The checked list stays in mAppInfos, where it is searched for a
 * package's old version to choose between diff and full download.
 */
package com.netease.cloudmusic.module.webcache.task;

import android.content.Context;
import android.util.Log;

import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.module.apicache.WebViewApiCacheManager;
import com.netease.cloudmusic.module.webcache.CacheConfig;
import com.netease.cloudmusic.module.webcache.cache.ICacheManager;
import com.netease.cloudmusic.module.webcache.meta.DownloadData;
import com.netease.cloudmusic.module.webcache.meta.PageConfig;
import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;
import com.netease.cloudmusic.module.webcache.utils.SailfishFileUtils;
import com.netease.cloudmusic.module.webcache.utils.SailfishPreferenceUtils;
import com.netease.cloudmusic.module.webcache.versionchecker.IVersionChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查资源包更新任务
 */

public class CheckUpdateTask extends NeteaseMusicAsyncTask<Void, Void, Void> {
    private static final String TAG = "check_update_task";
    private CacheConfig mCacheConfig;
    /**
     * Holds the packages sent to the checker; TYPE_ALL replaces it with the cache manager's
     * preload list, and getOldWebAppInfo searches it.
     */
    private List<WebAppInfo> mAppInfos;
    /**
     * Either TYPE_ALL or TYPE_MP; any other value makes getUpdateWebAppInfo return null, so the
     * task does nothing.
     */
    private int mType;

    public static final int TYPE_ALL = 1;
    public static final int TYPE_MP = 2;

    public CheckUpdateTask(Context context, CacheConfig webCacheConfig, int type) {
        // With this null list, a TYPE_MP task hands null to updateAsDemand and never finds an old
        // package, so every update downloads the full package.
        this(context, null, webCacheConfig, type);
    }

    /**
     * 指定待检查资源包列表的构造器
     *
     * @param appInfos 待检查的资源包
     */
    public CheckUpdateTask(Context context, List<WebAppInfo> appInfos, CacheConfig webCacheConfig, int type) {
        super(context);
        this.mCacheConfig = webCacheConfig;
        this.mType = type;
        this.mAppInfos = appInfos;
    }

    @Override
    protected Void realDoInBackground(Void... params) throws IOException, JSONException {
        // 获取更新后的资源包
        List<WebAppInfo> updateWebApps = getUpdateWebAppInfo();
        if (updateWebApps == null || updateWebApps.isEmpty()) {
            return null;
        }

        // 新的下载列表
        ArrayList<DownloadData> newDownloadList = new ArrayList<>();

        int state;
        // A package is either queued or deleted, never both, because the two checks test different
        // state values; AVAILABLE packages fall through untouched.
        for (WebAppInfo webApp : updateWebApps) {
            state = webApp.getState();

            // 如果需要更新，将新的资源包信息加入到下载队列
            if (state == WebAppInfo.WEBAPP_STATE_NEED_UPDATE) {
                newDownloadList.add(createDownloadData(webApp));
            }

            // 如果不可用，删除旧包
            if (state == WebAppInfo.WEBAPP_STATE_UNAVAILABLE) {
                deleteLocalRes(webApp);
            }
        }

        // No DownloadPatchTask is started when only deletions or no changes were found.
        if (newDownloadList.isEmpty()) {
            return null;
        }

        // 发起下载待下载的list
        Log.i(TAG, "Need to download webapp " + newDownloadList.size());
        new DownloadPatchTask(context,newDownloadList).execute();
        return null;
    }

    @Override
    protected void realOnPostExecute(Void aVoid) {

    }


    /**
     * 获取更新后的资源包
     */
    private List<WebAppInfo> getUpdateWebAppInfo() {
        IVersionChecker versionChecker = mCacheConfig.getVersionChecker();
        List<WebAppInfo> webAppInfos = null;

        // 全量更新
        if (mType == TYPE_ALL) {
            // Replaces any constructor list, so the old-package lookup in createDownloadData uses
            // the cache manager's current preload packages.
            mAppInfos = mCacheConfig.getCacheManager().getNeedPreLoadWebApp();
            webAppInfos = versionChecker.update(mAppInfos);
            // 存储projectID列表和prodApi
            processUpdateAllWebAppInfo(webAppInfos);
        } else if (mType == TYPE_MP) {  // 按需加载
            // Only the constructor list is checked, and none of the project or API bookkeeping
            // runs.
            webAppInfos = versionChecker.updateAsDemand(mAppInfos);
        }
        return webAppInfos;
    }

    /**
     * 存储全量更新的资源包的信息
     * 1. projectId相对应的resId列表，存储在sp中
     * 2. api的信息，存储在内存中
     *
     * @param webAppInfos 全量更新的WebAppInfo
     */
    private void processUpdateAllWebAppInfo(List<WebAppInfo> webAppInfos) {
        // A later entry overwrites an earlier one with the same projectID, so each project maps to
        // the resID of the last available package listed for it.
        Map<String, String> projectIDMap = new HashMap<>();
        List<PageConfig> allConfig = new ArrayList<>();
        String projectID;
        List<PageConfig> apiConfig;
        for (WebAppInfo webApp : webAppInfos) {
            // Unavailable packages contribute neither a project entry nor API configs.
            if (webApp.getState() == WebAppInfo.WEBAPP_STATE_UNAVAILABLE) {
                continue;
            }

            // Every remaining package from a full update is marked for preload, whatever the
            // checker sent.
            webApp.setNeedPreLoad(WebAppInfo.IS_NEED_PRE_LOAD);

            // 更新projectId相对应的resId列表
            projectID = webApp.getProjectID();
            if (projectID != null) {
                projectIDMap.put(projectID, webApp.getResID());
            }

            // 更新api相对应的配置
            if (webApp.getApiConfig() != null) {
                apiConfig = webApp.getApiConfig();
                for (PageConfig config : apiConfig) {
                    // Each config is stamped with its package's version before all configs are
                    // merged into one list.
                    config.setVersion(webApp.getResVersion());
                }
                allConfig.addAll(apiConfig);
            }
        }

        // Passes the merged list, which is empty when no available package carried configs.
        WebViewApiCacheManager.getInstance().setApiConfig(allConfig);
        // The map is stored as a single JSON object string; for example, one project p1 with resID
        // r1 gives {"p1":"r1"}.
        SailfishPreferenceUtils.saveProjectIDMap(convertToJsonString(projectIDMap));
    }

    /**
     * 存在sp中的数据格式转换成字符串
     */
    private String convertToJsonString(Map<String, String> projectIDMap) {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = projectIDMap.keySet();
        for (String key : keys) {
            try {
                jsonObject.put(key, projectIDMap.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 删除本地资源文件
     */
    private void deleteLocalRes(WebAppInfo webApp) {
        String appID = webApp.getAppID();
        ICacheManager cacheManager = mCacheConfig.getCacheManager();
        String baseCache = mCacheConfig.getBaseFilePath();
        String path;
        // A non-null appID selects the getMPResPath location, and otherwise the common path by
        // resID is used. Both branches clear the directory first and then store the info, which
        // still carries the UNAVAILABLE state.
        if (appID != null) {  // 小程序资源
            path = SailfishFileUtils.getMPResPath(baseCache, appID, webApp.getResID());
            SailfishFileUtils.clearWebappCacheDir(path);
            cacheManager.updateWebAppInfo(webApp);
        } else {  // 通用资源
            path = SailfishFileUtils.getCommonResPath(baseCache, webApp.getResID());
            SailfishFileUtils.clearWebappCacheDir(path);
            cacheManager.updateWebAppInfo(webApp);
        }
    }

    /**
     * 根据WebAppInfo对象创建DownloadData对象。
     * 1.本地存在旧资源包就拉diff包
     * 2.本地不存在旧资源包就拉全量包
     */
    private DownloadData createDownloadData(WebAppInfo webAppInfo) {
        String baseCache = mCacheConfig.getBaseFilePath();
        DownloadData downloadData = new DownloadData();

        // 查找当前App的老的资源包数据
        WebAppInfo oldWebAppInfo = getOldWebAppInfo(webAppInfo.getResID());

        // 本地存在老的资源包且diffUrl不空，需要下载diff包
        if (oldWebAppInfo != null &&
                SailfishFileUtils.isTargetTarExists(baseCache, oldWebAppInfo) &&
                webAppInfo.getDiffUrl() != null) {
            downloadData.setNeedDiff(true);
            downloadData.setMd5(webAppInfo.getDiffMd5());
            downloadData.setDownloadUrl(webAppInfo.getDiffUrl());

            // 设置老的资源包的路径
            downloadData.setOldTarPath(SailfishFileUtils.getTargetTarPath(baseCache, oldWebAppInfo));

            // 本地不存在老的资源包，下载全量新的资源包
        } else {
            downloadData.setDownloadUrl(webAppInfo.getFullUrl());
            downloadData.setMd5(webAppInfo.getFullMd5());
        }
        // The remaining fields are set the same way for diff and full downloads.
        downloadData.setResID(webAppInfo.getResID());

        // 下载文件的临时目录
        downloadData.setTmpDownloadPath(SailfishFileUtils.getTmpDownloadPath(baseCache, webAppInfo.getResID()));

        // tar包的路径
        downloadData.setTargetTarPath(SailfishFileUtils.getTargetTarPath(baseCache, webAppInfo));

        // 目标文件夹路径
        String appID = webAppInfo.getAppID();
        // Uses the same appID-based directory choice as deleteLocalRes, so deletion and unpacking
        // use one location per package.
        String targetFilePath = appID == null ?
                SailfishFileUtils.getCommonResPath(baseCache, webAppInfo.getResID()) :
                SailfishFileUtils.getMPResPath(baseCache, appID, webAppInfo.getResID());

        downloadData.setTargetFilePath(targetFilePath);

        // 这次新的资源包
        downloadData.setRes(webAppInfo);
        return downloadData;
    }

    /**
     * 根据resID找到旧的WebAppInfo
     */
    private WebAppInfo getOldWebAppInfo(String resID) {
        // Null when a TYPE_MP task was built without a list; otherwise the first entry whose resID
        // matches is returned.
        if (mAppInfos == null) {
            return null;
        }

        for (WebAppInfo webAppInfo : mAppInfos) {
            if (webAppInfo.getResID().equals(resID)) {
                return webAppInfo;
            }
        }

        return null;
    }
}
