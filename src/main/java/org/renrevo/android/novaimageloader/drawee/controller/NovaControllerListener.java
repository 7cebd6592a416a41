package org.renrevo.android.novaimageloader.drawee.controller;

import android.graphics.Bitmap;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Listener of an image load: Fresco's controller events, plus the download progress (0-100) and,
 * for loads without a view, the decoded bitmap. Every callback does nothing unless overridden.
 */
public class NovaControllerListener extends BaseControllerListener<ImageInfo> {

    public void onUpdateProgress(int progress) {
    }

    /**
     * The decoded picture of a load that has no view; the bitmap belongs to the listener.
     */
    public void onFinalBitmapSet(Bitmap bitmap, PlatformBitmapFactory platformBitmapFactory, ExecutorSupplier executorSupplier) {
    }
}
