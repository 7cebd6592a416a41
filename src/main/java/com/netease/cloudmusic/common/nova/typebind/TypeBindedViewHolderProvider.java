/*
 * Base for per-type providers. The adapter calls onCreateViewHolder for new holders, calls
 * onBindViewHolder (which by default hands the item to the holder itself), and asks getSpanCount
 * for grid layouts.
 */
package com.netease.cloudmusic.common.nova.typebind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class TypeBindedViewHolderProvider<T, VH extends TypeBindedViewHolder> {
    private TypeBindedViewHolderNovaAdapter adapter;

    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, int position, int viewType) {
        holder.onBindViewHolder(item, position, viewType);
    }

    protected abstract @NonNull
    VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    @NonNull
    protected final TypeBindedViewHolderNovaAdapter getAdapter() {
        return adapter;
    }

    void setAdapter(TypeBindedViewHolderNovaAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 重写这个方法来适配grid
     */
    public int getSpanCount(T item, int spanCount, int position) {
        // By default the item fills the whole row of spans.
        return spanCount;
    }
}
