package com.netease.cloudmusic.log.bilog;

/**
 * What is known of a BI log file whose upload failed: its id, the error, and the range of log
 * sequence numbers it holds.
 */
public class BILogHeaderInfo {
    private final String uuid;
    private final int errorCode;
    private final long seqStart;
    private final long seqEnd;

    public BILogHeaderInfo(String uuid, int errorCode, long seqStart, long seqEnd) {
        this.uuid = uuid;
        this.errorCode = errorCode;
        this.seqStart = seqStart;
        this.seqEnd = seqEnd;
    }

    public String getUuid() {
        return uuid;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getSeqStart() {
        return seqStart;
    }

    public long getSeqEnd() {
        return seqEnd;
    }
}
