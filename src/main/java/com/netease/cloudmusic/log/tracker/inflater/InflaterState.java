/*
 * Carries a list of inflate events as an IState; the field stays null until setEvents stores the
 * given list reference.
 */
package com.netease.cloudmusic.log.tracker.inflater;

import com.netease.cloudmusic.log.tracker.state.IState;

import java.util.List;

/**
 * 界面布局耗时和布局资源信息
 */
public class InflaterState implements IState {
    private List<InflaterEvent> events;

    public List<InflaterEvent> getEvents() {
        return events;
    }

    public void setEvents(List<InflaterEvent> events) {
        this.events = events;
    }
}
