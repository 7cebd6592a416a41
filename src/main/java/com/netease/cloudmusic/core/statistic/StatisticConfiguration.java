/*
 * Settings for the statistic module, built with the nested Builder: chained setters fill the
 * builder, then build copies its values into a new StatisticConfiguration. Storage and identity
 * values (paths, token, group, extra, maxIntervalTime) are final after building. The four hook
 * fields stay public and non-final, so they can be replaced later. The nested interfaces define
 * those hooks: Callback formats, uploads and reports logs, and StatisticLogCounter,
 * StubRestartNotifier and UploadInterceptor each provide one narrow check or registration point.
 */
package com.netease.cloudmusic.core.statistic;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class StatisticConfiguration {

    public final String rootPath;
    public final String bizPrefix;
    public final String historyDir;
    public final String token;
    public final String group;
    /**
     * The builder's map is assigned, not copied, so later changes to that map show through here.
     */
    public final Map<String, Object> extra;
    /**
     * Zero when the builder never set it.
     */
    public final long maxIntervalTime;
    /**
     * Unlike the fields above, these four are not final, so callers may swap or null them after
     * build.
     */
    public Callback callback;
    public StatisticLogCounter statisticLogCounter;
    public StubRestartNotifier restartNotifier;
    public UploadInterceptor uploadInterceptor;

    private StatisticConfiguration(Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("Statistic Configuration Builder must be nonnull");
        }
        this.rootPath = builder.rootPath;
        this.bizPrefix = builder.bizPrefix;
        this.historyDir = builder.historyDir;
        this.token = builder.token;
        this.group = builder.group;
        this.extra = builder.extra;
        this.maxIntervalTime = builder.maxIntervalTime;
        this.callback = builder.callback;
        this.statisticLogCounter = builder.statisticLogCounter;
        this.restartNotifier = builder.restartNotifier;
        this.uploadInterceptor = builder.uploadInterceptor;
    }

    /**
     * Host-side bridge: generateLog builds the log text, uploadLogFilesSync uploads a batch of
     * files, and the remaining methods report migration, per-file failures, errors and suspicious
     * logs.
     */
    public interface Callback {
        /**
         * 生成包含完整映射的日志详情
         *
         * @param logAction 日志的事件类型
         * @param tags      日志信息
         * @param fingerInfo 当前设备的身份信息
         * @param currentTime 当前的时间
         *
         * @return 日志信息
         */
        String generateLog(String logAction, JSONObject tags, Map<String, Object> fingerInfo, long currentTime);

        /**
         * 预迁移上传数据
         *
         * @param logInfo 迁移数据
         */
        void onPreMigrate(Map<String, String> logInfo);

        /**
         * 将日志一次性的全部传递过去
         *
         * @param fileName    日志文件名
         * @param fingerInfo  当前设备的身份信息
         * @param logInfo     需要上传文件
         */
        Map<String, Boolean> uploadLogFilesSync(String fileName, Map<String, Object> fingerInfo, Map<String, Boolean> logInfo);

        /**
         * 单个文件上传失败的回调
         * @param statisticFileInfo 统计文件信息
         */
        void onUploadLogFileFailed(StatisticFileInfo statisticFileInfo);
        /**
         * 日志打点逻辑出错时的回调
         *
         * @param errorType 错误类型
         * @param content   错误内容
         */
        void reportLogError(int errorType, String content);

        /**
         * 用于上报可疑的 Log
         *
         * @param content 可疑 log
         */
        void reportLogSuspicious(String content);
    }

    public interface StatisticLogCounter {
        /**
         * 统计并检测疑似打点泄露
         */
        boolean countAndCheckLimit();
    }

    /**
     * Lets a stub sign up for, and later withdraw from, restart notifications; unregister should
     * mirror each earlier register.
     */
    public interface StubRestartNotifier {

        void register(IStatisticStub stub);

        void unregister(IStatisticStub stub);
    }

    public interface UploadInterceptor {

        boolean intercept();
    }

    /**
     * Fields left unset stay null, or 0 for maxIntervalTime. build does no validation, so the
     * caller must supply every value the consumer needs.
     */
    public static class Builder {
        private String rootPath;
        private String bizPrefix;
        private String historyDir;
        private String token;
        private String group;
        private Map<String, Object> extra;
        private long maxIntervalTime;
        private Callback callback;
        private StatisticLogCounter statisticLogCounter;
        private StubRestartNotifier restartNotifier;
        private UploadInterceptor uploadInterceptor;

        /**
         * Each setter returns this for chaining; calling one twice keeps the last value.
         */
        public Builder rootPath(String rootPath) {
            this.rootPath = rootPath;
            return this;
        }

        public Builder bizPrefix(String bizPrefix) {
            this.bizPrefix = bizPrefix;
            return this;
        }

        public Builder historyDir(String historyDir) {
            this.historyDir = historyDir;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder group(String group) {
            this.group = group;
            return this;
        }

        public Builder extra(Map<String, Object> extra) {
            this.extra = extra;
            return this;
        }

        public Builder maxIntervalTime(long maxIntervalTime) {
            this.maxIntervalTime = maxIntervalTime;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder statisticLogCounter(StatisticLogCounter statisticLogCounter) {
            this.statisticLogCounter = statisticLogCounter;
            return this;
        }

        public Builder restartNotifier(StubRestartNotifier notifier) {
            this.restartNotifier = notifier;
            return this;
        }

        public Builder uploadInterceptor(UploadInterceptor interceptor) {
            this.uploadInterceptor = interceptor;
            return this;
        }

        /**
         * Each call creates a new configuration from the builder's current values; later setter
         * calls do not change configurations already built.
         */
        public StatisticConfiguration build() {
            return new StatisticConfiguration(this);
        }
    }
}
