/*
 * Plain bean describing one log file. Each field has a getter and setter with no checks, so an
 * unset field reads as null or zero.
 */
package com.netease.cloudmusic.core.statistic;

/**
 * A log file that failed to upload: its header (uuid, error, sequence range), path and reason.
 */
public class StatisticFileInfo {
    private String uuid;
    private String path;
    private int errorCode;
    /**
     * The class does not check that seqStart is not greater than seqEnd; callers set both values
     * as they read them.
     */
    private long seqStart;
    private long seqEnd;
    /**
     * Stored as a plain int. Reason in this package defines UPLOAD and INTERCEPT, but nothing here
     * limits the value to those two.
     */
    private int reason;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getSeqStart() {
        return seqStart;
    }

    public void setSeqStart(long seqStart) {
        this.seqStart = seqStart;
    }

    public long getSeqEnd() {
        return seqEnd;
    }

    public void setSeqEnd(long seqEnd) {
        this.seqEnd = seqEnd;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
