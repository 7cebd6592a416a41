/*
 * Per-animator frame counter keyed by hash code: the count starts at 1, add increments it and
 * records the frame time, and valid tells whether that frame matched.
 */
package com.netease.cloudmusic.log.tracker.frame;

public class AnimationInfo {

    public final int hash;
    private boolean reported = false;
    private int frame = 1;
    private long frameTime;

    AnimationInfo(int hash, long frameTime) {
        this.hash = hash;
        this.frameTime = frameTime;
    }

    public void add(long frameTime) {
        frame++;
        this.frameTime = frameTime;
    }

    public boolean valid(long frameTime) {
        return this.frameTime == frameTime;
    }

    public boolean reported() {
        return reported;
    }

    /**
     * One-shot: returns true only on the first call once 3600 frames are counted.
     */
    public boolean isLong() {
        if (frame >= 60 * 60) {
            if (reported) {
                return false;
            } else {
                reported = true;
                return true;
            }
        }
        return false;
    }
}
