/*
 * Exposes the two cross-user permission name strings as constants in a nested permission class.
 */
package com.netease.shengbo;

public final class Manifest {

  public static final class permission {
    public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";

    public static final String INTERACT_ACROSS_USERS = "android.permission.INTERACT_ACROSS_USERS";
  }
}
