/*
 * Declares an empty singleton object in the same package as SLog.
 */
package com.netease.cloudmusic.perf.aidl

object SLogFactory
