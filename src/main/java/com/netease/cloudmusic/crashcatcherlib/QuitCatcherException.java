/*
 * Thrown by a task that uninstall posts, so that Catcher's nested main loop exits.
 */
package com.netease.cloudmusic.crashcatcherlib;

final class QuitCatcherException extends RuntimeException {
    public QuitCatcherException(String message) {
        super(message);
    }
}
