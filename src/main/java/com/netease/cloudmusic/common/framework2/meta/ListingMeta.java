/*
 * Holds the three results of one listing request together: a LiveData of the complete list wrapped
 * in a Resource, a LiveData of the PagedList, and the ListOperator that ListViewModel uses for
 * retry and refresh.
 */
package com.netease.cloudmusic.common.framework2.meta;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.netease.cloudmusic.common.framework2.datasource.ListOperator;
import com.netease.cloudmusic.common.framework2.datasource.Resource;

import java.util.List;

public class ListingMeta<T> {
    public final LiveData<Resource<? extends List<T>>> completeData;
    public final LiveData<PagedList<T>> pagedList;
    public final ListOperator<T> operator;

    public ListingMeta(LiveData<Resource<? extends List<T>>> completeData, LiveData<PagedList<T>> pagedList, ListOperator<T> operator) {
        this.completeData = completeData;
        this.pagedList = pagedList;
        this.operator = operator;
    }

}
