/*
 * A Dispatcher turns a LoadRequest into a Chain, which exposes the request, an id, a cache flag
 * and the next Processor. Each Processor offers a synchronous quickDecision, an asynchronous
 * process that reports through a Callback, an executor code and a chain-derived id.
 */
package com.netease.cloudmusic.ditto.structure;

public interface Processor {
    void process(Chain chain, Callback callback);

    LoadRes quickDecision(Chain chain);

    int getExecutorType();

    String generateId(Chain chain);

    interface Callback {
        void onResult(LoadRes res);
    }

    interface Chain {

        String getId();

        boolean foundCache();

        LoadRequest request();

        Processor next();
    }

    interface Dispatcher {
        Chain dispatch(LoadRequest request);
    }
}
