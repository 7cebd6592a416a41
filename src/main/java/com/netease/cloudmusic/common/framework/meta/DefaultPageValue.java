/*
 * Holds paging state for a list request. parseJson fills it from a server JSON reply, onDataLoaded
 * grows a running count of received items, and toPageRequestParam turns the state back into
 * request parameters for the next page. Page size is read and written through
 * getPageSize/setPageSize on PageValue2. reset calls the parent reset and returns every field
 * declared here to its initial value, so the same object can be reused for a fresh load from the
 * first page.
 */
package com.netease.cloudmusic.common.framework.meta;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DefaultPageValue extends PageValue2 {
    private static final long serialVersionUID = 2732732948308506070L;

    private boolean hasMore;
    /**
     * Running total of items received so far, grown by onDataLoaded and zeroed by reset; it is
     * sent as "offset" and, when no cursor is set, as "cursor".
     */
    private int loaded;
    /**
     * Created once and never reassigned, only cleared by reset, so getExtraData() never returns
     * null and hands out this live map rather than a copy.
     */
    private Map<String, Serializable> extraData = new HashMap<>(); // for other params
    private int currentPage;
    private int totalRecord;
    private int totalPage;
    /**
     * Starts as an empty string rather than null; toPageRequestParam treats empty the same as
     * unset and falls back to the loaded count.
     */
    private String cursor = "";
    private int startPage;
    private int endPage;

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getLoaded() {
        return loaded;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }

    public Serializable getExtraData(String key) {
        return extraData.get(key);
    }

    public Map<String, Serializable> getExtraData() {
        return extraData;
    }

    //**********************************************************************************************
    // 分页相关
    //**********************************************************************************************

    /**
     * 当前分页的页码(pagesize为基准)
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 总元素数目
     */
    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * 总页数(pagesize为基准)
     */
    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 游标，有的接口用
     */
    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * 起始页码
     */
    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    /**
     * 结束页码
     */
    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }


    @Override
    public void reset() {
        super.reset();
        // Clearing keeps the same map instance, so a map obtained earlier from getExtraData()
        // stays usable but is emptied too.
        extraData.clear();
        hasMore = false;
        loaded = 0;
        currentPage = 0;
        totalRecord = 0;
        totalPage = 0;
        cursor = "";
        startPage = 0;
        endPage = 0;
    }

    @Override
    @NonNull
    public Map<String, String> toPageRequestParam() {
        // A new map is built on each call. Example: currentPage 2, page size 20, loaded 40, cursor
        // "" gives from=2, to=3, size=20, cursor=40, offset=40, limit=20.
        Map<String, String> param = new HashMap<>();
        // param for from
        param.put("from", String.valueOf(currentPage));
        // param for to
        param.put("to", String.valueOf(currentPage + 1));
        // param for size
        int pageSize = getPageSize();
        // "size" is added only for a positive page size, while "limit" below is always added; with
        // page size 0 the map holds limit=0 and no size.
        if (pageSize > 0) {
            param.put("size", String.valueOf(pageSize));
        }
        // param for cursor
        if (!TextUtils.isEmpty(cursor)) {
            param.put("cursor", cursor);
        } else {
            // no cursor: fall back to the loaded count
            param.put("cursor", String.valueOf(loaded));
        }
        // param for offset
        param.put("offset", String.valueOf(loaded));
        // param for limit
        param.put("limit", String.valueOf(pageSize));
        return param;
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null reply leaves every field unchanged.
        if (jsonObject == null) {
            return;
        }
        // When a non-null "data" key exists the method recurses into it and reads fields only from
        // that inner object, ignoring keys beside "data" at this level; optJSONObject yields null
        // for a non-object value, which the recursive call then ignores.
        if (!jsonObject.isNull("data")) {
            JSONObject dataJSON = jsonObject.optJSONObject("data");
            this.parseJson(dataJSON);
        } else {
            // "hasMore" wins; "more" is read only when "hasMore" is absent or null.
            if (!jsonObject.isNull("hasMore")) {
                setHasMore(jsonObject.optBoolean("hasMore"));
            } else if (!jsonObject.isNull("more")) {
                setHasMore(jsonObject.optBoolean("more"));
            }
            // Each field is set only when its key is present and non-null, so missing keys keep
            // their old values; call reset first to avoid mixing replies.
            if (!jsonObject.isNull("currentPage")) {
                setCurrentPage(jsonObject.optInt("currentPage"));
            }
            if (!jsonObject.isNull("pageSize")) {
                setPageSize(jsonObject.optInt("pageSize"));
            }
            if (!jsonObject.isNull("totalRecord")) {
                setTotalRecord(jsonObject.optInt("totalRecord"));
            }
            if (!jsonObject.isNull("totalPage")) {
                setTotalPage(jsonObject.optInt("totalPage"));
            }
            if (!jsonObject.isNull("cursor")) {
                setCursor(jsonObject.optString("cursor"));
            }
            if (!jsonObject.isNull("startPage")) {
                setStartPage(jsonObject.optInt("startPage"));
            }
            if (!jsonObject.isNull("endPage")) {
                setEndPage(jsonObject.optInt("endPage"));
            }
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // Only Integer data is counted; anything else is ignored. Example: loaded 20,
        // onDataLoaded(15) makes 35, which the next request sends as offset=35.
        if (data instanceof Integer) {
            loaded += (int) data;
        }
    }
}
