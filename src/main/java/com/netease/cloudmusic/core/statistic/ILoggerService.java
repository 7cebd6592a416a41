package com.netease.cloudmusic.core.statistic;

/**
 * Opens and closes file loggers (ServiceFacade key ILoggerService.class).
 */
interface ILoggerService {
    Logger newLogger(Configuration configuration);

    void closeLogger(Logger logger);
}
