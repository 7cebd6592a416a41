/*
 * Keeps a ListView's rows in one list owned by the adapter and asks the view to redraw after each
 * change made through its methods.
 */
package com.netease.cloudmusic.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses make the rows.
 */
public abstract class NeteaseMusicListAdapter<T> extends BaseAdapter {

    protected Context context;

    protected List<T> mList = new ArrayList<>();

    public NeteaseMusicListAdapter(Context context) {
        this.context = context;
    }

    public List<T> getList() {
        // Returns the live list, so a caller that changes it directly must call
        // notifyDataSetChanged itself.
        return mList;
    }

    public void setList(List<T> list) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter
        // without a redraw; null becomes an empty list.
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void appendData(List<T> list) {
        // Null or empty input leaves both the list and the view untouched.
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void add(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when rows are inserted or removed above it.
        return position;
    }
}
