package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

public final class OneToOneLinker<T> implements Linker<T> {
    @Override
    public int index(int position, @NonNull T t) {
        // Always picks the first provider registered for a type, as single-provider bindings need.
        return 0;
    }
}
