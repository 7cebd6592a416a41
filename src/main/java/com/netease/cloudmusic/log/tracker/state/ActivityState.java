/*
 * Holds one report's activity snapshot as an IState, with plain getters and setters and no checks.
 */
package com.netease.cloudmusic.log.tracker.state;

import com.netease.cloudmusic.log.tracker.meta.LifecycleEvent;

import java.util.List;

/**
 * Activity state at a report: the lifecycle state, the activities involved and the lifecycle
 * events in the report's time window.
 */
public class ActivityState implements IState {

    private static final long serialVersionUID = 2291576387316846231L;

    /**
     * The three strings are stored exactly as given; nothing here checks that they are non-null or
     * consistent.
     */
    private String state;
    private String previous;
    private String current;
    private List<LifecycleEvent> events;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public List<LifecycleEvent> getEvents() {
        return events;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in this state.
     */
    public void setEvents(List<LifecycleEvent> events) {
        this.events = events;
    }
}
