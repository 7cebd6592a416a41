/*
 * Process-wide cache of JSON data stored per registered key. Each key is registered once with a
 * storage type (shared preferences or a file), a class and an array flag. getData returns the
 * in-memory copy or reads the disk string and parses it with fastjson, and saveData writes JSON to
 * disk and keeps the object in memory. Every access restarts a three-minute timer on the global
 * handler's looper that drops the key from memory only; disk data stays. An unregistered key
 * throws in debug builds and is reported and treated as empty in release builds.
 */
package com.netease.cloudmusic.utils;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.service.api.IStatisticService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CacheManager {

    /**
     * TYPE_SP keeps data in a shared preference file. Any other type writes a file named after the
     * key under the cache storage path.
     */
    public static final int TYPE_SP = 0;
    public static final int TYPE_FILE = 1;
    private static volatile CacheManager sCacheManager;

    /**
     * The three registration tables are filled together by register. Presence in KEY_TYPE is what
     * marks a key as registered.
     */
    private final HashMap<String, Integer> KEY_TYPE = new HashMap<String, Integer>();
    private final HashMap<String, Boolean> KEY_ARRAY = new HashMap<String, Boolean>();
    private final HashMap<String, Class> KEY_CLASS = new HashMap<String, Class>();

    /**
     * In-memory copies, each dropped three minutes after its last getData or saveData.
     */
    private final HashMap<String, Object> mCacheMap = new HashMap<String, Object>();

    /**
     * Runs on the global handler's looper and removes the key in msg.obj under the same lock that
     * getData and saveData hold.
     */
    private final Handler mHandler = new Handler(ApplicationWrapper.getInstance().getGlobalHandler().getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CacheManager.this) {
                mCacheMap.remove(msg.obj);
            }
        }
    };

    public synchronized void register(String key, int type, Class clazz, boolean isArray) {
        //已注册的key不会被覆盖
        if (KEY_TYPE.containsKey(key)) {
            return;
        }
        KEY_TYPE.put(key, type);
        KEY_CLASS.put(key, clazz);
        KEY_ARRAY.put(key, isArray);
    }

    public boolean hasKeyType(String key) {
        return KEY_TYPE.containsKey(key);
    }

    private CacheManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static CacheManager getInstance() {
        if (sCacheManager == null) {
            synchronized (CacheManager.class) {
                if (sCacheManager == null) {
                    sCacheManager = new CacheManager();
                }
            }
        }
        return sCacheManager;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getData(String key) {
        // A memory hit also restarts the eviction timer, so keys that are read often stay cached.
        if (mCacheMap.containsKey(key)) {
            scheduleClearKey(key);
            return (T) mCacheMap.get(key);
        }
        String str = loadFromDisk(key);
        // A blank result returns null without caching anything, so the next call reads disk again.
        // This covers a missing file, a never-saved preference, or an unregistered key in release.
        if (StringUtils.isBlank(str)) {
            return null;
        }
        Object obj = parse(key, str);
        mCacheMap.put(key, obj);
        scheduleClearKey(key);
        return (T) obj;
    }

    public synchronized void saveData(String key, Object data) {
        // Writes to disk first. Memory then holds the caller's own object rather than a parsed
        // copy, so later changes to it show up in getData until eviction.
        saveToDisk(key, JSON.toJSONString(data));
        mCacheMap.put(key, data);
        scheduleClearKey(key);
    }

    private Object parse(String key, String str) {
        if (KEY_ARRAY.containsKey(key) && KEY_CLASS.containsKey(key)) {
            // Array keys parse to a List of the registered class with parseArray; other keys parse
            // to one instance with parseObject.
            if (KEY_ARRAY.get(key)) {
                return JSON.parseArray(str, KEY_CLASS.get(key));
            } else {
                return JSON.parseObject(str, KEY_CLASS.get(key));
            }
        }
        return null;
    }

    private void scheduleClearKey(String key) {
        // Removes pending messages whose obj is this same key object before posting a new one, so
        // only the latest access counts. Handler matches the token by reference. Example: 3 * 60 *
        // 1000 is 180000 ms, so reads at 0 s and 120 s evict the key at 300 s.
        mHandler.removeCallbacksAndMessages(key);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, key), 3 * 60 * 1000);
    }

    private void saveToDisk(String key, String data) {
        // An unregistered key fails here. Debug builds throw. Release builds report the exception
        // and log every registered key-type pair with this instance's hash, the method and the
        // thread, then skip the write.
        if (KEY_TYPE.get(key) == null) {
            NullPointerException e = new NullPointerException();
            if (BuildConfig.DEBUG) {
                throw e;
            } else {
                NeteaseCrashHandlerUtils.handleException(e);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Integer> entry : KEY_TYPE.entrySet()) {
                    sb.append(entry.getKey()).append("-").append(entry.getValue()).append(";");
                }
                IStatisticService statisticService = ServiceFacade.get("statistic", IStatisticService.class);
                if (statisticService != null) {
                    statisticService.log3("sysdebug", "mspm",
                            "cacheManagerKeytypeNPE", "key",
                            key, "datas", sb.toString(),"sInstance",String.valueOf(this.hashCode()),
                            "method", "saveToDisk","thread", Thread.currentThread().getId());
                }
                return;
            }
        }
        if (KEY_TYPE.get(key) == CacheManager.TYPE_SP) {
            // All preference-backed keys share one preference file, written asynchronously with
            // apply.
            PreferenceUtils.getPreference("local_storage_file", true).edit().putString(key, data).apply();
        } else {
            FileUtils.writeFile(getFilePath(key), data);
            return;
        }
    }

    private String loadFromDisk(String key) {
        if (KEY_TYPE.get(key) == null) {
            NullPointerException e = new NullPointerException();
            if (BuildConfig.DEBUG) {
                throw e;
            } else {
                NeteaseCrashHandlerUtils.handleException(e);
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Integer> entry : KEY_TYPE.entrySet()) {
                    sb.append(entry.getKey()).append("-").append(entry.getValue()).append(";");
                }
                IStatisticService statisticService = ServiceFacade.get("statistic", IStatisticService.class);
                if (statisticService != null) {
                    statisticService.log3("sysdebug", "mspm",
                            "cacheManagerKeytypeNPE", "key",
                            key, "datas", sb.toString(),"sInstance",String.valueOf(this.hashCode()),
                            "method", "loadFromDisk","thread", Thread.currentThread().getId());
                }
                // The empty string makes getData return null for an unregistered key in release
                // builds.
                return "";
            }
        }
        if (KEY_TYPE.get(key) == CacheManager.TYPE_SP) {
            // A key that was never saved yields null, which getData also treats as blank.
            return PreferenceUtils.getPreference("local_storage_file", true).getString(key, null);
        } else {
            String path = getFilePath(key);
            File file = new File(path);
            if (!file.exists()) {
                // A missing file reads as empty instead of failing.
                return "";
            }
            return FileUtils.readFile(path);
        }
    }

    private String getFilePath(String key) {
        return NeteaseMusicConst.workPathCacheStorage + File.separator + key;
    }

}
