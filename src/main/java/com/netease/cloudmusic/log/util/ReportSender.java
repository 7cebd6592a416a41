package com.netease.cloudmusic.log.util;

/**
 * BugReport 发送日志的接口
 */

public interface ReportSender {

    /**
     * Send the given report.
     *
     * @param reportContent
     *          Report that should be sent.
     * @throws ReportSenderException
     *          Thrown if an error occurred while sending a report.
     */
    void send(String reportContent) throws ReportSenderException;
}
