/*
 * Implements ILoggerService by wrapping a BILoggerEngine in a LoggerImpl. newLogger hands
 * LoggerImpl an anonymous factory that copies every Configuration value into the engine builder.
 * Because LoggerImpl calls create in its constructor, the engine is built and the configuration
 * getters are read during newLogger itself. closeLogger only closes the logger it is given.
 */
package com.netease.cloudmusic.core.statistic;

import androidx.annotation.NonNull;

class LoggerServiceImpl implements ILoggerService {

    @Override
    public Logger newLogger(@NonNull final Configuration configuration) {
        return new LoggerImpl(new LoggerEngine.Factory() {
            @Override
            public LoggerEngine create() {
                return new BILoggerEngine.Builder()
                        .cacheDir(configuration.getCacheDir())
                        .flushDir(configuration.getFlushDir())
                        .historyDir(configuration.getHistoryDir())
                        .token(configuration.getToken())
                        .group(configuration.getGroup())
                        .cacheSize(configuration.getCacheSize())
                        .flushTimeoutMs(configuration.getFlushTimeoutMs())
                        .extra(configuration.getExtra())
                        .closingTokens(configuration.getClosingTokens())
                        .callback(configuration.getCallback())
                        .build();
            }
        });
    }

    @Override
    public void closeLogger(@NonNull Logger logger) {
        logger.close();
    }
}
