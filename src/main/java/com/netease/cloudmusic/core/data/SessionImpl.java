/*
 * Holds per-process session data: a user id and a thread-safe string-keyed map.
 */
package com.netease.cloudmusic.core.data;

import com.netease.cloudmusic.core.ISession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SessionImpl implements ISession {


    /**
     * getInstance returns this static object, which is separate from any instance created with
     * new, such as the one SessionFacade registers.
     */
    private static SessionImpl sSession = new SessionImpl();
    protected SessionImpl() {

    }

    public static SessionImpl getInstance(){
        return sSession;
    }

    /**
     * Volatile, so a user id set on one thread is visible to readers on other threads.
     */
    private volatile long mUserId = 0L;

    private Map<String,Object> mData = new ConcurrentHashMap<>();

    @Override
    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so a null value is ignored here; it does not
        // remove an existing entry.
        if(value == null){
            return;
        }
        mData.put(key, value);
    }

    @Override
    public void remove(String key) {
        mData.remove(key);
    }

    @Override
    public void clear() {
        mData.clear();
    }

    @Override
    public Object get(String key) {
        return mData.get(key);
    }

    @Override
    public long getUserId() {
        return mUserId;
    }

    @Override
    public void putUserId(long uid) {
        mUserId = uid;
    }
}
