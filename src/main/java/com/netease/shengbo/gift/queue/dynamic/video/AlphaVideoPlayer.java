/*
 * Plays a video through MediaGiftClient on its own HandlerThread. The public methods only queue
 * messages to H, which creates, opens, starts, stops and releases the client in queue order on
 * that thread. Open results and client callbacks go back to the listener through uiHandler. A
 * static lock and counter shared by every instance make each Open wait until all requested
 * releases and destroys, on any instance, have torn down their clients. Playback starts only once
 * a file is loaded, when a Surface or Start message arrives.
 */
package com.netease.shengbo.gift.queue.dynamic.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.WorkerThread;

import com.netease.cloudmusic.gift.MediaGiftClient;
import com.netease.cloudmusic.gift.MediaGiftEvent;
import com.netease.cloudmusic.gift.OnVideoReviewListener;

public class AlphaVideoPlayer {
    private static final String TAG = "AlphaVideoPlayer";
    private static final boolean DEBUG = true;

    /**
     * Shared by all instances. sReleasing counts Release/Quit messages requested but not yet
     * handled. sWaiting is set while an Open handler waits for that count to reach zero.
     */
    private static final Object Lock = new Object();
    private static volatile int sReleasing = 0;
    private static volatile boolean sWaiting = false;

    /**
     * Bound to the looper of the thread that constructs the player, so every OnVideoEvent call is
     * delivered on that thread.
     */
    private final Handler uiHandler = new Handler();

    private OnVideoEvent event;

    private MediaGiftClient client;
    private MediaGiftEvent clientEvent;

    private final HandlerThread thread;
    private final H handler;

    /**
     * State flags for the client, read and written by the worker-thread helpers below.
     */
    private boolean isCreated = false;
    private boolean isPlaying = false;
    private boolean isLoaded = false;

    private int width;
    private int height;
    /**
     * Video duration reported by the client after a successful open; startPlayer uses it to arm
     * the timeout.
     */
    private long time;

    private String path;
    private boolean loop;

    /**
     * Runs on the worker thread's looper, so its cases never overlap each other.
     */
    public class H extends Handler {
        static final int Open = 10001;
        static final int Release = 10002;
        static final int Surface = 10003;
        static final int Start = 10004;
        static final int Stop = 10005;
        static final int Quit = 10006;

        public H(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Open: {
                    final String path = (String) msg.obj;

                    // wait until every pending release has finished before creating a new client
                    synchronized (Lock) {
                        while (sReleasing > 0) {
                            try {
                                sWaiting = true;
                                Lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sWaiting = false;
                        }

                        // createPlayer does nothing if a client already exists, and stopPlayer
                        // ends any current playback before the new path is set.
                        createPlayer();
                        stopPlayer();
                    }

                    // A result of 0 means the file opened. Any other value is passed to the
                    // listener as the error code.
                    final int err = setPath(path);
                    if (err == 0) {
                        onFileOpened();
                    } else {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (event != null) {
                                    event.onError(err);
                                }
                            }
                        });
                    }
                } break;

                // Release and Quit share the same teardown. Quit also ends the worker thread, so
                // messages queued after it are never handled.
                case Release:
                case Quit: {
                    synchronized (Lock) {
                        stopPlayer();
                        releasePlayer();

                        // This pairs with the increment in release() or destroy(). notifyAll() wakes
                        // every waiting thread, and only once the count reaches zero.
                        sReleasing--;
                        if (sReleasing == 0 && sWaiting) {
                            try {
                                Lock.notifyAll();
                            } catch (IllegalMonitorStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (msg.what == Quit) {
                        if (DEBUG) {
                            Log.d(TAG, "thread.quit()");
                        }

                        thread.quit();
                    }
                } break;

                case Surface: {
                    // Creates the client if needed, because a surface can arrive before any Open.
                    // arg1 and arg2 carry the width and height set in setSurface.
                    createPlayer();
                    client.setVideoViewInfo(msg.arg1, msg.arg2, msg.obj);
                    // Without a loaded file, nothing starts here; a later Start message has to do
                    // it.
                    if (isLoaded) {
                        startPlayer();
                    }
                } break;

                case Start: {
                    startPlayer();
                } break;

                case Stop: {
                    stopPlayer();
                } break;
            }
        }
    }

