/*
 * Holds one RecyclerView row and its data binding, which is null when built from a bare View. The
 * render hooks do nothing until a subclass overrides them.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.framework2.OnItemClickListener;

public class BindingViewHolder<T,B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final B mBinding;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public BindingViewHolder(View itemView) {
        super(itemView);
        mBinding = null;
    }

    /**
     * BindingAdapter calls this three-argument form, not the two-argument one.
     */
    public void render(T item, final int position, OnItemClickListener clicklistener){

    }

    public void render(T item, final int position){

    }
}
