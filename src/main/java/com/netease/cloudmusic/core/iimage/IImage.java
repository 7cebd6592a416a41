/*
 * Declares the app's image service over Fresco's Drawee views and image pipeline. It covers
 * one-time setup with a cache location, CDN hosts and the dimension parameter key and separator,
 * then loading into views or as data sources, low-to-high loads, blurring, downloads to files,
 * controller and request-builder factories, and cache checks and clearing. Results come back
 * through the view, a returned DataSource, a boolean or a listener, depending on the overload.
 * SafeControlListener wraps the loader's listener so that its success and failure hooks reach the
 * caller only while the caller's screen or view is still in use.
 */
package com.netease.cloudmusic.core.iimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.cloudmusic.service.api.IImageService;

import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener;
import org.renrevo.android.novaimageloader.imagepipeline.postprocessors.NovaBlurPostProcessor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * The image loader service (ServiceFacade key IImage.class; ImageFacade.init registers it).
 */
public interface IImage {

    /**
     * ImageFacade.init calls this on a fresh instance before registering it, so a loader found
     * through the service is already set up; both dimension strings are marked non-null.
     */
    void init(Context context, String rootPath, String directoryName, HashSet<String> cdns, String domain,
              @NonNull String dimensionParamKey, @NonNull String dimensionSeparator);

    /**
     * Both URIs may be null; the ForLow arguments carry a separate bitmap level, static-image flag
     * and long-image ratio for the low-resolution URI.
     */
    void loadImageLowToHighRes(DraweeView draweeView, @Nullable String lowResUri, @Nullable String highResUri,
                               boolean uriMutable, float bitmapLevel, boolean retrievalDownloadFile, int blurRadius,
                               boolean forceStaticImage, boolean useLastFrameForPreview, float longImageRatio,
                               RectF viewRect, ScalingUtils.ScaleType scaleType,
                               @Nullable NovaControllerListener novaControllerListener, float bitmapLevelForLow,
                               boolean forceStaticImageForLow, float longImageRatioForLow);

    /**
     * A form that needs no view and takes fewer options: it returns the Fresco DataSource, so the
     * caller owns it and closes it once done.
     */
    DataSource loadImageLowToHighRes(String lowResUri, String highResUri, boolean retrievalDownloadFile, int blurRadius,
                                     NovaControllerListener novaControllerListener, Executor executor);

    void blur(Bitmap bitmap, int blurRadius);

    void blur(Bitmap bitmap, NovaBlurPostProcessor blurPostProcessor);

    void downloadImageAndAddToGallery(Context context, String url, File file);

    boolean downloadImage(String url, File file);

    boolean downloadImage(String url, File file, boolean forceDownload);

    /**
     * Returns a controller for the caller to attach to a view, instead of loading into one.
     */
    DraweeController obtainController(String uriStr, boolean forceStaticImage, IImageService.NormalControllerListener listener);

    /**
     * Takes the same arguments as the view-based loadImageLowToHighRes, but hands back the
     * controller instead of returning nothing.
     */
    DraweeController obtainController(DraweeView draweeView, @Nullable String lowResUri, @Nullable String highResUri,
                                      boolean uriMutable, float bitmapLevel, boolean retrievalDownloadFile, int blurRadius,
                                      boolean forceStaticImage, boolean useLastFrameForPreview, float longImageRatio,
                                      RectF viewRect, ScalingUtils.ScaleType scaleType,
                                      @Nullable NovaControllerListener novaControllerListener, float bitmapLevelForLow,
                                      boolean forceStaticImageForLow, float longImageRatioForLow);

    /**
     * Answers through the callback instead of a return value, so the caller cannot assume the
     * answer is ready when this returns.
     */
    void isInCache(String uriStr, NovaCacheCheckCallback novaCacheCheckCallback);

    void trimMemoryCache();

    void clearMemoryCache();

    void clearDiskCache();

    long getDiskCacheSize();

