/*
 * Contract for a text logger that can force an upload and be closed, plus a Callback through which
 * an engine reports uploads, upload failures, errors, pre-migration tags and suspicious logs.
 */
package com.netease.cloudmusic.core.statistic;

import com.netease.cloudmusic.log.bilog.BILogHeaderInfo;

import java.util.List;
import java.util.Map;

interface Logger {

    interface Callback {
        LogUploadResult onUpload(String tag, List<String> fileList, Map<String, Object> extra);

        void onUploadFailed(String groupName, BILogHeaderInfo headerInfo, int length);

        void onError(int code, String msg);

        void onPreMigrate(Map<String, String> tags);

        void onLogSuspicious(String jsonLog);
    }
    void log(String logText);

    void forceUpload();

    void close();
}
