// Stand-in for SVGAPlayer-Android's SVGAVideoEntity (renderer library, not served): the movie
// parameters only.
package com.opensource.svgaplayer;

/**
 * SVGAParser sets these values once, and the entity holds no images, sprites or audio, which the
 * library's entity carries for drawing.
 */
public class SVGAVideoEntity {
    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    double getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }
}
