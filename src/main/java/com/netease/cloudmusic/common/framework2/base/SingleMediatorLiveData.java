package com.netease.cloudmusic.common.framework2.base;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A mediator fed by one source at a time.
 */
public class SingleMediatorLiveData<T> extends MediatorLiveData<T> {

    private LiveData<?> mSource;

    /**
     * Follows source only, dropping the one followed before.
     */
    public <S> void setSource(@NonNull LiveData<S> source, @NonNull androidx.lifecycle.Observer<? super S> onChanged) {
        if (mSource != null) {
            removeSource(mSource);
        }
        mSource = source;
        addSource(source, onChanged);
    }

    /**
     * A LiveData holding func applied to each value of source.
     */
    public static <X, Y> LiveData<Y> map(@NonNull LiveData<X> source, @NonNull final Function<X, Y> func) {
        final SingleMediatorLiveData<Y> result = new SingleMediatorLiveData<>();
        result.setSource(source, x -> result.setValue(func.apply(x)));
        return result;
    }
}
