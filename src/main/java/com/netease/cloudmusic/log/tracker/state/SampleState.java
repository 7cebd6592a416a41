/*
 * Serializable pair of SampleInfo readings, the previous one and the current one, so a consumer
 * can compare a sample with the one before it; both are plain fields that stay null until set.
 */
package com.netease.cloudmusic.log.tracker.state;

/**
 * 采样信息
 */
public class SampleState implements IState {

    private static final long serialVersionUID = -5381746519882532365L;
    /**
     * 上一次的采样信息
     */
    private SampleInfo last;
    /**
     * 当前的采样信息
     */
    private SampleInfo current;

    public SampleInfo getLast() {
        return last;
    }

    public void setLast(SampleInfo last) {
        this.last = last;
    }

    public SampleInfo getCurrent() {
        return current;
    }

    public void setCurrent(SampleInfo current) {
        this.current = current;
    }
}
