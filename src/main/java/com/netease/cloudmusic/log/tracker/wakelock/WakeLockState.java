/*
 * Holds a reason code and a list of wake-lock records; the tracker's summary sets only the list,
 * filled with the locks still held.
 */
package com.netease.cloudmusic.log.tracker.wakelock;

import com.netease.cloudmusic.log.tracker.state.IState;

import java.util.List;

public class WakeLockState implements IState {

    private static final long serialVersionUID = -3492277314271723760L;

    /**
     * 报告原因：
     * 1、持有时间过长
     * 2、获取频率过高
     * 3、总的持有时间过长
     */

    private int reason;
    private List<WakeLockInfo> wakeLockInfos;

    /**
     * Codes 1 to 3 match the type values the tracker writes into its history records.
     */
    public interface Reason {
        int Long = 1;
        int Frequence = 2;
        int TOTAL = 3;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public List<WakeLockInfo> getWakeLockInfos() {
        return wakeLockInfos;
    }

    public void setWakeLockInfos(List<WakeLockInfo> wakeLockInfos) {
        this.wakeLockInfos = wakeLockInfos;
    }
}
