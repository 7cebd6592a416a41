/*
 * Contract for a bottom panel: set its window height, or dismiss it.
 */
package com.netease.play.iface;

public interface IBottomSlide {

    void configWindowHeight(float height);

    void dismiss();
}
