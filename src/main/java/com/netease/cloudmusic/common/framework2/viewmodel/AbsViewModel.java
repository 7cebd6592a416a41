/*
 * Root ViewModel that ignores its Application argument and offers empty reset and refresh hooks
 * for subclasses to override.
 */
package com.netease.cloudmusic.common.framework2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

public abstract class AbsViewModel extends ViewModel {
    public AbsViewModel(@NonNull Application application) {
    }

    public void reset() {

    }

    public void refresh() {

    }
}
