package com.netease.cloudmusic.core.icustomconfig;

/**
 * The server's custom settings (fetched by init, kept between runs).
 */
public interface ICustomConfig {
    void init();

    /**
     * The value at the path of names in the settings, or def when it is missing.
     */
    <T> T getCustomSettingConfig(T def, String... names);
}
