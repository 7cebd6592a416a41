package com.netease.cloudmusic.common.nova.typebind;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;

/**
 * The viewType given to onBindViewHolder is the raw adapter view type, pool slot plus 100, not the
 * slot itself.
 */
public abstract class TypeBindedViewHolder<T> extends NovaRecyclerView.NovaViewHolder {
    public TypeBindedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The same as {@code RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}
     *
     * @param item     the data
     * @param position position of the data
     * @param viewType view type of the binded {@link TypeBindedViewHolder}
     */
    protected abstract void onBindViewHolder(@NonNull T item, int position, int viewType);
}
