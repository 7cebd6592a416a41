/*
 * Stand-in for the parts of the Godlike share SDK (com.netease.godlikeshare) that the tree lacks;
 * no registry serves it. Only the members that the tree calls.
 */
package com.netease.godlikeshare;

public interface IGLAPIEventHandler {
    void onResp(BaseResp resp);
}
