/*
 * Serializable holder for one sample: cpu, memory, fd and thread readings kept as strings, plus a
 * long timestamp, all set and read through plain accessors.
 */
package com.netease.cloudmusic.log.tracker.state;

import java.io.Serializable;

public class SampleInfo implements Serializable {

    /**
     * Fixed so that serialized SampleInfo data stays readable as long as this value and the
     * fields' types are unchanged.
     */
    private static final long serialVersionUID = -5564099854789314004L;

    private String cpu;
    private String mem;
    private String fd;
    private String thread;
    private long timestamp;

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getMem() {
        return mem;
    }

    public void setMem(String mem) {
        this.mem = mem;
    }

    public String getFd() {
        return fd;
    }

    public void setFd(String fd) {
        this.fd = fd;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
