package com.netease.cloudmusic.ui.textview;

/**
 * A view drawn with a shape background (fill, stroke, corners) that can be changed in code.
 */
public interface IShapeRender {

    void setFillColor(int fillColor);

    void setRadius(int radius);

    void setStrokeColor(int strokeColor);

    void setStrokeWith(int strokeWith);

    void setRatio(int ratio);

    void setCircle(boolean circle);

    void setRadiusMode(int mode);

    void invalidateShape();
}
