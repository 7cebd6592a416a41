/*
 * Adds Animatable to NovaDrawable by forwarding start, stop and isRunning to the wrapped drawable
 * when that drawable is itself Animatable. Otherwise start and stop do nothing and isRunning
 * reports false.
 */
package com.netease.cloudmusic.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

public class NovaAnimatableDrawable extends NovaDrawable implements Animatable {

    public NovaAnimatableDrawable(Drawable drawable, CloseableReference<CloseableImage> fetchedImage) {
        super(drawable, fetchedImage);
    }

    @Override
    public void start() {
        // The instanceof check also rules out null, so a missing wrapped drawable is treated like
        // a non-animatable one.
        if(getWrappedDrawable() != null && getWrappedDrawable() instanceof Animatable) {
            ((Animatable) getWrappedDrawable()).start();
        }
    }

    @Override
    public void stop() {
        if(getWrappedDrawable() != null && getWrappedDrawable() instanceof Animatable) {
            ((Animatable) getWrappedDrawable()).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return getWrappedDrawable() != null && getWrappedDrawable() instanceof Animatable && ((Animatable) getWrappedDrawable()).isRunning();
    }
}
