/*
 * Pairs a view holder class with its layout resource; equality and hash code use only the holder
 * class by identity, so two values with the same holder but different layouts count as equal in
 * lists and maps.
 */
package com.netease.cloudmusic.common.nova.autobind;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TypeBindingValue {
    @NonNull
    final Class<? extends TypeBindingViewHolder> vhclazz;
    @LayoutRes
    final int layoutId;

    public TypeBindingValue(@NonNull Class<? extends TypeBindingViewHolder> vhclazz, int layoutId) {
        this.vhclazz = vhclazz;
        this.layoutId = layoutId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TypeBindingValue) {
            return vhclazz == (((TypeBindingValue) obj).vhclazz);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return vhclazz.hashCode();
    }
}
