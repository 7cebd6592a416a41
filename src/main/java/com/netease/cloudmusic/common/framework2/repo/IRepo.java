/*
 * Marker interface with no members; NeteaseViewModel.provideDefaultRepo returns this type.
 */
package com.netease.cloudmusic.common.framework2.repo;

public interface IRepo {
}
