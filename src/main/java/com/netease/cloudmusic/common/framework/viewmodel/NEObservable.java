/*
 * A data-binding Observable that also exposes calls to announce a full change or a change to one
 * field.
 */
package com.netease.cloudmusic.common.framework.viewmodel;

import androidx.databinding.Observable;

public interface NEObservable extends Observable {
    void notifyChange();
    void notifyPropertyChanged(int fieldId);
}
