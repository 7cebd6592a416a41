package com.netease.cloudmusic.crashcatcherlib;

/**
 * Receives what Catcher catches. Catcher calls the entry points; an app supplies the handling by
 * overriding the protected hooks.
 */
public abstract class ExceptionHandler {

    /**
     * An exception that no code caught, on any thread but the caught main-thread loop.
     */
    final void uncaughtExceptionHappened(Thread thread, Throwable throwable) {
        onUncaughtExceptionHappened(thread, throwable);
    }

    /**
     * An exception thrown out of a main-thread message, caught by Catcher's loop.
     */
    final void bandageExceptionHappened(Throwable throwable) {
        onBandageExceptionHappened(throwable);
    }

    /**
     * An exception thrown while a frame was drawn or an activity was started: the screen may stay
     * black.
     */
    final void mayBeBlackScreen(Throwable throwable) {
        onMayBeBlackScreen(throwable);
    }

    /**
     * An exception thrown while a service was created or started: the service may never answer.
     */
    final void mayBeServiceANR(Throwable throwable) {
        onMayBeServiceANR(throwable);
    }

    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    protected abstract void onBandageExceptionHappened(Throwable throwable);

    protected abstract void onMayBeBlackScreen(Throwable throwable);

    protected abstract void onMayBeServiceANR(Throwable throwable);
}
