/*
 * Declares an empty public class with no members.
 */
package com.netease.cloudmusic.core.cookie;

public class CookieFacade {
}
