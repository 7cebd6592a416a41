/*
 * Engine-level Logger contract, plus a factory that produces one engine.
 */
package com.netease.cloudmusic.core.statistic;

interface LoggerEngine extends Logger {

    interface Factory {
        LoggerEngine create();
    }
}
