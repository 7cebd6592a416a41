/*
 * Contract for one page of list data with status, error and a has-more flag; nextCursor defaults
 * to empty.
 */
package com.netease.cloudmusic.common.framework2.datasource;

import java.util.List;

/**
 * datasource用于获取list数据 一般是用于网络列表获取
 */
public interface IListResponse<T> {
    default String nextCursor() {
        return "";
    }

    List<T> getData();

    int getCode();

    String getMessage();

    boolean hasMore();

    Throwable getError();
}
