/*
 * Trackers flush data via save() and report state into an AssembleOrder.
 */
package com.netease.cloudmusic.log.tracker.tracker;

import com.netease.cloudmusic.log.tracker.AssembleOrder;

public interface ITracker {

    void save();

    void getState(AssembleOrder assembleOrder);

}
