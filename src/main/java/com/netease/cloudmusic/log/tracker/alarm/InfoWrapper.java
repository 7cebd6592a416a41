package com.netease.cloudmusic.log.tracker.alarm;

import java.io.Serializable;
import java.util.List;

/**
 * What PersistenceHelper stores in alarmInfo.txt: the recorded alarm entries and the time they
 * were last saved (-1 when never).
 */
class InfoWrapper implements Serializable {

    private static final long serialVersionUID = -2480312542227368123L;

    private final List<Serializable> infos;
    private final long time;

    InfoWrapper(List<Serializable> infos, long time) {
        this.infos = infos;
        this.time = time;
    }

    List<Serializable> getInfos() {
        return infos;
    }

    long getTime() {
        return time;
    }
}
