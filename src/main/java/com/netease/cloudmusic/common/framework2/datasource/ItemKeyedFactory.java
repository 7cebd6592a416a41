/*
 * Declares an empty class with no members or behavior.
 */
package com.netease.cloudmusic.common.framework2.datasource;

public class ItemKeyedFactory {
}
