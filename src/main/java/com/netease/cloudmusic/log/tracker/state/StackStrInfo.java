package com.netease.cloudmusic.log.tracker.state;

import java.io.Serializable;
import java.util.List;

/**
 * One analysed main-thread stack sample: its time (elapsedRealtime) and its frames as text.
 */
public class StackStrInfo implements Serializable {

    private static final long serialVersionUID = 7618822302745216374L;

    private long time;
    private List<String> stack;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<String> getStack() {
        return stack;
    }

    public void setStack(List<String> stack) {
        this.stack = stack;
    }
}
