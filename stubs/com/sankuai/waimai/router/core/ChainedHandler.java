// Stand-in for the WMRouter fork's ChainedHandler (library not served): tries child handlers by
// priority, highest first, until one completes the request.
package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChainedHandler extends UriHandler {

    private static class Entry {
        final UriHandler handler;
        final int priority;

        Entry(UriHandler handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }

    private final List<Entry> mHandlers = new ArrayList<>();

    public ChainedHandler addChildHandler(@NonNull UriHandler handler, int priority) {
        int i = 0;
        while (i < mHandlers.size() && mHandlers.get(i).priority >= priority) {
            i++;
        }
        mHandlers.add(i, new Entry(handler, priority));
        return this;
    }

    public ChainedHandler addChildHandler(@NonNull UriHandler handler) {
        return addChildHandler(handler, 0);
    }

    @Override
    protected boolean shouldHandle(@NonNull UriRequest request) {
        return !mHandlers.isEmpty();
    }

    @Override
    protected void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        List<UriHandler> handlers = new ArrayList<>();
        for (Entry e : mHandlers) {
            handlers.add(e.handler);
        }
        next(handlers.iterator(), request, callback);
    }

    private void next(final Iterator<UriHandler> iterator, final UriRequest request, final UriCallback callback) {
        if (!iterator.hasNext()) {
            callback.onNext();
            return;
        }
        UriHandler handler = iterator.next();
        Debugger.i("  %s: handle %s", handler, request);
        handler.handle(request, new UriCallback() {
            @Override
            public void onNext() {
                next(iterator, request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }
}
