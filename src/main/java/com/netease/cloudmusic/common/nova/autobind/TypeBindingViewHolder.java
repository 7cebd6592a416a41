/*
 * Base view holder that keeps the data binding whose root view it holds; render does nothing here
 * and is the hook the adapters call on every bind with the item, its position and a click listener
 * or null.
 */
package com.netease.cloudmusic.common.nova.autobind;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework2.OnItemClickListener;
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;

public class TypeBindingViewHolder<T, B extends ViewDataBinding> extends NovaRecyclerView.NovaViewHolder {
    protected B mBinding;
    public TypeBindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.mBinding = binding;
    }

    public void render(T item, int position, OnItemClickListener<T> mItemOnClickListener) {

    }
}
