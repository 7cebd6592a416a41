/*
 * Turns a linker that returns a provider class into one that returns a provider index. It matches
 * the chosen class against the provider array given to wrap and returns that provider's position
 * in the array.
 */
package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class OneToManyClassLinkerWrapper<T> implements Linker<T> {
    @NonNull
    private final OnToManyClassLinker<T> classLinker;
    @NonNull
    private final TypeBindedViewHolderProvider<T, ?>[] binders;

    private OneToManyClassLinkerWrapper(@NonNull OnToManyClassLinker<T> classLinker, @NonNull TypeBindedViewHolderProvider<T, ?>[] binders) {
        this.classLinker = classLinker;
        this.binders = binders;
    }

    @NonNull
    static <T> OneToManyClassLinkerWrapper<T> wrap(@NonNull OnToManyClassLinker<T> classLinker, @NonNull TypeBindedViewHolderProvider<T, ?>[] binders) {
        return new OneToManyClassLinkerWrapper<>(classLinker, binders);
    }

    @Override
    public int index(int position, @NonNull T t) {
        Class<?> userIndexClass = classLinker.index(position, t);
        // The match is on the exact runtime class via equals, so a subclass of the chosen class
        // does not match. When two providers share a class, the first slot wins. If nothing
        // matches, the method throws.
        for (int i = 0; i < binders.length; i++) {
            if (binders[i].getClass().equals(userIndexClass)) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException(String.format("%s is out of your registered binders'(%s) bounds.", userIndexClass.getName(), Arrays.toString(binders)));
    }
}
