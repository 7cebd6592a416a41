package com.netease.cloudmusic.video.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.netease.cloudmusic.video.manager.server.VideoPlayerPool;

/**
 * The service VideoPlayConnection binds to: its binder is the player pool (IPlayerManager).
 */
public class VideoPlayService extends Service {
    private final VideoPlayerPool pool = new VideoPlayerPool();

    @Override
    public IBinder onBind(Intent intent) {
        return pool;
    }
}
