/*
 * Collects the providers given to toMany. Then, on withLinker or withClassLinker, it registers the
 * type with the adapter once per provider, all sharing one linker, which gives the class
 * consecutive pool slots. toMany must be called first, since doRegister iterates providers.
 */
package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * Binds one data class to several providers: {@code bindType(X.class).toMany(a, b).withLinker(l)}.
 */
class OneToManyBuilder<T> implements OneToManyFlow<T>, OneToManyEndpoint<T> {

    @NonNull
    private final TypeBindedViewHolderNovaAdapter adapter;

    @NonNull
    private final Class<? extends T> type;

    private TypeBindedViewHolderProvider<T, ?>[] providers;

    OneToManyBuilder(@NonNull TypeBindedViewHolderNovaAdapter adapter, @NonNull Class<? extends T> type) {
        this.adapter = adapter;
        this.type = type;
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final OneToManyEndpoint<T> toMany(@NonNull TypeBindedViewHolderProvider<T, ?>... viewHolderProviders) {
        // Keeps the caller's varargs array as given; its order becomes the order of registration.
        this.providers = viewHolderProviders;
        return this;
    }

    @Override
    public void withLinker(@NonNull Linker<T> linker) {
        doRegister(linker);
    }

    @Override
    public void withClassLinker(@NonNull OnToManyClassLinker<T> classLinker) {
        // The wrapper receives the same providers array that doRegister then iterates.
        doRegister(OneToManyClassLinkerWrapper.wrap(classLinker, providers));
    }

    @SuppressWarnings("unchecked")
    private void doRegister(@NonNull Linker<T> linker) {
        for (TypeBindedViewHolderProvider<T, ?> provider : providers) {
            adapter.bindType(type, provider, linker);
        }
    }
}
