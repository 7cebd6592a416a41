package com.netease.cloudmusic.log.bilog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Result of a BILogger scan: 0 or an error code, and the log file paths found, by login token.
 */
public class ScanResponse {
    private final int errorCode;
    private final Map<String, ArrayList<String>> logs;

    ScanResponse(int errorCode, Map<String, ArrayList<String>> logs) {
        this.errorCode = errorCode;
        this.logs = logs;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, ArrayList<String>> getLogs() {
        return logs;
    }
}
