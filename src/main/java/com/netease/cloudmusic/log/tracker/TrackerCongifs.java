package com.netease.cloudmusic.log.tracker;

public class TrackerCongifs {

    /**
     * Frame time above which a frame counts as bad.
     */
    public static final long BAD_FRAME_TIME = 83333330;

    public static final int FINISH_DRAWING_FRAMES = 2;

    /**
     * Evaluates to 60 * 2 * 30 = 3600 and scales with FINISH_DRAWING_FRAMES.
     */
    public static final long LONG_ANIMATION_FRAMES = 60 * FINISH_DRAWING_FRAMES * 30;
}
