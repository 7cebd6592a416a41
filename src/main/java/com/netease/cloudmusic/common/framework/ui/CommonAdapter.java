/*
 * RecyclerView adapter base that stores one item click callback and requires subclasses to
 * replace, read and append its item list; binding the items and deciding when the callback fires
 * are left to subclasses.
 */
package com.netease.cloudmusic.common.framework.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.framework.OnItemCallback;

import java.util.List;

/**
 * 一个通用的Adapter
 */
@Deprecated
public abstract class CommonAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected OnItemCallback mItemOnClickListener;

    public void setmItemOnClickListener(OnItemCallback mOnItemCallback) {
        this.mItemOnClickListener = mOnItemCallback;
    }

    public OnItemCallback getItemOnClickListener() {
        return mItemOnClickListener;
    }

    public abstract void setItems(List<T> list);

    public abstract List<T> getItems();

    public abstract void addItems(List<T> list);

}
