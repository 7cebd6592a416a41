package com.netease.cloudmusic.service.api;

/**
 * The A/B test state the host app provides under "abtest".
 */
public interface IABTestService {

    /**
     * The experiments the user is in, as the text statistics carry; null when none.
     */
    String getABTestLog();
}
