package com.netease.cloudmusic.common.framework.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.netease.cloudmusic.common.framework.processor.AbsDataProcessor;

public abstract class ObservableViewModel<T> extends AbsViewModel implements NEObservable {

    private PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Field id 0 tells data binding that all properties changed.
     */
    @Override
    public void notifyChange() {
        callbacks.notifyCallbacks(this, 0, null);
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the property
     * that changes should be marked with {@link Bindable} to generate a field in
     * <code>BR</code> to be used as <code>fieldId</code>.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    @Override
    public void notifyPropertyChanged(int fieldId) {
        callbacks.notifyCallbacks(this, fieldId, null);
    }

    public abstract AbsDataProcessor getProcessor();

    /**
     * getProcessor() is called twice, so it must return the same instance. The cast is unchecked,
     * so a wrong T fails at the caller.
     */
    public T getData() {
        if (getProcessor() != null) {
            return (T) getProcessor().get().get();
        }
        return null;
    }

    @Override
    public void reset() {
        super.reset();
        if (getProcessor() != null) {
            getProcessor().reset();
        }
    }
}
