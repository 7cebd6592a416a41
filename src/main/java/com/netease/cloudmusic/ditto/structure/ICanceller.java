/*
 * Callback that LoadRequest.cancel invokes after it has set its cancelled flag.
 */
package com.netease.cloudmusic.ditto.structure;

public interface ICanceller {
    void onCancel(LoadRequest request);
}
