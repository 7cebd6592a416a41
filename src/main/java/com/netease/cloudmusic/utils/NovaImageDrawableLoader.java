/*
 * Loads images through the Fresco pipeline and returns them as drawables, as bitmaps wrapped
 * together with their pipeline references, or by attaching a controller to a DraweeView. Request
 * builders come either from createImageRequestBuilder, which sizes the request from a view's
 * layout or max dimensions, or from the IImage service via createImageRequest. An optional
 * non-blank local file path is attached to the builder as a download file supplier. The
 * builder-based loadImageDrawable and loadBitmapWithWrapper subscribe to a full-fetch data source
 * and report through a listener. On success the image's CloseableReference goes to the wrapper
 * object instead of being closed here; on every failure path it is closed. loadNinePatchDrawable
 * decodes a file directly on the calling thread and posts its result to the UI thread.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;
import com.netease.cloudmusic.core.image.ImageFacade;
import com.netease.cloudmusic.ditto.structure.AdditionalParam;
import com.netease.cloudmusic.drawable.NovaAnimatableDrawable;
import com.netease.cloudmusic.drawable.NovaBitmapWrapper;
import com.netease.cloudmusic.drawable.NovaDrawable;
import com.netease.cloudmusic.drawable.OnBitmapLoadListener;
import com.netease.cloudmusic.drawable.OnDrawableLoadListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import org.renrevo.android.novaimageloader.cache.NovaDownloadFileSupplier;
import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener;

public class NovaImageDrawableLoader {


    /**
     * Resolves the resize target. Layout width and height replace the defaults only when both are
     * positive. Any dimension still zero then falls back to the view's max width or height, which
     * is read by reflection below API 16. Example: defWidth 0 with a MATCH_PARENT (-1) layout
     * keeps 0, and then reads getMaxWidth(). An unset max width is Integer.MAX_VALUE, so it
     * collapses to 0 and no resizing is applied.
     */
    public static ImageRequestBuilder createImageRequestBuilder(DraweeView draweeView, String url, final String localFile, int defWidth, int defHeight) {
        int maxWidth = defWidth;
        int maxHeight = defHeight;
        if (draweeView != null) {
            ViewGroup.LayoutParams lp = draweeView.getLayoutParams();
            if (lp != null && lp.width > 0 && lp.height > 0) {
                maxWidth = lp.width;
                maxHeight = lp.height;
            }

            if (maxWidth == 0) {
                maxWidth = Build.VERSION.SDK_INT < 16 ? (int) ReflectUtils.getField(ImageView.class, draweeView, "mMaxWidth") : draweeView.getMaxWidth();
                // Negative values and Integer.MAX_VALUE both mean no usable limit, so they become
                // 0.
                if (maxWidth < 0 || maxWidth >= Integer.MAX_VALUE) {
                    maxWidth = 0;
                }
            }

            if (maxHeight == 0) {
                maxHeight = Build.VERSION.SDK_INT < 16 ? (int) ReflectUtils.getField(ImageView.class, draweeView, "mMaxHeight") : draweeView.getMaxHeight();
                if (maxHeight < 0 || maxHeight >= Integer.MAX_VALUE) {
                    maxHeight = 0;
                }
            }
        }
        Uri uri = Uri.parse(url);
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing is set only when both sides are known; 2048 caps the decoded bitmap size.
        if (maxWidth > 0 && maxHeight > 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight, 2048f));
        }
        imageRequestBuilder.setRotationOptions(RotationOptions.autoRotate());
        // When set, the supplier returns the same File for every uri it is asked about and ignores
        // its argument.
        if(StringUtils.isNotBlank(localFile))
        {
            imageRequestBuilder.setNovaDownloadFileSupplier(new NovaDownloadFileSupplier() {
                @Override
                public File getDownloadFile(Uri uri) {
                     return new File(localFile);
                }
            });
        }
        imageRequestBuilder.setImageDecodeOptions(ImageFacade.DECODE_OPTIONS);
        return imageRequestBuilder;
    }


    public static void loadImageDrawable(Context context, String url,String localFile, final OnDrawableLoadListener callback, int defWidth, int defHeight) {
        // A null view means only defWidth and defHeight decide whether the request is resized.
        ImageRequestBuilder builder = createImageRequestBuilder(null, url, localFile, defWidth, defHeight);
        if (builder == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }

        loadImageDrawable(context, builder, callback);
    }

    public static void loadImageDrawable(Context context, String uri, OnDrawableLoadListener callback) {
        // No local file and no AdditionalParam, so the IImage default sizing branch is used.
        loadImageDrawable(context, uri,null, null, callback);

    }

    public static void loadImageDrawable(Context context, String uri,final String localFile, AdditionalParam param, OnDrawableLoadListener callback) {
        ImageRequestBuilder builder = createImageRequest(uri, false, param);
        if (builder == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        if(StringUtils.isNotBlank(localFile))
        {
            builder.setNovaDownloadFileSupplier(new NovaDownloadFileSupplier() {
                @Override
                public File getDownloadFile(Uri uri) {
                    return new File(localFile);
                }
            });
        }
        loadImageDrawable(context, builder, callback);
    }

    /**
     * Chooses among three IImage builder calls. Animated requests pass false in the two flag
     * positions where static requests pass true. A non-animated request with a param whose width
     * or height is nonzero uses the sized overload. Example: width 300 and height 0 calls the
     * sized overload with (300, 0). The result may be null, and every caller checks for that.
     */
    private static ImageRequestBuilder createImageRequest(String uri, boolean animated, AdditionalParam param) {
        ImageRequestBuilder builder;
        if (animated) {
            builder = ServiceFacade.get(IImage.class).createBaseImageRequestBuilder(null, uri, false, 2048f, false, 0, false, false, 0, null, null);
        } else if (param != null && (param.getWidth() != 0 || param.getHeight() != 0)) {
            builder = ServiceFacade.get(IImage.class).createBaseImageRequestBuilder(null, uri, true, 2048f, false, 0, true, false, 0, null, null, param.getWidth(), param.getHeight());
        } else {
            builder = ServiceFacade.get(IImage.class).createBaseImageRequestBuilder(null, uri, true, 2048f, false, 0, true, false,0, null, null);
        }

        return builder;
    }

    /**
     * load image.
     */
    public static void loadImage(DraweeView imageView, String url,final String localFile, NovaControllerListener novaControllerListener) {
        // If the service returns no builder, loadByRequest does nothing and the listener is never
        // called.
        ImageRequestBuilder builder=createImageRequest(url, false, null);
        loadByRequest(imageView,builder,localFile,novaControllerListener);
    }

    public static void loadAnimatedImage(DraweeView imageView, String url,final String localFile, NovaControllerListener novaControllerListener) {
        ImageRequestBuilder builder=createImageRequest(url, true, null);
        loadByRequest(imageView,builder,localFile,novaControllerListener);
    }

    /**
     * A null builder loads nothing.
     */
    private static void loadByRequest(DraweeView imageView,ImageRequestBuilder builder,final String localFile,NovaControllerListener novaControllerListener)
    {
        // The local file supplier must be attached before build(), because the built ImageRequest
        // no longer takes builder changes.
        if(builder != null && StringUtils.isNotBlank(localFile)) {
            builder.setNovaDownloadFileSupplier(new NovaDownloadFileSupplier() {
                @Override
                public File getDownloadFile(Uri uri) {
                    return new File(localFile);
                }
            });
        }
        if (builder == null) {
            return;
        }

        ImageRequest imageRequest = builder.build();
        // The new controller replaces whatever controller the view had, so an earlier load in
        // progress on this view is superseded. The listener receives this controller's events.
        DraweeController draweeController= Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(novaControllerListener)
                .build();
        imageView.setController(draweeController);
    }

    public static void loadAnimatedImageDrawable(Context context, String url, final OnDrawableLoadListener callback) {
        // Same as the four-argument overload with no local file.
        loadAnimatedImageDrawable(context,url,null,callback);
    }

    public static void loadAnimatedImageDrawable(Context context, String url,final String localFile, final OnDrawableLoadListener callback) {
        ImageRequestBuilder builder = createImageRequest(url,true, null);
        if (builder == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        if(StringUtils.isNotBlank(localFile)) {
            builder.setNovaDownloadFileSupplier(new NovaDownloadFileSupplier() {
                @Override
                public File getDownloadFile(Uri uri) {
                    return new File(localFile);
                }
            });
        }


        loadImageDrawable(context, builder, callback);
    }

    /**
     * Core drawable loader, used by every Context-based path above. The Context is held only
     * weakly while the fetch runs. If it has been collected when a result arrives, the reference
     * is closed and failure is reported. Callbacks run through UiThreadImmediateExecutorService,
     * which runs them on the main thread. A non-null result is delivered whenever one arrives,
     * finished or not. A null result counts as failure only once the source is finished.
     */
    public static void loadImageDrawable(Context context, ImageRequestBuilder builder, final OnDrawableLoadListener callback) {

        final ImageRequest imageRequest = builder.build();
        if (imageRequest == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }

        final WeakReference<Context> contextRef = new WeakReference<>(context);
        // FULL_FETCH lets the pipeline go to memory, disk or network as needed; get() starts the
        // request.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().getDataSourceSupplier(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH).get();
        final BaseDataSubscriber<CloseableReference<CloseableImage>> dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                boolean isFinished = dataSource.isFinished();
                CloseableReference<CloseableImage> closeableImageRef = dataSource.getResult();

                Context nowContext = contextRef.get();
                if (nowContext == null) {
                    CloseableReference.closeSafely(closeableImageRef);
                    onFailureImpl(dataSource);
                    return;
                }

                // A null result reference with an unfinished source means the load is still in
                // progress.
                if (closeableImageRef != null) {
                    CloseableImage image = closeableImageRef.get();
                    final ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
                    final Drawable sourceDrawable;
                    final DrawableFactory animatedDrawableFactory = imagePipelineFactory.getAnimatedDrawableFactory(nowContext);
                    // Static bitmaps are wrapped in a BitmapDrawable that uses the context's
                    // resources for density. Other images go to the animated drawable factory when
                    // it supports them. Anything else yields null and is handled as failure below.
                    if (image instanceof CloseableStaticBitmap) {
                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                        Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                        sourceDrawable = new BitmapDrawable(nowContext.getResources(), bitmap);
                    } else if (animatedDrawableFactory != null && animatedDrawableFactory.supportsImageType(image)) {
                        sourceDrawable = animatedDrawableFactory.createDrawable(image);
                    } else {
                        sourceDrawable = null;
                    }
                    // Ownership of closeableImageRef passes to the NovaDrawable or
                    // NovaAnimatableDrawable. When there is no callback, nothing would hold it, so
                    // it is closed.
                    if (sourceDrawable != null && callback != null) {
                        if (image instanceof CloseableStaticBitmap) {
                            callback.onLoadSuccess(new NovaDrawable(sourceDrawable, closeableImageRef));
                        } else {
                            callback.onLoadSuccess(new NovaAnimatableDrawable(sourceDrawable, closeableImageRef));
                        }
                    } else {
                        // onFailureImpl is called directly here, because the data source itself
                        // succeeded and would not report a failure on its own.
                        CloseableReference.closeSafely(closeableImageRef);
                        onFailureImpl(dataSource);
                    }
                } else {
                    if (isFinished) {
                        onFailureImpl(dataSource);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        };
        // The subscriber receives results on the main thread.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public static ImageRequestBuilder getBitmapImageRequestBuilder(String uri) {
        // Uses the same arguments as the default static branch of createImageRequest.
        return ServiceFacade.get(IImage.class).createBaseImageRequestBuilder(null, uri, true, 2048f, false, 0, true, false,0,null,null);
    }

    public static void loadBitmapWithWrapper(String url, int width, int height, Executor executor, final OnBitmapLoadListener callback) {
        // Width and height go to the sized IImage overload.
        ImageRequestBuilder builder = ServiceFacade.get(IImage.class).createBaseImageRequestBuilder(null, url, true, 2048f, false, 0, true, false,0,null,null, width, height);
        loadBitmapWithWrapper(builder, executor, callback);
    }


    /**
     * Follows the same subscription pattern as the builder-based loadImageDrawable, but needs no
     * Context and accepts only static bitmaps. Animated or other image types end in onLoadFailed.
     * Callbacks run on the given executor, or on the main thread when the executor is null.
     */
    public static void loadBitmapWithWrapper(ImageRequestBuilder builder, Executor executor, final OnBitmapLoadListener callback) {
        if (builder == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }

        ImageRequest imageRequest = builder.build();
        if (imageRequest == null) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().getDataSourceSupplier(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH).get();
        if (executor == null) {
            executor = UiThreadImmediateExecutorService.getInstance();
        }
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                boolean isFinished = dataSource.isFinished();
                CloseableReference<CloseableImage> closeableImageRef = dataSource.getResult();
                if (closeableImageRef != null) {
                    CloseableImage image = closeableImageRef.get();
                    Bitmap bitmap;
                    if (image instanceof CloseableStaticBitmap) {
                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                        bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                    } else {
                        bitmap = null;
                    }

                    if (bitmap != null && callback != null) {
                        // The wrapper takes the reference, keeping the bitmap's pipeline memory
                        // alive; this method does not close it on success.
                        callback.onLoadSuccess(new NovaBitmapWrapper(bitmap, closeableImageRef));
                    } else {
                        CloseableReference.closeSafely(closeableImageRef);
                        onFailureImpl(dataSource);
                    }
                } else {
                    if (isFinished) {
                        onFailureImpl(dataSource);
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        }, executor);
    }

    /**
     * Decodes synchronously on the calling thread. Every outcome, including bad input, reaches the
     * listener through a post to the UI thread, never inline. A null or empty path, or a null
     * context, fails straight away.
     */
    public static void loadNinePatchDrawable(Context context, final String path, final OnDrawableLoadListener listener) {
        if (TextUtils.isEmpty(path) || context == null) {
            if (listener != null) {
                NeteaseMusicThreadPool.postonUI(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFailed();
                    }
                });
            }
            return;
        }

        final Resources res = context.getResources();
        Bitmap bm = null;
        byte[] np = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The file is treated as xxhdpi (480 dpi) and scaled to the device density. Example: on a
        // 320 dpi screen a 96 px wide file decodes to 64 px (96 × 320 / 480).
        opt.inDensity = DisplayMetrics.DENSITY_XXHIGH;
        DisplayMetrics dm = res.getDisplayMetrics();
        opt.inTargetDensity = dm.densityDpi;
        opt.inScreenDensity = dm.densityDpi;
        bm = BitmapFactory.decodeFile(path, opt);
        if (bm != null) {
            // Marks the bitmap with the device density so the drawable does not scale it a second
            // time.
            bm.setDensity(opt.inTargetDensity);
            np = bm.getNinePatchChunk();
        }
        // A null chunk means the decode failed or the file carries no embedded nine-patch chunk;
        // either case is reported as failure.
        if (np == null) {
            if (listener != null) {
                NeteaseMusicThreadPool.postonUI(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadFailed();
                    }
                });
            }
            return;
        }

        // The path is passed as the drawable's source name.
        final Drawable nine = new NinePatchDrawable(res, bm, np, null, path);
        if (listener != null) {
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadSuccess(nine);
                }
            });
        }
    }
}
