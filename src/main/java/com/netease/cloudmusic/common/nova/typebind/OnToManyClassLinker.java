package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

/**
 * The returned class must equal the runtime class of one registered provider exactly, since the
 * wrapper compares classes with equals.
 */
public interface OnToManyClassLinker<T> {
    /**
     * Return the {@link Class} of {@link TypeBindedViewHolderProvider}.
     * You can decide the {@link TypeBindedViewHolderProvider#getClass()}
     * by parameters {@link T} and {@code position}.
     *
     * @param position position of the data changed
     * @param t        the data
     * @return {@link Class} of {@link TypeBindedViewHolderProvider}
     */
    @NonNull
    Class<? extends TypeBindedViewHolderProvider<T, ?>> index(int position, @NonNull T t);
}
