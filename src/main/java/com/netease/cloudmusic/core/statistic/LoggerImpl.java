/*
 * Logger that forwards log, forceUpload and close unchanged to a single engine obtained from the
 * given factory.
 */
package com.netease.cloudmusic.core.statistic;

class LoggerImpl implements Logger {

    private final LoggerEngine mLoggerEngine;

    LoggerImpl(LoggerEngine.Factory loggerEngineFactory) {
        Preconditions.checkNotNull(loggerEngineFactory, "Nonnull LoggerEngineFactory must be set.");
        // The engine is created once, here in the constructor, so the factory runs exactly once
        // per LoggerImpl.
        mLoggerEngine = loggerEngineFactory.create();
    }

    @Override
    public void log(String logText) {
        mLoggerEngine.log(logText);
    }

    @Override
    public void forceUpload() {
        mLoggerEngine.forceUpload();
    }

    @Override
    public void close() {
        mLoggerEngine.close();
    }
}
