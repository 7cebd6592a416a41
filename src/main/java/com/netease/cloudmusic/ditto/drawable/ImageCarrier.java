/*
 * Pairs an Animatable value, handed to CarrierDrawable, with a Fresco ImageInfo that getImageInfo
 * returns unchanged.
 */
package com.netease.cloudmusic.ditto.drawable;

import android.graphics.drawable.Animatable;

import com.facebook.imagepipeline.image.ImageInfo;

public class ImageCarrier<T extends Animatable> extends CarrierDrawable<T> {
    private final ImageInfo imageInfo;

    public ImageCarrier(ImageInfo info, T value) {
        super(value);
        imageInfo = info;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
