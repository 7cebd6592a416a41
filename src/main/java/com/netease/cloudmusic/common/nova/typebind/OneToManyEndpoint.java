package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

/**
 * Either method picks which of the providers passed to toMany serves each item.
 */
public interface OneToManyEndpoint<T> {
    /**
     * Determine how to handle items of the type.
     *
     * @param linker the type linker
     */
    void withLinker(@NonNull Linker<T> linker);

    /**
     * The same with {@link #withLinker(Linker)} but people can use kotlin-cool
     * lambda to handle it.
     *
     * @param linker the type linker
     */
    void withClassLinker(@NonNull OnToManyClassLinker<T> linker);
}
