/*
 * Turns a resource-id request into a one-step chain that loads it with AVDLoaderProcessor. The
 * chain has no id, so identical requests are not merged.
 */
package com.netease.cloudmusic.ditto.structure.dispatcher;

import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.ditto.structure.RealChain;
import com.netease.cloudmusic.ditto.structure.processor.AVDLoaderProcessor;

import java.util.Collections;

public class AVDDispatcher implements Processor.Dispatcher {
    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        int resId = request.getResId();
        // A zero resource id has nothing to load and is rejected.
        if (resId == 0) {
            throw new IllegalArgumentException("Empty request");
        }
        Processor processor = new AVDLoaderProcessor();
        return new RealChain(Collections.singletonList(processor), request);
    }
}
