/*
 * Routes a LoadRequest to a per-type dispatcher that builds its processing chain. Each dispatcher
 * is created the first time its resource type is seen, stored in a SparseArray keyed by that type,
 * and reused for later requests of the same type.
 */
package com.netease.cloudmusic.ditto.structure;

import android.util.SparseArray;

import com.netease.cloudmusic.ditto.structure.dispatcher.AVDDispatcher;
import com.netease.cloudmusic.ditto.structure.dispatcher.FileDispatcher;
import com.netease.cloudmusic.ditto.structure.dispatcher.LottieDispatcher;
import com.netease.cloudmusic.ditto.structure.dispatcher.NinePathDispatcher;
import com.netease.cloudmusic.ditto.structure.dispatcher.SVGADispatcher;
import com.netease.cloudmusic.ditto.structure.dispatcher.WebpDispatcher;

public class DispatcherMaster implements Processor.Dispatcher {
    private SparseArray<Processor.Dispatcher> caches = new SparseArray<>();

    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        int type = request.getImageType();
        Processor.Dispatcher dispatcher = caches.get(type);
        // cache is true when no dispatcher exists yet for this type, which means one must be
        // created and stored.
        boolean cache = dispatcher == null;
        if (cache) {
            switch (type) {
                case DittoConst.ResourceType.Lottie: {
                    dispatcher = new LottieDispatcher();
                    break;
                }
                case DittoConst.ResourceType.SVGA: {
                    dispatcher = new SVGADispatcher();
                    break;
                }
                case DittoConst.ResourceType.AVD: {
                    dispatcher = new AVDDispatcher();
                    break;
                }
                // Webp and AWebp share the WebpDispatcher class, but each key gets and caches its
                // own instance.
                case DittoConst.ResourceType.Webp:
                case DittoConst.ResourceType.AWebp: {
                    dispatcher = new WebpDispatcher();
                    break;
                }
                case DittoConst.ResourceType.File: {
                    dispatcher = new FileDispatcher();
                    break;
                }
                case DittoConst.ResourceType.NinePatch: {
                    dispatcher = new NinePathDispatcher();
                    break;
                }
            }
        }
        // An unknown type leaves dispatcher null, so nothing is cached and the switch runs again
        // on the next request of that type.
        if (cache && dispatcher != null) {
            caches.put(type, dispatcher);
        }
        // For an unknown type this returns null instead of a chain, and callers receive that null.
        return dispatcher != null ? dispatcher.dispatch(request) : null;
    }
}
