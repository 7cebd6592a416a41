/*
 * Unchecked exception for the statistic package; its four constructors mirror RuntimeException's,
 * so callers need not declare it.
 */
package com.netease.cloudmusic.core.statistic;

class StatisticException extends RuntimeException {

    private static final long serialVersionUID = -4073964848831686402L;

    StatisticException() {
        super();
    }

    StatisticException(String detailMessage) {
        super(detailMessage);
    }

    StatisticException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    StatisticException(Throwable throwable) {
        super(throwable);
    }
}
