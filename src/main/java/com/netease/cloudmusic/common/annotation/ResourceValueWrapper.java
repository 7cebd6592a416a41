/*
 * Holds a data class, the vhClazz class and a layout resource id in public final fields set once
 * by the constructor.
 */
package com.netease.cloudmusic.common.annotation;

public class ResourceValueWrapper {
  public final Class<?> dataClazz;
  public final Class<?> vhClazz;
  public final int layoutId;

  public ResourceValueWrapper(Class<?> dataClazz, Class<?> vhClazz, int layoutId) {
    this.dataClazz = dataClazz;
    this.vhClazz = vhClazz;
    this.layoutId = layoutId;
  }
}
