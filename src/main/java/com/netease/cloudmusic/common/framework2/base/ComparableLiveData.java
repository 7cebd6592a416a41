/*
 * Accepts a new non-null value only when compare(current, new) is positive, so the subclass
 * defines which values win.
 */
package com.netease.cloudmusic.common.framework2.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public abstract class ComparableLiveData<T> extends MutableLiveData<T> implements Comparable<T> {

    public boolean compareAndPostValue(T value) {
        if (value == null) {
            return false;
        }
        // Example: with compare as a minus b, current 5 and new 3 give 2, so 3 is posted.
        // postValue applies later on the main thread, so until then getValue still returns the old
        // value.
        if (compareTo(value) > 0) {
            super.postValue(value);
            return true;
        }
        return false;
    }

    public boolean compareAndSetValue(T value) {
        if (value == null) {
            return false;
        }
        if (compareTo(value) > 0) {
            super.setValue(value);
            return true;
        }
        return false;
    }

    public abstract int compare(T a, T b);

    @Override
    public final int compareTo(@NonNull T value) {
        // getValue is null before any value is set, so compare must handle a null first argument.
        return compare(getValue(), value);
    }


}
