/*
 * Checked exception whose message says why loading a plugin failed.
 */
package com.netease.cloudmusic.core.plugin;

public class PluginLoadFailedException extends Exception {
    public PluginLoadFailedException(String message) {
        super(message);
    }
}
