package com.netease.cloudmusic.video.manager.server;

import com.netease.cloudmusic.video.RemoteVideoPlayer;
import com.netease.cloudmusic.video.aidl.IPlayerManager;
import com.netease.cloudmusic.video.aidl.IVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The video service's players: hands out an idle one or makes a new one, and takes players back
 * (reset) for reuse.
 */
public class VideoPlayerPool extends IPlayerManager.Stub {
    private final List<RemoteVideoPlayer> idle = new ArrayList<>();

    @Override
    public synchronized IVideoPlayer getPlayer() {
        if (!idle.isEmpty()) {
            return idle.remove(idle.size() - 1);
        }
        return new RemoteVideoPlayer(this);
    }

    @Override
    public void recyclePlayer(IVideoPlayer player) {
        if (player instanceof RemoteVideoPlayer) {
            recyclePlayer((RemoteVideoPlayer) player);
        }
    }

    public synchronized void recyclePlayer(RemoteVideoPlayer player) {
        player.reset();
        if (!idle.contains(player)) {
            idle.add(player);
        }
    }
}
