/*
 * Counts the frames of one animation, identified by hash, and keeps the last frame time so that
 * valid can compare a given time with it.
 */
package com.netease.cloudmusic.log.tracker.meta;

public class AnimationInfo {
    private final static long LONG_ANIMATION_FRAMES = 3600;
    private final int hash;

    /**
     * Starts at 1, which counts the frame passed to the constructor.
     */
    private int frame = 1;

    private long frameTime;

    private boolean reported = false;

    public AnimationInfo(int hash, long frameTime) {
        this.hash = hash;
        this.frameTime = frameTime;
    }

    public int getHash() {
        return hash;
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
     * Returns true once, on the first call after the count reaches 3600 frames; every later call
     * returns false.
     */
    public boolean isLong() {
        if (frame >= LONG_ANIMATION_FRAMES) {
            if (reported) {
                return false;
            }

            reported = true;
            return true;
        }
        return false;
    }

}
