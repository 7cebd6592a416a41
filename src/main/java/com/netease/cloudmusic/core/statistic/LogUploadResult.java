package com.netease.cloudmusic.core.statistic;

import java.util.Collections;
import java.util.Map;

/**
 * The outcome of one upload: the reason (Reason) and, per file path, whether it was accepted.
 */
public class LogUploadResult {
    private int reason;
    private Map<String, Boolean> fileResults = Collections.emptyMap();

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public Map<String, Boolean> getFileResults() {
        return fileResults;
    }

    public void setFileResults(Map<String, Boolean> fileResults) {
        this.fileResults = fileResults == null ? Collections.<String, Boolean>emptyMap() : fileResults;
    }
}
