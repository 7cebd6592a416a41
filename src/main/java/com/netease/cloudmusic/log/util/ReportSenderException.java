package com.netease.cloudmusic.log.util;

/**
 * Thrown by a ReportSender that could not send a report.
 */
public class ReportSenderException extends Exception {

    public ReportSenderException(String detailMessage) {
        super(detailMessage);
    }

    public ReportSenderException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
