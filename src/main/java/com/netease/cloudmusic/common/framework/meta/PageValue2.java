package com.netease.cloudmusic.common.framework.meta;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.common.framework.AbsModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * Paging state of a list request: what to ask for next ({@link #toPageRequestParam()}), read back
 * from each response ({@link #parseJson}) and advanced by each page loaded ({@link #onDataLoaded}).
 */
public abstract class PageValue2 extends AbsModel {

    private static final long serialVersionUID = 1L;

    private int pageSize;

    public abstract boolean isHasMore();

    /**
     * Back to the first page; the page size stays.
     */
    public void reset() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @NonNull
    public abstract Map<String, String> toPageRequestParam();

    public abstract void parseJson(JSONObject jsonObject);

    /**
     * Called with what a page loaded (its item count).
     */
    public abstract void onDataLoaded(Object data);
}
