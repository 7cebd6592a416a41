package com.netease.cloudmusic.core.statistic;

import java.io.File;

/**
 * Where the BI logger keeps its files: each token (user) flushes into its own folder under the
 * flush folder.
 */
class BILoggerSettings {

    static String getExtraFlushDir(String flushDir, String token) {
        return new File(flushDir, "token_" + (token == null ? "" : token)).getPath();
    }
}
