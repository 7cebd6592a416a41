/*
 * Callback that receives progress as a done amount out of a total.
 */
package com.netease.cloudmusic.core.transfer;

public interface ProgressListener {
    void onProgressChanged(long done, long total);
}
