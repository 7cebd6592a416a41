package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * The returned index is relative to the first pool slot of the item's class; the adapter adds that
 * slot to it.
 */
interface Linker<T> {
    /**
     * Return the index of ViewHolderProvider that you have registered in the pool.
     * You can decide which ViewHolderProvider this item is bound to by parameters
     * {@link T} and {@code position}.
     *
     * @param position position of the data changed
     * @param t        the data
     * @return index of ViewHolderProvider that you have registered in the pool
     */
    @IntRange(from = 0L)
    int index(int position, @NonNull T t);
}
