// Stand-in for Fresco 2.0.0's ImageDecodeOptionsBuilder with the members only the maker's Fresco fork
// had (long-image ratio, view rect, scale type, view region count, regions to decode, RGB_565 bound). Nothing in the
// tree decodes by regions, so those values stay in the builder; the rest builds stock options.
package com.facebook.imagepipeline.common;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.transformation.BitmapTransformation;

public class ImageDecodeOptionsBuilder {

    private int mMinDecodeIntervalMs = 100;
    private boolean mDecodePreviewFrame;
    private boolean mUseLastFrameForPreview;
    private boolean mDecodeAllFrames;
    private boolean mForceStaticImage;
    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    private ImageDecoder mCustomImageDecoder;
    private BitmapTransformation mBitmapTransformation;
    private ColorSpace mColorSpace;

    // the fork's options
    private float mLongImageRatio;
    private RectF mViewRect;
    private ScalingUtils.ScaleType mScaleType;
    private int mViewRegionCount;
    private Rect[] mRegionsToDecode;
    private int mRgb565Dimension;

    public ImageDecodeOptionsBuilder() {
    }

    public ImageDecodeOptionsBuilder setFrom(ImageDecodeOptions options) {
        mMinDecodeIntervalMs = options.minDecodeIntervalMs;
        mDecodePreviewFrame = options.decodePreviewFrame;
        mUseLastFrameForPreview = options.useLastFrameForPreview;
        mDecodeAllFrames = options.decodeAllFrames;
        mForceStaticImage = options.forceStaticImage;
        mBitmapConfig = options.bitmapConfig;
        mCustomImageDecoder = options.customImageDecoder;
        mBitmapTransformation = options.bitmapTransformation;
        mColorSpace = options.colorSpace;
        return this;
    }

    public ImageDecodeOptionsBuilder setMinDecodeIntervalMs(int intervalMs) {
        mMinDecodeIntervalMs = intervalMs;
        return this;
    }

    public int getMinDecodeIntervalMs() {
        return mMinDecodeIntervalMs;
    }

    public ImageDecodeOptionsBuilder setDecodePreviewFrame(boolean decodePreviewFrame) {
        mDecodePreviewFrame = decodePreviewFrame;
        return this;
    }

    public boolean getDecodePreviewFrame() {
        return mDecodePreviewFrame;
    }

    public boolean getUseLastFrameForPreview() {
        return mUseLastFrameForPreview;
    }

    public ImageDecodeOptionsBuilder setUseLastFrameForPreview(boolean useLastFrameForPreview) {
        mUseLastFrameForPreview = useLastFrameForPreview;
        return this;
    }

    public boolean getDecodeAllFrames() {
        return mDecodeAllFrames;
    }

    public ImageDecodeOptionsBuilder setDecodeAllFrames(boolean decodeAllFrames) {
        mDecodeAllFrames = decodeAllFrames;
        return this;
    }

    public ImageDecodeOptionsBuilder setForceStaticImage(boolean forceStaticImage) {
        mForceStaticImage = forceStaticImage;
        return this;
    }

    public ImageDecodeOptionsBuilder setCustomImageDecoder(ImageDecoder customImageDecoder) {
        mCustomImageDecoder = customImageDecoder;
        return this;
    }

    public ImageDecoder getCustomImageDecoder() {
        return mCustomImageDecoder;
    }

    public boolean getForceStaticImage() {
        return mForceStaticImage;
    }

    public Bitmap.Config getBitmapConfig() {
        return mBitmapConfig;
    }

    public ImageDecodeOptionsBuilder setBitmapConfig(Bitmap.Config bitmapConfig) {
        mBitmapConfig = bitmapConfig;
        return this;
    }

    public ImageDecodeOptionsBuilder setBitmapTransformation(BitmapTransformation bitmapTransformation) {
        mBitmapTransformation = bitmapTransformation;
        return this;
    }

    public BitmapTransformation getBitmapTransformation() {
        return mBitmapTransformation;
    }

    public ImageDecodeOptionsBuilder setColorSpace(ColorSpace colorSpace) {
        mColorSpace = colorSpace;
        return this;
    }

    public ColorSpace getColorSpace() {
        return mColorSpace;
    }

    public ImageDecodeOptionsBuilder setLongImageRatio(float longImageRatio) {
        mLongImageRatio = longImageRatio;
        return this;
    }

    public float getLongImageRatio() {
        return mLongImageRatio;
    }

    public ImageDecodeOptionsBuilder setViewRect(RectF viewRect) {
        mViewRect = viewRect;
        return this;
    }

    public RectF getViewRect() {
        return mViewRect;
    }

    public ImageDecodeOptionsBuilder setScaleType(ScalingUtils.ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public ScalingUtils.ScaleType getScaleType() {
        return mScaleType;
    }

    public ImageDecodeOptionsBuilder setViewRegionCount(int viewRegionCount) {
        mViewRegionCount = viewRegionCount;
        return this;
    }

    public int getViewRegionCount() {
        return mViewRegionCount;
    }

    public ImageDecodeOptionsBuilder setRegionsToDecode(Rect[] regionsToDecode) {
        mRegionsToDecode = regionsToDecode;
        return this;
    }

    public Rect[] getRegionsToDecode() {
        return mRegionsToDecode;
    }

    public ImageDecodeOptionsBuilder setRgb565Dimension(int rgb565Dimension) {
        mRgb565Dimension = rgb565Dimension;
        return this;
    }

    public int getRgb565Dimension() {
        return mRgb565Dimension;
    }

    public ImageDecodeOptions build() {
        return new ImageDecodeOptions(this);
    }
}