    ImageRequestBuilder createBaseImageRequestBuilder(DraweeView draweeView, String uriStr, boolean uriMutable,
                                                      float bitmapLevel, boolean retrievalDownloadFile, int blurRadius,
                                                      boolean forceStaticImage, boolean useLastFrameForPreview,
                                                      float longImageRatio, RectF viewRect, ScalingUtils.ScaleType scaleType);

    /**
     * Adds widthFix and heightFix to the arguments of the other overload.
     */
    ImageRequestBuilder createBaseImageRequestBuilder(DraweeView draweeView, String uriStr, boolean uriMutable,
                                                      float bitmapLevel, boolean retrievalDownloadFile, int blurRadius,
                                                      boolean forceStaticImage, boolean useLastFrameForPreview,
                                                      float longImageRatio, RectF viewRect, ScalingUtils.ScaleType scaleType,
                                                      int widthFix, int heightFix);

    void loadImage(DraweeView draweeView, String uriStr);

    void loadImage(DraweeView draweeView, String uriStr, NovaControllerListener novaControllerListener);

    /**
     * Returns the DataSource instead of needing a view, so the caller can read it or close it.
     */
    DataSource loadImage(String uriStr, NovaControllerListener novaControllerListener);

    void loadAnimatedImage(DraweeView draweeView, String uriStr, NovaControllerListener novaControllerListener);

    void loadBlurImage(DraweeView draweeView, String uriStr, int blurRadius);

    DataSource loadBlurImage(String uriStr, int blurRadius, NovaControllerListener novaControllerListener);

    /**
     * Receives the isInCache answer for one URI.
     */
    interface NovaCacheCheckCallback {
        void onResult(boolean inCache);
    }

    /**
     * A listener tied to a host (Activity, Fragment, View or Context): the onSafe* callbacks run
     * only while the host is still alive (not finishing, still added, still attached).
     */
    class SafeControlListener extends NovaControllerListener {
        /**
         * Held weakly so a pending image request does not keep a finished Activity, Fragment or
         * View reachable; once the host is collected, get returns null and every onSafe hook is
         * skipped.
         */
        private final WeakReference<Object> mHost;

        public SafeControlListener(Object host) {
            mHost = new WeakReference<>(host);
        }

        /**
         * Checks the host type in order: an Activity must be neither finishing nor destroyed, and
         * a Fragment must be added and not detached. A View counts as gone only when its context
         * is itself an Activity that is finishing, so a view whose context merely wraps an
         * Activity always passes. Any other host still referenced, such as an application Context,
         * always passes.
         */
        protected boolean isHostAlive() {
            Object host = mHost.get();
            if (host == null) {
                return false;
            }
            if (host instanceof Activity) {
                Activity activity = (Activity) host;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            if (host instanceof Fragment) {
                Fragment fragment = (Fragment) host;
                return fragment.isAdded() && !fragment.isDetached();
            }
            if (host instanceof View) {
                Context context = ((View) host).getContext();
                return !(context instanceof Activity) || !((Activity) context).isFinishing();
            }
            return true;
        }

        @Override
        public void onFinalBitmapSet(Bitmap bitmap, PlatformBitmapFactory platformBitmapFactory, ExecutorSupplier executorSupplier) {
            // The base listener runs first whatever the host state; only the subclass hook is
            // gated.
            super.onFinalBitmapSet(bitmap, platformBitmapFactory, executorSupplier);
            if (isHostAlive()) {
                onSafeFinalBitmapSet(bitmap, platformBitmapFactory, executorSupplier);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Same order as for success: base handling first, then the gated hook.
            super.onFailure(id, throwable);
            if (isHostAlive()) {
                onSafeFailure(id, throwable);
            }
        }

        /**
         * Empty by default; override these, not onFinalBitmapSet or onFailure, to get the host
         * check.
         */
        public void onSafeFinalBitmapSet(Bitmap bitmap, PlatformBitmapFactory platformBitmapFactory, ExecutorSupplier executorSupplier) {
        }

        public void onSafeFailure(String id, Throwable throwable) {
        }
    }
}
