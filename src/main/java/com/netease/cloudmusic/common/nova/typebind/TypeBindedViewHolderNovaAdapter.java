/*
 * Runs a RecyclerView adapter from a type pool. Each item's runtime class gives the first pool
 * index registered for it, and that type's linker adds an offset to pick one provider. The
 * resulting pool index plus 100 becomes the view type. Creating and binding a holder subtract the
 * 100 again to look the same provider back up in the pool. Binding a type first unregisters any
 * earlier binding for it and logs a warning, so a repeated bindType replaces rather than adds.
 */
package com.netease.cloudmusic.common.nova.typebind;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;

public abstract class TypeBindedViewHolderNovaAdapter<S> extends NovaRecyclerView.NovaAdapter<S, TypeBindedViewHolder> {
    private static final String TAG = "TBVHNovaAdapter";

    private TypePool typePool;

    public TypeBindedViewHolderNovaAdapter(int viewTypesCount) {
        this(new MultiTypePool(viewTypesCount));
    }

    public TypeBindedViewHolderNovaAdapter() {
        this(new MultiTypePool());
    }

    private TypeBindedViewHolderNovaAdapter(TypePool pool) {
        this.typePool = pool;
    }

    /**
     * Bind a ViewHolderProvider to the type.
     *
     * @param type               the data type
     * @param viewHolderProvider your ViewHolderProvider
     * @param <T>                dynamic data type
     */
    public <T> void bindType(Class<? extends T> type, TypeBindedViewHolderProvider<T, ?> viewHolderProvider) {
        checkAndRemoveAllTypesIfNeeded(type);
        bindType(type, viewHolderProvider, new OneToOneLinker<T>());
    }

    /**
     * Make it possible to bind multiple ViewHolderProviders to the same type.
     *
     * @param type                the data type
     * @param viewHolderProviders your ViewHolderProviders
     * @param linker              a value calculator to determine which ViewHolderProvider can be used
     * @param <T>                 dynamic data type
     */
    <T> void bindType(Class<? extends T> type, TypeBindedViewHolderProvider<T, ?> viewHolderProviders, Linker<T> linker) {
        // The linker's result is later added to the first pool index of this type, so its indices
        // are offsets from where this type's registration starts.
        typePool.register(type, viewHolderProviders, linker);
        // Gives the provider the adapter that its getAdapter later returns.
        viewHolderProviders.setAdapter(this);
    }

    /**
     * Use best-practice usage flow start.
     *
     * @param type data type
     * @param <T>  dynamic data type
     * @return {@link OneToManyFlow}
     */
    @CheckResult
    @NonNull
    public <T> OneToManyFlow<T> bindType(@NonNull Class<? extends T> type) {
        checkAndRemoveAllTypesIfNeeded(type);
        return new OneToManyBuilder<>(this, type);
    }

    @Override
    protected final int getNormalItemViewType(int position) {
        S item = mItems.get(position);
        // Example: a type whose first pool index is 2, with a linker that returns 1, gives pool
        // index 3 and view type 103.
        int viewTypeInPool = indexInTypesOf(position, item);
        return getNormalViewType(viewTypeInPool);
    }

    @Override
    public final TypeBindedViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Subtracts the offset that getNormalItemViewType added, recovering the pool index of the
        // provider that chose this type.
        int viewTypeInPool = getViewTypeInPool(viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TypeBindedViewHolderProvider<?, ?> provider = typePool.getViewHolderProvider(viewTypeInPool);
        return provider.onCreateViewHolder(inflater, parent);
    }

    @Override
    public final void onBindNormalViewHolder(TypeBindedViewHolder holder, int position) {
        S item = mItems.get(position);
        int viewType = holder.getItemViewType();
        int itemViewTypeInPool = getViewTypeInPool(viewType);
        // A raw provider is used because the item is only known as S here, not as the provider's
        // own data type.
        TypeBindedViewHolderProvider provider = typePool.getViewHolderProvider(itemViewTypeInPool);
        provider.onBindViewHolder(holder, item, position, viewType);
    }

    /**
     * This method and getViewTypeInPool must use the same offset, or holders would be created and
     * bound by the wrong provider.
     */
    int getNormalViewType(int viewTypeInPool) {
        return viewTypeInPool + 100;
    }

    int getViewTypeInPool(int rawViewType) {
        return rawViewType - 100;
    }

    int indexInTypesOf(int position, Object item) throws TypeBinderNotFoundException {
        // Lookup uses the item's runtime class. A -1 from the pool becomes
        // TypeBinderNotFoundException instead of a bad index.
        int index = typePool.firstIndexOf(item.getClass());
        if (index == -1) {
            throw new TypeBinderNotFoundException(item.getClass());
        }
        Linker<Object> linker = (Linker<Object>) typePool.getLinker(index);
        return linker.index(position, item) + index;
    }

    private void checkAndRemoveAllTypesIfNeeded(Class<?> type) {
        // A true result means an earlier binding for this type was removed.
        if (typePool.unregister(type)) {
            Log.w(TAG, "You have registered the " + type.getSimpleName() + " type. It will override the original binder(s).");
        }
    }

    //为了适配grid
    public int getSpanCount(int spanCount, int position) {
        S item = mItems.get(position);
        // Uses the same pool index as getNormalItemViewType, so the span comes from the provider
        // that renders this item.
        int bindedItemViewType = indexInTypesOf(position, getItem(position));
        TypeBindedViewHolderProvider<S, ?> typeBindedViewHolderProvider = (TypeBindedViewHolderProvider<S, ?>) typePool.getViewHolderProvider(bindedItemViewType);
        return typeBindedViewHolderProvider.getSpanCount(item, spanCount, position);
    }
}
