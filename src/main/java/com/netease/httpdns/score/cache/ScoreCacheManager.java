/*
 * Two-level cache of IPModel records keyed by the MD5 of the IP string. A HashMap in memory sits
 * in front of a SharedPreferences file that holds each model as JSON. Reads fall back to the
 * preferences and promote hits into memory, and inserts write to both.
 */
package com.netease.httpdns.score.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.util.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCacheManager implements IScoreCache {

    private Context mContext;
    private static final String SCORE_SP_NAME = "score_sp_name";
    private final Map<String, IPModel> mMemoryCache = new HashMap<>();

    public ScoreCacheManager(Context context) {
        // Holding the application context keeps the cache from tying itself to the lifetime of the
        // context passed in.
        this.mContext = context.getApplicationContext();
    }

    @Override
    public IPModel getIPModel(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String md5Ip = MD5Util.getMD5(ip);
        IPModel temp = mMemoryCache.get(md5Ip);
        if (temp == null) {
            // On a memory miss the stored JSON is parsed. If IPModel.create yields null, null is
            // returned and ScoreSort builds a new model.
            String cache = SharedPreferencesHelper.getString(mContext, SCORE_SP_NAME, md5Ip);
            IPModel model = IPModel.create(cache);
            if (model != null) {
                temp = model;
                addMemoryCache(ip,model);
            }
        }
        return temp;
    }

    @Override
    public void insertModel(String ip, IPModel model) {
        if (TextUtils.isEmpty(ip) || model == null) {
            return;
        }
        addMemoryCache(ip,model);
        // Overwrites the stored JSON for this key. The same object goes into memory, so later
        // changes to it show up in memory reads but are not saved until it is inserted again.
        SharedPreferencesHelper.saveString(mContext, SCORE_SP_NAME, MD5Util.getMD5(ip), model.toJson());
    }

    @Override
    public void addMemoryCache(String ip, IPModel model) {
        if (TextUtils.isEmpty(ip) || model == null) {
            return;
        }
        String md5 = MD5Util.getMD5(ip);
        IPModel temp = mMemoryCache.get(md5);
        if (temp != null) {
            mMemoryCache.remove(md5);
        }
        mMemoryCache.put(md5, model);
    }

    @Override
    public void clearAllCache() {
        mMemoryCache.clear();
        // Unlike clearMemoryCache, this also wipes the saved scores, so every IP starts again from
        // a new IPModel.
        SharedPreferencesHelper.clearAll(mContext, SCORE_SP_NAME);
    }

    @Override
    public void clearMemoryCache() {
        mMemoryCache.clear();
    }

    @Override
    public List<IPModel> getAllMemoryCache() {
        List<IPModel> ipModels = new ArrayList<>();
        for (Map.Entry<String, IPModel> entry : mMemoryCache.entrySet()) {
            IPModel temp = mMemoryCache.get(entry.getKey());
            ipModels.add(temp);
        }
        return ipModels;
    }
}
