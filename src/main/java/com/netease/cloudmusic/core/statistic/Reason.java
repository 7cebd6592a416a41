package com.netease.cloudmusic.core.statistic;

/**
 * Why an upload result came back: the files were sent, or the upload was held back.
 */
final class Reason {
    static final int UPLOAD = 2000;
    static final int INTERCEPT = 2001;

    private Reason() {
    }
}
