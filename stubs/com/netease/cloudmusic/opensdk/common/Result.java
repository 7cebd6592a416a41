/*
 * Stand-in for the common types of the CloudMusic open SDK (com.netease.cloudmusic.opensdk), whose
 * other classes are in the tree; no registry serves it.
 */
package com.netease.cloudmusic.opensdk.common;

/** The answer of the CloudMusic app to a request: 1 for success. */
public class Result {
    private final int status;

    public Result(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
