package com.netease.cloudmusic.log.tracker.inflater;

import java.io.Serializable;

/**
 * One layout inflation: the layout's resource name, its start (ms of elapsedRealtime) and its cost
 * (µs).
 */
public class InflaterEvent implements Serializable {

    private static final long serialVersionUID = -3153204707129387712L;

    private String name;
    private long start;
    private long cost;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }
}
