package com.netease.cloudmusic.common.framework2.datasource;

/**
 * State of a load: READY before anything is asked, then LOADING and one of the end states.
 * EMPTY is a first page with no rows, NOMORE a later page past the end.
 */
public enum Status {
    READY,
    LOADING,
    SUCCESS,
    EMPTY,
    NOMORE,
    ERROR
}
