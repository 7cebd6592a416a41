package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

/**
 * The adapter assumes a class's providers fill consecutive slots starting at firstIndexOf, and
 * that -1 means the class is unbound.
 */
public interface TypePool {
    /**
     * @return the index of the ViewHolderProvider that you bind to the type
     */
    int firstIndexOf(@NonNull Class<?> type);

    /**
     * @param index The index of ViewHolderProvider
     * @return the ViewHolderProvider that you bind to the type
     */
    @NonNull
    TypeBindedViewHolderProvider<?, ?> getViewHolderProvider(int index);

    /**
     * @param index The index of ViewHolderProvider
     * @return the linker for the ViewHolderProvider
     */
    @NonNull
    Linker<?> getLinker(int index);

    /**
     * @param index The index of ViewHolderProvider
     * @return the type of the binded ViewHolderProvider
     */
    @NonNull
    Class<?> getClass(int index);

    /**
     * Add your ViewHolderProvider into the pool.
     *
     * @param type                the data type
     * @param viewHolderProviders your ViewHolderProviders
     * @param linker              a value calculator to determine which ViewHolderProvider can be used
     * @param <T>                 dynamic data type
     */
    <T> void register(@NonNull Class<? extends T> type, @NonNull TypeBindedViewHolderProvider<T, ?> viewHolderProviders, @NonNull Linker<T> linker);

    /**
     * Returns whether bindings for the type were removed; the adapter logs a warning when this is
     * true.
     */
    boolean unregister(@NonNull Class<?> type);

    /**
     * @return how much ViewHolderProviders in this pool
     */
    int size();
}
