/*
 * Keeps three parallel lists, where index i of each holds one registration's data class, provider
 * and linker. register appends to all three, and unregister removes every slot of a class.
 * firstIndexOf picks the slot an item's class maps to: the exact class first, then the first
 * registered supertype. The index-based getters read a slot back.
 */
package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The registrations of a type-binding adapter, one slot per (data class, provider, linker); a class
 * bound to several providers takes consecutive slots.
 */
public class MultiTypePool implements TypePool {

    /**
     * The three lists must keep the same length and order; every add and remove below touches all
     * of them at the same index.
     */
    private final List<Class<?>> classes;

    private final List<TypeBindedViewHolderProvider<?, ?>> providers;

    private final List<Linker<?>> linkers;

    public MultiTypePool() {
        this(16);
    }

    public MultiTypePool(int initialCapacity) {
        classes = new ArrayList<>(initialCapacity);
        providers = new ArrayList<>(initialCapacity);
        linkers = new ArrayList<>(initialCapacity);
    }

    @Override
    public <T> void register(@NonNull Class<? extends T> type, @NonNull TypeBindedViewHolderProvider<T, ?> viewHolderProvider, @NonNull Linker<T> linker) {
        classes.add(type);
        providers.add(viewHolderProvider);
        linkers.add(linker);
    }

    @Override
    public boolean unregister(@NonNull Class<?> type) {
        boolean removed = false;
        int index;
        // Loops because one class may own several slots, one per provider. For example, with X at
        // 2 and 3, the first pass removes 2, the old slot 3 shifts to 2, and the next pass removes
        // it.
        while ((index = classes.indexOf(type)) != -1) {
            classes.remove(index);
            providers.remove(index);
            linkers.remove(index);
            removed = true;
        }
        return removed;
    }

    /**
     * The first slot of type, or of a registered super type when type itself has none; -1 if none.
     */
    @Override
    public int firstIndexOf(@NonNull Class<?> type) {
        int index = classes.indexOf(type);
        if (index != -1) {
            return index;
        }
        // The fallback runs in registration order, so the earliest registered supertype wins, not
        // the closest one.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(type)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public TypeBindedViewHolderProvider<?, ?> getViewHolderProvider(int index) {
        return providers.get(index);
    }

    @NonNull
    @Override
    public Linker<?> getLinker(int index) {
        return linkers.get(index);
    }

    @NonNull
    @Override
    public Class<?> getClass(int index) {
        return classes.get(index);
    }

    @Override
    public int size() {
        return classes.size();
    }
}
