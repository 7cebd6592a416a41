/*
 * A class with no members.
 */
package com.netease.cloudmusic.common.framework2;

public class Constants {
}
