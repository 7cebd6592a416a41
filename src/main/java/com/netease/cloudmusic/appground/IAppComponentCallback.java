/*
 * Listener type for Android's trim-memory, low-memory and configuration-change callbacks.
 */
package com.netease.cloudmusic.appground;

import android.content.ComponentCallbacks2;

public interface IAppComponentCallback extends ComponentCallbacks2{
}
