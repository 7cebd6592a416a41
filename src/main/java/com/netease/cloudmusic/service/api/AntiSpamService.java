package com.netease.cloudmusic.service.api;

import java.util.Map;

/**
 * Adds the anti-spam token to a request's parameters; provided by the host app under "antiSpam".
 */
public interface AntiSpamService {

    void appendLiveYdTokenWithUrl(String url, Map<String, Object> params);

    void appendMusicYdTokenWithUrl(String url, Map<String, Object> params);
}
