package com.netease.cloudmusic.log.tracker.state;

import java.io.Serializable;

/**
 * 各类状态信息的公共接口
 *
 * @see StackState
 * @see FrameState
 */
public interface IState extends Serializable {
}