    /**
     * Only message id 15 is forwarded to the listener, as an error. Every other id is just logged.
     */
    private MediaGiftEvent.OnNotifyEventListener eventListener = new MediaGiftEvent.OnNotifyEventListener() {
        @Override
        public void onEventNotify(final int aMsgId, int aArg1, int aArg2, Object aObj) {
            if (DEBUG) {
                Log.d(TAG, "onEventNotify, " + aMsgId);
            }

            if (aMsgId == 15) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (event != null) {
                            event.onError(aMsgId);
                        }
                    }
                });
            }
        }
    };

    /**
     * Relays start and stop to the listener through uiHandler. At end of stream, playback stops
     * only when not looping.
     */
    private OnVideoReviewListener playListener = new OnVideoReviewListener() {
        @Override
        public void onReviewStart(int aTime) {
            if (DEBUG) {
                Log.d(TAG, "onReviewStart, " + aTime);
            }

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        event.onStart();
                    }
                }
            });
        }

        @Override
        public void onReviewStop() {
            if (DEBUG) {
                Log.d(TAG, "onReviewStop");
            }

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        event.onStop();
                    }
                }
            });
        }

        @Override
        public void onReviewEOS() {
            if (DEBUG) {
                Log.d(TAG, "onReviewEOS");
            }

            if (!loop) {
                stopPlayer();
            }
        }

        @Override
        public void onFirstFrame() {
            // no-op
        }

        @Override
        public void onViewFailt(final int aErr) {
            if (DEBUG) {
                Log.d(TAG, "onViewFailt, " + aErr);
            }

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        event.onError(aErr);
                    }
                }
            });
        }
    };

    /**
     * Fallback stop for non-looping playback, posted on the worker handler by startPlayer and
     * cancelled by stopPlayer and destroy.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (DEBUG) {
                Log.d(TAG, "timeoutRunnable, w = " + width + ", h = " + height + ", time = " + time);
            }

            if (!loop) {
                stopPlayer();
            }
        }
    };

    public interface OnVideoEvent {
        void onError(int err);

        void onVideoInfo(long time, int width, int height);

        void onStart();

        void onStop();
    }

    /**
     * The thread is started before getLooper, which waits until the thread's looper exists, so H
     * is always bound to a live looper.
     */
    public AlphaVideoPlayer() {
        thread = new HandlerThread(TAG);
        thread.start();

        handler = new H(thread.getLooper());
    }

    public void setEventListener(OnVideoEvent event) {
        this.event = event;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void prepare(String path) {
        if (DEBUG) {
            Log.d(TAG, "prepare, path = " + path);
        }

        this.path = path;

        // The Open handler reads the path from the message, not from the field.
        Message msg = handler.obtainMessage(H.Open, path);
        handler.sendMessage(msg);
    }

    public void setSurface(Surface surface, int w, int h) {
        if (DEBUG) {
            Log.d(TAG, "setSurface, w = " + w + ", h = " + h);
        }

        Message msg = handler.obtainMessage(H.Surface, surface);
        msg.arg1 = w;
        msg.arg2 = h;
        handler.sendMessage(msg);
    }

    public void start() {
        if (DEBUG) {
            Log.d(TAG, "start");
        }

        handler.sendEmptyMessage(H.Start);
    }

    public void stop() {
        if (DEBUG) {
            Log.d(TAG, "stop");
        }

        handler.sendEmptyMessage(H.Stop);
    }

    public void release() {
        if (DEBUG) {
            Log.d(TAG, "release");
        }

        // The counter is raised under the lock before the message is queued. This means any Open
        // handled later, on any instance, waits for this release.
        synchronized (Lock) {
            sReleasing++;
        }

        handler.sendEmptyMessage(H.Release);
    }

    public void destroy() {
        if (DEBUG) {
            Log.d(TAG, "destroy");
        }

        // This drops queued Open, Surface, Start and Stop messages and the pending timeout. Queued
        // Release messages still run before Quit.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeMessages(H.Open);
        handler.removeMessages(H.Surface);
        handler.removeMessages(H.Start);
        handler.removeMessages(H.Stop);

        // Paired with the decrement in the Quit case, just like release.
        synchronized (Lock) {
            sReleasing++;
        }

        handler.sendEmptyMessage(H.Quit);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Idempotent. The client's review mode is set from loop, 1 for looping and 0 otherwise.
     */
    @WorkerThread
    private void createPlayer() {
        if (isCreated) {
            return;
        }

        isCreated = true;

        if (DEBUG) {
            Log.d(TAG, "createPlayer");
        }

        clientEvent = new MediaGiftEvent();
        clientEvent.setOnNotifyEventListener(eventListener);
        clientEvent.setVideoReviewListener(playListener);

        client = new MediaGiftClient();
        client.create(clientEvent);

        client.setReviewMode(loop ? 1 : 0);
    }

    @WorkerThread
    private void releasePlayer() {
        // Listeners are detached before client.release so that callbacks arriving afterwards no
        // longer reach this player's listener.
        if (!isCreated) {
            return;
        }

        isCreated = false;

        if (DEBUG) {
            Log.d(TAG, "releasePlayer");
        }

        clientEvent.setOnNotifyEventListener(null);
        clientEvent.setVideoReviewListener(null);

        client.release();
    }

    @WorkerThread
    private void startPlayer() {
        // The isPlaying guard prevents a second startReview and a second timeout post. Without a
        // loaded file, start requests are ignored.
        if (isPlaying) {
            return;
        }

        if (!isLoaded) {
            return;
        }

        isPlaying = true;

        client.setReviewMode(loop ? 1 : 0);
        client.startReview();

        if (DEBUG) {
            Log.d(TAG, "startPlayer, time = " + time);
        }

        // The timeout fires at twice the duration in postDelayed's milliseconds. A duration of
        // 3000 stops playback 6000 ms after start unless looping; a duration of 0 or less sets no
        // timeout.
        if (time > 0) {
            handler.postDelayed(timeoutRunnable, time * 2);
        }
    }

    @WorkerThread
    private void stopPlayer() {
        if (!isPlaying) {
            return;
        }

        isPlaying = false;
        // Clearing isLoaded means a new prepare is needed before start can play again.
        isLoaded = false;

        if (DEBUG) {
            Log.d(TAG, "stopPlayer");
        }

        handler.removeCallbacks(timeoutRunnable);

        client.stopReview();
    }

    private int setPath(String path) {
        if (DEBUG) {
            Log.d(TAG, "setPath, path = " + path);
        }

        // Cleared first so that a failed open leaves the player not loaded.
        isLoaded = false;

        return client.SetVideoMp4SrcPath(path, 0);
    }

    private void onFileOpened() {
        isLoaded = true;

        // Read on the worker thread, then copied into the posted runnable through the fields.
        width = client.getVideoWidth();
        height = client.getVideoHeight();
        time = client.getVideoDuration();

        if (DEBUG) {
            Log.d(TAG, "onFileOpened, w = " + width + ", h = " + height + ", time = " + time);
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    event.onVideoInfo(time, width, height);
                }
            }
        });
    }
}
