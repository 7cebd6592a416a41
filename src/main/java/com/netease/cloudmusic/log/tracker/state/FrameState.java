/*
 * Serializable state carrying a string that names the animations in one frame, read and written
 * through its getter and setter.
 */
package com.netease.cloudmusic.log.tracker.state;

/**
 * 帧的信息
 */
public class FrameState implements IState {

    /**
     * 当前帧包含了哪些动画
     */
    private String animations;

    /**
     * @see #animations
     */
    public String getAnimations() {
        return animations;
    }

    /**
     * @see #animations
     */
    public void setAnimations(String animations) {
        this.animations = animations;
    }
}
