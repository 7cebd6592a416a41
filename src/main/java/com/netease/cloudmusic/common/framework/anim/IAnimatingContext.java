/*
 * Context-side contract that AnimatingHelper's static methods forward to; its cookies are plain
 * Objects, unlike the helper's int cookies.
 */
package com.netease.cloudmusic.common.framework.anim;

public interface IAnimatingContext {
    void startAnimator(String name, Object cookie);
    void stopAnimator(String name, Object cookie);
    boolean isAnimatingNow();
    void addDelayAction(Runnable action, boolean independent);
}
