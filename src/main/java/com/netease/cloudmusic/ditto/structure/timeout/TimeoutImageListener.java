package com.netease.cloudmusic.ditto.structure.timeout;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.ImageListenerWrapper;
import com.netease.cloudmusic.ditto.structure.LoadRequest;

/**
 * Passes each result to the wrapped listener first, then unschedules the timeout and clears its
 * request reference.
 */
public class TimeoutImageListener extends ImageListenerWrapper {

    private final Timeout timeout;

    public TimeoutImageListener(Timeout timeout, @NonNull IImageListener listener) {
        super(listener);
        this.timeout = timeout;
    }

    /**
     * Call when request completed successfully
     *
     * @param request {@link LoadRequest}
     * @param drawable result
     */
    @Override
    public void onLoadSuccess(LoadRequest request, Drawable drawable) {
        super.onLoadSuccess(request, drawable);
        // Comes after the wrapped listener, so that listener always sees the result before the
        // timeout is removed.
        timeout.onLoadSuccess(request, drawable);
    }

    /**
     * Call when request failed
     *
     * @param request {@link LoadRequest}
     * @param throwable reason of failure
     */
    @Override
    public void onLoadFailed(LoadRequest request, Throwable throwable) {
        super.onLoadFailed(request, throwable);
        timeout.onLoadFailed(request, throwable);
    }

}
