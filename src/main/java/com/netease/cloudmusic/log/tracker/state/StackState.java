/*
 * Serializable wrapper around a list of StackStrInfo entries; serializing it also needs the list
 * implementation and each element to be serializable.
 */
package com.netease.cloudmusic.log.tracker.state;

import java.util.List;

/**
 * 表示卡顿堆栈
 */
public class StackState implements IState {

    private static final long serialVersionUID = -6811058826767449163L;

    /**
     * 该事件持有的卡顿信息
     */
    private List<StackStrInfo> stacks;

    /**
     * @see #stacks
     */
    public List<StackStrInfo> getStacks() {
        return stacks;
    }

    /**
     * @see #stacks
     */
    public void setStacks(List<StackStrInfo> stacks) {
        this.stacks = stacks;
    }
}
