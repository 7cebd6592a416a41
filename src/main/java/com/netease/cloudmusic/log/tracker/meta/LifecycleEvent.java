/*
 * Serializable record of one lifecycle event: a timestamp, a name and an event code taken from
 * Event.
 */
package com.netease.cloudmusic.log.tracker.meta;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LifecycleEvent implements Serializable {
    private long timestamp;
    private String name;
    private int event;


    public LifecycleEvent(long timestamp, String name, @EventInt int event) {
        this.timestamp = timestamp;
        this.name = name;
        this.event = event;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Source retention means the IntDef only lets lint check that event arguments are Event
     * constants; nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Event.Pause, Event.Stop, Event.Create, Event.Resume, Event.Drawing})
    public @interface EventInt {
    }

    /**
     * The codes run from 1 to 5. Keep them distinct, because events store only the bare int.
     */
    public interface Event {
        int Pause = 1;
        int Stop = 2;
        int Create = 3;
        int Resume = 4;
        int Drawing = 5;
    }
}
