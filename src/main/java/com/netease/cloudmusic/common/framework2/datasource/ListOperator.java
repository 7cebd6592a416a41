/*
 * Contract for editing a held list in place: replace all, or change, insert or remove single items
 * or ranges by position, plus refresh and retry.
 */
package com.netease.cloudmusic.common.framework2.datasource;

import java.util.List;

/**
 * 1.现有的核心数据集
 * 2.现有的增删改
 */
public interface ListOperator<T> {

    void set(List<T> ts);

    void change(int position, T t);

    void  changeRange(int position, List<T> ts);

    void insert(int position, T t);

    void insertRange(int position, List<T> ts);

    void remove(int position);

    void removeRange(int start, int end);

    void refresh();


    /**
     * 用于loadmore 和loadinit 失败的重试
     */
    void retry();
}
