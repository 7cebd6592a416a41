package org.renrevo.android.novaimageloader.imagepipeline.image;

/**
 * How a decoded image is turned relative to its pixels.
 */
public interface RotationInfo {

    int getRotationAngle();

    int getExifOrientation();
}
