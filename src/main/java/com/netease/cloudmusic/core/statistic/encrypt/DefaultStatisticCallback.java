package com.netease.cloudmusic.core.statistic.encrypt;

import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.appground.IAppGlobalEventManager;
import com.netease.cloudmusic.appground.IAppGroundManager;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.core.statistic.StatisticConfiguration;
import com.netease.cloudmusic.core.statistic.StatisticFileInfo;
import com.netease.cloudmusic.core.statistic.StatisticFileUtils;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.service.api.IABTestService;
import com.netease.cloudmusic.utils.DeviceInfoUtils;
import com.netease.cloudmusic.utils.FileUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DefaultStatisticCallback implements StatisticConfiguration.Callback, NetworkStateReceiver {
    private static final String TAG = DefaultStatisticCallback.class.getSimpleName();

    private static final int REASON_INTERCEPT = 2001;

    protected final StatisticCookieManager mCookieManager;
    private volatile String mNetworkName;
    private volatile int mNetworkState;
    private String mRootPath;
    private String mLegacyRootPath;
    private String mUploadApi;
    private AbsDomainConfig mDomainConfig;
    private String mBizPrefix;
    private String mGroup;

    public DefaultStatisticCallback(final StatisticCookieManager cookieManager,
                                    final String rootPath,
                                    final String legacyRootPath,
                                    final AbsDomainConfig domainConfig,
                                    final String uploadApi,
                                    final String bizPrefix,
                                    final String group) {
        mCookieManager = cookieManager;
        mNetworkName = DeviceInfoUtils.getNetworkType();
        mNetworkState = DeviceInfoUtils.getNetworkState();
        mRootPath = rootPath;
        mLegacyRootPath = legacyRootPath;
        mUploadApi = uploadApi;
        mDomainConfig = domainConfig;
        mBizPrefix = bizPrefix;
        mGroup = group;
        cookieManager.saveCurrentCookie();
        ServiceFacade.get(IAppGlobalEventManager.class).registerNetworkStateReceiver(this);
    }

    @Override
    public void onReceiveNetworkState(int state, int netWorkState, NetworkInfo networkInfo) {
        mNetworkName = DeviceInfoUtils.getNetworkType(networkInfo);
        mNetworkState = DeviceInfoUtils.getNetworkStateFromInfo(networkInfo);
    }

    @Override
    public Map<String, Boolean> uploadLogFilesSync(final String token,
                                                   final Map<String, Object> encryptHeader,
                                                   final Map<String, Boolean> logFileMap) {
        final long userId;
        try {
            userId = Long.valueOf(token);
        } catch (NumberFormatException e) {
            return logFileMap;
        }

        if (!NeteaseMusicUtils.isNetWorkConnected()) {
            return logFileMap;
        }

        List<File> uploadFiles = new ArrayList<>();
        for (String filePath : logFileMap.keySet()) {
            uploadFiles.add(new File(filePath));
        }

        final StatisticNetworkAgent.UploadResult uploadResult = doUpload(uploadFiles, createUploadUrl(mUploadApi), userId);
        final List<String> successFileNames = uploadResult.getSuccessFiles();

        for (File uploadFile : uploadFiles) {
            logFileMap.put(uploadFile.getPath(), successFileNames.contains(uploadFile.getName()));
        }

        if (uploadResult.isBadCookie()) {
            mCookieManager.removeCookieByUserId(userId);
        }

        return logFileMap;
    }

    @Override
    public void onUploadLogFileFailed(StatisticFileInfo statisticFileInfo) {
        if (statisticFileInfo == null) {
            return;
        }

        if (!NeteaseMusicUtils.isNetWorkConnected()) {
            return;
        }

        if (statisticFileInfo.getReason() == REASON_INTERCEPT) {
            return;
        }

        logStatisticDetail(
                "subtype",
                "upload_failed",
                "log",
                new File(statisticFileInfo.getPath()).getName(),
                "header_check",
                statisticFileInfo.getErrorCode() == 0,
                "header_check_error",
                statisticFileInfo.getErrorCode(),
                "seq_start",
                statisticFileInfo.getSeqStart(),
                "seq_end",
                statisticFileInfo.getSeqEnd(),
                "netstatus",
                mNetworkName);
    }

    @Override
    public void reportLogError(final int code, final String msg) {
        NeteaseMusicThreadPool.submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    logStatisticDetail("subtype", "onerror", "code", code, "msg", msg);
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reportLogSuspicious(final String msg) {
        NeteaseMusicThreadPool.submitTask(new Runnable() {
            @Override
            public void run() {
                try {
                    logStatisticDetail("subtype", "onlog", "msg", msg, "code", ErrorCode.SUSPICIOUS);
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPreMigrate(final Map<String, String> historyDirsMap) {
        try {
            filterMigrateHistoryFiles(historyDirsMap);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String generateLog(final String action,
                              final JSONObject param,
                              final Map<String, Object> otherAppendLogInfo,
                              long timestamp) {
        JSONObject actionParam;
        if (param == null) {
            actionParam = new JSONObject();
        } else {
            actionParam = param;
        }

        actionParam.put("pid", android.os.Process.myPid());
        actionParam.put("lca", ApplicationWrapper.getInstance().getProcess());
        actionParam.put("group", mGroup);
        actionParam.put("netstatus", mNetworkName);
        IABTestService abService = ServiceFacade.get("abtest", IABTestService.class);
        String ablog = abService != null ? abService.getABTestLog() : null;
        if (ablog != null) {
            actionParam.put("abtest", ablog);
        }

        if (ServiceFacade.get(IAppGroundManager.class).isBackground()) {
            actionParam.put("_ib", 1);
        }

        if (mNetworkState == 1) {
            int type = DataPackageFacility.getAvailableDataPackageType();
            if (type != -1) {
                actionParam.put("_card", type);
            }
        }

        if (otherAppendLogInfo != null) {
            for (Map.Entry<String, Object> entry : otherAppendLogInfo.entrySet()) {
                actionParam.put(entry.getKey(), entry.getValue());
            }
        }

        return String.valueOf(timestamp / 1000) + '\u0001' + action + '\u0001'
                + actionParam.toString() + '\n';
    }

    protected StatisticNetworkAgent.UploadResult doUpload(final List<File> files, final String uploadUrl, final long userId) {
        final String cookie = mCookieManager.getCookieByUserId(userId);
        return StatisticNetworkAgent.uploadStatisticLog(files, uploadUrl, userId, cookie);
    }

    protected void filterMigrateHistoryFiles(final Map<String, String> historyDirsMap) {
        if (historyDirsMap == null) {
            return;
        }
        File[] historyFiles = new File(mLegacyRootPath).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                File f = new File(dir, filename);
                return !f.isDirectory();
            }
        });

        if (historyFiles == null || historyFiles.length <= 0) {
            return;
        }

        for (File historyFile : historyFiles) {
            final long parsedUserId = parseUserId(historyFile);
            // 从文件名中无法解析用户id，忽略。
            if (parsedUserId < 0) {
                continue;
            }

            final String historyDirPath = getHistoryDir(parsedUserId);

            FileUtils.ensureDirectoryExist(new File(historyDirPath), true);

            File migratedFile = new File(historyDirPath, historyFile.getName());
            final String parsedUserIdStr = String.valueOf(parsedUserId);
            if (StatisticFileUtils.copyFile(historyFile.getAbsolutePath(), migratedFile.getAbsolutePath())) {
                if (!historyDirsMap.containsKey(parsedUserIdStr)) {
                    historyDirsMap.put(parsedUserIdStr, historyDirPath);
                }
                if (historyFile.delete()) {
                    DebugLogUtils.log(TAG, "Migrated from=" + historyFile.getAbsolutePath() + ", to=" + migratedFile.getAbsolutePath());
                }
            }
        }
    }

    private long parseUserId(final File file) {
        if (!file.exists() || file.isDirectory()) {
            return -1;
        }
        final String[] array = file.getName().split("_");
        if (array.length > 0) {
            try {
                return Long.parseLong(array[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    protected String createUploadUrl(String uploadApi) {
        return mDomainConfig.getBIEncryptApiUrl(true, false, uploadApi);
    }

    private void logStatisticDetail(Object... appendLog) {
        Object[] logParams = {"token", String.valueOf(ServiceFacade.get(ISession.class).getUserId())};
        IStatistic statistic = ServiceFacade.get(IStatistic.class);
        statistic.logDevBI("bi_logger_encypt", mergeLog(logParams, appendLog));
    }

    private static class ErrorCode {
        private static final int SUSPICIOUS = -1100;
    }

    private static Object[] mergeLog(Object[] head, Object[] tail) {
        if (tail == null || tail.length <= 0) {
            return head;
        }
        Object[] log = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, log, head.length, tail.length);

        return log;
    }

    private String getHistoryDir(final long userId) {
        return mRootPath + File.separator + "migrate" + File.separator + mBizPrefix + "_" + userId;
    }
}
