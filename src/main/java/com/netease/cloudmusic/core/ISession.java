/*
 * Contract for a key-value session of arbitrary objects plus a long user id, with NO_USERID
 * defined as 0.
 */
package com.netease.cloudmusic.core;

import com.netease.cloudmusic.INoProguard;

public interface ISession extends INoProguard {
    int NO_USERID = 0;

    void put(String key, Object o);

    Object get(String key);

    void remove(String key);

    void clear();

    long getUserId();

    void putUserId(long userId);
}
