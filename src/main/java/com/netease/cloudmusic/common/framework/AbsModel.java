/*
 * Base for serializable JSON-backed models: a validity hook that returns true by default, a
 * fastjson parse into the runtime subclass, and an identity-based content comparison.
 */
package com.netease.cloudmusic.common.framework;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class AbsModel implements Serializable {
    private static final long serialVersionUID = -7270619918354552213L;

    public boolean isValidData() {
        return true;
    }

    /**
     * auto parse types should call this method to parse
     */
    public <T extends AbsModel> T commonParseJson(JSONObject data){
        if (data != null) {
            try {
                // Parses into getClass(), so a subclass instance yields a new instance of that
                // same subclass; null input or a ClassCastException returns null.
                return JSON.parseObject(data.toString(), (Class<T>) getClass());
            } catch (ClassCastException ignored) {
            }
        }
        return null;
    }

    public boolean areContentsTheSame(Object o) {
        return this == o;
    }
}
