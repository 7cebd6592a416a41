package com.netease.cloudmusic.service.api;

import android.graphics.drawable.Animatable;

/**
 * Image loading as the host app offers it to other modules.
 */
public interface IImageService {

    /**
     * Told when the final picture is set: its animation (null for a still picture) and size, -1 when
     * the size is unknown.
     */
    interface NormalControllerListener {
        void onFinalImageSet(Animatable animatable, int width, int height);
    }
}
