package com.netease.cloudmusic.ditto.structure.sync;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.ImageListenerWrapper;
import com.netease.cloudmusic.ditto.structure.LoadRequest;

/**
 * Wraps the caller's listener so that results go to the shared Synchronizer. The wrapped listener
 * is reached only through getListener() when the Synchronizer replays the results.
 */
class SyncImageListener extends ImageListenerWrapper {

    private final Synchronizer synchronizer;

    SyncImageListener(Synchronizer synchronizer, @NonNull IImageListener listener) {
        super(listener);
        this.synchronizer = synchronizer;
    }

    /**
     * Call when request completed successfully
     *
     * @param request {@link LoadRequest}
     * @param drawable result
     */
    @Override
    public void onLoadSuccess(LoadRequest request, Drawable drawable) {
        // Does not call the wrapped listener here. The Synchronizer calls it later, once every
        // request in the group has finished.
        synchronizer.onLoadSuccess(request, drawable);
    }

    /**
     * Call when request failed
     *
     * @param request {@link LoadRequest}
     * @param throwable reason of failure
     */
    @Override
    public void onLoadFailed(LoadRequest request, Throwable throwable) {
        synchronizer.onLoadFailed(request, throwable);
    }

}
