/*
 * Sets up the Fresco image pipeline and turns URI strings into image requests for views or for
 * plain bitmap callbacks. init builds the pipeline config with a disk cache under the caller's
 * root path, a dimension-aware cache key factory, an OkHttp-backed network fetcher and a registry
 * that captures the pipeline's memory trimmable. It stores that config in sPipelineConfig before
 * initializing Fresco, so init must run before any other method here. Every load path goes through
 * createBaseImageRequestBuilder, which sizes, decodes and blurs each request. The low- and
 * high-res requests are then combined into a DraweeController or into a DataSource whose
 * subscriber copies the final bitmap off the UI thread. Downloads, cache checks and cache trimming
 * share the same pipeline, its executors and sMemoryTrimmable.
 */
package com.netease.cloudmusic.core.image;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.logging.FLogDefaultLoggingDelegate;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.datasource.IncreasingQualityDataSourceSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.appground.IAppComponentCallback;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.service.api.IImageService;
import com.netease.cloudmusic.utils.DeviceInfoUtils;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.cloudmusic.utils.FileUtils;
import com.netease.cloudmusic.utils.ImageUrlUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.ReflectUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.renrevo.android.novaimageloader.cache.NovaDownloadFileSupplier;
import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener;
import org.renrevo.android.novaimageloader.imagepipeline.cache.NovaDimensionCacheKeyFactory;
import org.renrevo.android.novaimageloader.imagepipeline.postprocessors.NovaBlurPostProcessor;

/**
 * Memory pressure from the app component callbacks is routed through onTrimMemory to
 * trimMemoryCache.
 */
class ImageImpl implements IImage, IAppComponentCallback {
    /**
     * isInCache passes this as longImageRatio. Any positive ratio makes
     * createBaseImageRequestBuilder build custom decode options instead of using DECODE_OPTIONS.
     */
    public static final float LONG_IMAGE_RATIO = 3.0f;
    /**
     * Screens wider than 720 portrait pixels get 300; others get Integer.MAX_VALUE, so no bitmap
     * can exceed the limit. The same value decides the bitmap copy config in the DataSource
     * subscriber. For example, with a 1080-wide screen a 400x200 bitmap exceeds 300 and is copied
     * as ARGB_8888.
     */
    private static final int RGB565_DIMENSION = DimensionUtils.SCREEN_WIDTH_PORTRAIT > 720 ? 300 : Integer.MAX_VALUE;
    /**
     * These are the shared default decode options. createBaseImageRequestBuilder uses them as they
     * are unless it has to copy them with setFrom and override fields.
     */
    public static final ImageDecodeOptions DECODE_OPTIONS = new ImageDecodeOptionsBuilder()
            .setRgb565Dimension(RGB565_DIMENSION)
            .build();

    /**
     * Set by the MemoryTrimmableRegistry installed in init and cleared on unregister. It stays
     * null until Fresco registers a trimmable, which is why trimMemoryCache checks it first.
     */
    private static MemoryTrimmable sMemoryTrimmable;
    /**
     * Assigned in init and read for its executor supplier by the DataSource loader and by
     * downloadImageAndAddToGallery. Both of those need init to have run.
     */
    private static ImagePipelineConfig sPipelineConfig;

    /**
     * Per-request fetch state holding three elapsedRealtime timestamps. fetch, onResponse and
     * onFetchCompletion fill them in, and getExtraMap turns them into timing entries.
     */
    private static class OkHttpNetworkFetchStateBase extends FetchState {
        long submitTime;
        long responseTime;
        long fetchCompleteTime;

        OkHttpNetworkFetchStateBase(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
            super(consumer, producerContext);
        }
    }

    /**
     * Network fetcher that asks the network service for an OkHttp Call per image URI and streams
     * the response body back to the pipeline callback.
     */
    private static class OkHttpNetworkFetcher extends BaseNetworkFetcher<OkHttpNetworkFetchStateBase> {
        private static final String TAG = "OkHttpNetworkFetcher";
        private static final String QUEUE_TIME = "queue_time";
        private static final String FETCH_TIME = "fetch_time";
        private static final String TOTAL_TIME = "total_time";
        private static final String IMAGE_SIZE = "image_size";

        /**
         * Executor that runs Call.cancel when cancellation is requested on the main thread.
         */
        private Executor mCancellationExecutor;

        /**
         * Uses the OkHttp dispatcher's own executor service as the cancellation executor.
         */
        OkHttpNetworkFetcher(OkHttpClient okHttpClient) {
            this(okHttpClient.dispatcher().executorService());
        }

        OkHttpNetworkFetcher(Executor cancellationExecutor) {
            mCancellationExecutor = cancellationExecutor;
        }

        @Override
        public OkHttpNetworkFetchStateBase createFetchState(
                Consumer<EncodedImage> consumer,
                ProducerContext context) {
            return new OkHttpNetworkFetchStateBase(consumer, context);
        }

        @Override
        public void fetch(final OkHttpNetworkFetchStateBase fetchState, final Callback callback) {
            // Recorded before the network check, so queue_time covers all time from submission
            // until response headers arrive.
            fetchState.submitTime = SystemClock.elapsedRealtime();
            try{
                // With no network the fetch fails at once with an IOException, and no Call is
                // created.
                if(!DeviceInfoUtils.isNetworkAvailable()){
                    callback.onFailure(new IOException("Fetch disabled"));
                    return;
                }
                Uri uri = fetchState.getUri();

                // Any exception thrown while getting the Call or starting fetchWithRequest is
                // caught below and reported through callback.onFailure instead of escaping the
                // producer.
                Call okhttpCall = ServiceFacade.get(INetworkService.class).getImageCall(uri.toString());

                fetchWithRequest(fetchState, callback, okhttpCall);
            }catch (Exception e){
                callback.onFailure(e);
            }
        }

        @Override
        public void onFetchCompletion(OkHttpNetworkFetchStateBase fetchState, int byteSize) {
            // The pipeline calls this once the body has been fully read. It closes the fetch_time
            // and total_time intervals.
            fetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
        }

        @Override
        public Map<String, String> getExtraMap(OkHttpNetworkFetchStateBase fetchState, int byteSize) {
            // Capacity 4 matches the four entries. Worked example: submit 100, response 250,
            // complete 400 gives queue_time 150, fetch_time 150 and total_time 300, all in
            // milliseconds of elapsedRealtime.
            Map<String, String> extraMap = new HashMap<>(4);
            extraMap.put(QUEUE_TIME, Long.toString(fetchState.responseTime - fetchState.submitTime));
            extraMap.put(FETCH_TIME, Long.toString(fetchState.fetchCompleteTime - fetchState.responseTime));
            extraMap.put(TOTAL_TIME, Long.toString(fetchState.fetchCompleteTime - fetchState.submitTime));
            extraMap.put(IMAGE_SIZE, Integer.toString(byteSize));
            return extraMap;
        }

        /**
         * The cancellation callback is registered before enqueue, so a cancellation arriving at
         * any point while the call is queued or running cancels the same Call.
         */
        void fetchWithRequest(final OkHttpNetworkFetchStateBase fetchState, final Callback callback, final Call call) {
            fetchState.getContext().addCallbacks(
                    new BaseProducerContextCallbacks() {
                        @Override
                        public void onCancellationRequested() {
                            // Off the main thread the call is cancelled directly. On the main
                            // thread the cancel is handed to mCancellationExecutor, which keeps
                            // Call.cancel off the main thread.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                call.cancel();
                            } else {
                                mCancellationExecutor.execute(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                call.cancel();
                                            }
                                        });
                            }
                        }
                    });
            call.enqueue(
                    new okhttp3.Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Taken when headers arrive and before the body is read, which splits
                            // queue_time from fetch_time.
                            fetchState.responseTime = SystemClock.elapsedRealtime();
                            final ResponseBody body = response.body();
                            try {
                                // Non-2xx responses go through handleException, which reports a
                                // cancellation instead of a failure if the call was already
                                // cancelled.
                                if (!response.isSuccessful()) {
                                    handleException(
                                            call,
                                            new IOException("Unexpected HTTP code " + response),
                                            callback);
                                    return;
                                }

                                // A Content-Type starting with text (case-insensitive) is rejected
                                // even on success, so a text body is never handed to the decoder.
                                // A missing header passes through.
                                String contentType = response.header("Content-Type");
                                if (contentType != null && contentType.toLowerCase().startsWith("text")) {
                                    handleException(
                                            call,
                                            new IOException("Unexpected Content-Type " + response),
                                            callback);
                                    return;
                                }

                                // contentLength is -1 when OkHttp does not know it. The finally
                                // block closes the body once this callback returns, so the stream
                                // must be consumed inside callback.onResponse.
                                callback.onResponse(
                                        body.byteStream(),
                                        (int) body.contentLength());
                            } catch (Exception e) {
                                handleException(call, e, callback);
                            } finally {
                                try {
                                    body.close();
                                } catch (Exception e) {
                                    FLog.w(TAG, "Exception when closing response body", e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            handleException(call, e, callback);
                        }
                    });
        }

        /**
         * Separates a user cancellation from a real error: a cancelled call reports
         * onCancellation, and every other exception reports onFailure.
         */
        private void handleException(final Call call, final Exception e, final Callback callback) {
            if (call.isCanceled()) {
                callback.onCancellation();
            } else {
                callback.onFailure(e);
            }
        }
    }

    /**
     * Builds the pipeline config, publishes it in sPipelineConfig and initializes Fresco. It must
     * be called before any loader, download or cache method here.
     */
    @Override
    public void init(final Context context, final String rootPath, String directoryName, HashSet<String> cdns,
                     String domain, @NonNull String dimensionParamKey, @NonNull String dimensionSeparator) {
        // The disk cache directory is rootPath/directoryName, supplied lazily through the
        // Supplier. Downsampling is enabled, cache keys come from the dimension-aware factory, and
        // network fetches use the OkHttp client from the network service.
        ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(
                        DiskCacheConfig.newBuilder(context)
                                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                                    @Override
                                    public File get() {
                                        return new File(rootPath);
                                    }
                                })
                                .setBaseDirectoryName(directoryName)
                                .build()
                )
                .setDownsampleEnabled(true)
                .setCacheKeyFactory(new NovaDimensionCacheKeyFactory(cdns, domain, dimensionParamKey, dimensionSeparator))
                .setNetworkFetcher(new OkHttpNetworkFetcher(ServiceFacade.get(INetworkService.class).getOkHttpClient()))
                .setMemoryTrimmableRegistry(new MemoryTrimmableRegistry() {
                    // Only the most recently registered trimmable is kept, and unregister clears
                    // it whatever argument is passed.
                    @Override
                    public void registerMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
                        sMemoryTrimmable = memoryTrimmable;
                    }

                    @Override
                    public void unregisterMemoryTrimmable(MemoryTrimmable memoryTrimmable) {
                        sMemoryTrimmable = null;
                    }
                })
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        // The bitmap memory cache is bounded by getMaxCacheSize bytes and 256
                        // entries, with the eviction queue and per-entry limits left unbounded.
                        return new MemoryCacheParams(
                                getMaxCacheSize(),
                                256,
                                Integer.MAX_VALUE,
                                Integer.MAX_VALUE,
                                Integer.MAX_VALUE);
                    }

                    private int getMaxCacheSize() {
                        // The memory class is in megabytes, so multiplying by ByteConstants.MB
                        // gives bytes. For example, a class of 24 gives 2 MB and 48 gives 4 MB. A
                        // class of 192 gives 192 MB / 6 = 32 MB, or 192 MB / 8 = 24 MB in process
                        // type 3.
                        final int maxMemory = Math.min(((ActivityManager) context.
                                getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * ByteConstants.MB,
                                Integer.MAX_VALUE);
                        if (maxMemory < 32 * ByteConstants.MB) {
                            return 2 * ByteConstants.MB;
                        } else if (maxMemory < 64 * ByteConstants.MB) {
                            return 4 * ByteConstants.MB;
                        } else {
                            // process type 3 gets a smaller share of memory
                            int fenmu = ApplicationWrapper.getInstance().getProcess() == 3 ? 8 : 6;
                            return maxMemory / fenmu;
                        }
                    }
                });

        // Every request is reported to a RequestLoggingListener.
        Set<RequestListener> listeners = new HashSet<>();
        listeners.add(new RequestLoggingListener());
        config.setRequestListeners(listeners);

        // The config is stored before Fresco.initialize, so its executor supplier is available to
        // later background tasks.
        sPipelineConfig = config.build();
        Fresco.initialize(context, sPipelineConfig);

        // Sets the application tag used by Fresco's default logging delegate.
        FLogDefaultLoggingDelegate delegate = FLogDefaultLoggingDelegate.getInstance();
        delegate.setApplicationTag("NovaImageLoader");
    }

    /**
     * Builds a low-res and a high-res request from the same view and attaches a controller to the
     * view. The *ForLow parameters apply only to the low-res request.
     */
    @Override
    public void loadImageLowToHighRes(@NonNull DraweeView draweeView,
                                      @Nullable String lowResUri,
                                      @Nullable String highResUri,
                                      boolean uriMutable,
                                      float bitmapLevel,
                                      boolean retrievalDownloadFile,
                                      int blurRadius,
                                      boolean forceStaticImage,
                                      boolean useLastFrameForPreview,
                                      float longImageRatio,
                                      RectF viewRect,
                                      ScalingUtils.ScaleType scaleType,
                                      @Nullable NovaControllerListener novaControllerListener,
                                      float bitmapLevelForLow,
                                      boolean forceStaticImageForLow,
                                      float longImageRatioForLow) {

        ImageRequest lowResImageRequest = null;
        ImageRequest highResImageRequest = null;
        ImageRequestBuilder highResImageRequestBuilder;

        // The builder variable is reused. This first call uses lowResUri with the *ForLow
        // settings, and its result becomes the low-res request. It is null when the URI is empty.
        highResImageRequestBuilder = createBaseImageRequestBuilder(draweeView, lowResUri, uriMutable, bitmapLevelForLow,
                retrievalDownloadFile, blurRadius, forceStaticImageForLow, useLastFrameForPreview, longImageRatioForLow, viewRect, scaleType);
        if (highResImageRequestBuilder != null) {
            lowResImageRequest = highResImageRequestBuilder.build();
        }
        highResImageRequestBuilder = createBaseImageRequestBuilder(draweeView, highResUri, uriMutable, bitmapLevel,
                retrievalDownloadFile, blurRadius, forceStaticImage, useLastFrameForPreview, longImageRatio, viewRect, scaleType);
        if (highResImageRequestBuilder != null) {
            highResImageRequest = highResImageRequestBuilder.build();
        }

        // 如果没有高清图的Request 就用低清图的Request
        if (highResImageRequest == null) {
            highResImageRequest = lowResImageRequest;
            lowResImageRequest = null;
        }
        // If only lowResUri was given, it has been promoted to the main request and no low-res
        // placeholder is set. If both were empty, the controller has no request at all.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(lowResImageRequest)
                .setImageRequest(highResImageRequest);
        DraweeController controller = builder
                .setControllerListener(novaControllerListener)
                .build();
        // Replaces whatever controller the view had, so a previous load on this view is
        // superseded.
        draweeView.setController(controller);
    }

    /**
     * Loads without a view, so no layout size is available. Both requests use fixed settings:
     * mutable URI, 2048f bitmap level, static image forced and no long-image handling. The
     * returned DataSource is the one the subscriber below listens to.
     */
    @Override
    public DataSource loadImageLowToHighRes(String lowResUri, String highResUri, boolean retrievalDownloadFile,
                                            int blurRadius, NovaControllerListener novaControllerListener, final Executor executor) {

        ImageRequest lowResImageRequest = null;
        ImageRequest highResImageRequest = null;
        ImageRequestBuilder highResImageRequestBuilder;

        highResImageRequestBuilder = createBaseImageRequestBuilder(null, lowResUri, true, 2048f,
                retrievalDownloadFile, blurRadius, true, false, 0, null, null);
        if (highResImageRequestBuilder != null) {
            lowResImageRequest = highResImageRequestBuilder.build();
        }
        highResImageRequestBuilder = createBaseImageRequestBuilder(null, highResUri, true, 2048f,
                retrievalDownloadFile, blurRadius, true, false, 0, null, null);
        if (highResImageRequestBuilder != null) {
            highResImageRequest = highResImageRequestBuilder.build();
        }

        // 如果没有高清图的Request 就用低清图的Request
        if (highResImageRequest == null) {
            highResImageRequest = lowResImageRequest;
            lowResImageRequest = null;
        }

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier = null;
        // FULL_FETCH lets the request go through memory, disk and network as needed.
        if (highResImageRequest != null) {
            dataSourceSupplier = imagePipeline.getDataSourceSupplier(highResImageRequest, null, ImageRequest.RequestLevel.FULL_FETCH);
        }
        // IncreasingQualityDataSourceSupplier expects suppliers ordered from highest to lowest
        // quality, so high-res goes first. Low-res results are delivered until the high-res one
        // arrives.
        if (dataSourceSupplier != null && lowResImageRequest != null) {
            List<Supplier<DataSource<CloseableReference<CloseableImage>>>> suppliers = new ArrayList<>(2);
            suppliers.add(dataSourceSupplier);
            suppliers.add(imagePipeline.getDataSourceSupplier(lowResImageRequest, null, ImageRequest.RequestLevel.FULL_FETCH));
            dataSourceSupplier = IncreasingQualityDataSourceSupplier.create(suppliers);
        }
        // With neither URI usable, a failed data source carrying a NullPointerException is used,
        // so the subscriber still reports a failure to the listener.
        if (dataSourceSupplier == null) {
            dataSourceSupplier = DataSources.getFailedDataSourceSupplier(
                    new NullPointerException("No image request was specified!"));
        }

        final DataSource<CloseableReference<CloseableImage>> dataSource;
        // The placeholder id "no_id" is used because no view controller exists. The same id is
        // passed to onFailure.
        if (novaControllerListener != null) {
            novaControllerListener.onSubmit("no_id", null);
        }
        dataSource = dataSourceSupplier.get();
        // Without a caller executor, subscriber callbacks and the final bitmap delivery run on the
        // UI thread via UiThreadImmediateExecutorService.
        final Executor mUiThreadImmediateExecutor = executor == null ? UiThreadImmediateExecutorService.getInstance() : executor;

        BaseDataSubscriber<CloseableReference<CloseableImage>> dataSubscriber =
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(
                            DataSource<CloseableReference<CloseableImage>> ds) {
                        // Without a listener nothing is read from the data source, so intermediate
                        // and final results are ignored.
                        if (novaControllerListener != null) {
                            boolean isFinished = ds.isFinished();
                            // This reference belongs to the subscriber and is closed in the
                            // finally block on every path.
                            CloseableReference<CloseableImage> image = ds.getResult();
                            try {
                                if (image != null) {
                                    final CloseableImage closeableImage = image.get();
                                    final Bitmap bitmap;
                                    // A static image gives its underlying bitmap. An animated
                                    // image gives its preview bitmap if it has one. Any other
                                    // image type yields null and is reported as a failure.
                                    if (closeableImage instanceof CloseableBitmap) {
                                        bitmap = ((CloseableBitmap) closeableImage).getUnderlyingBitmap();
                                    } else if (closeableImage instanceof CloseableAnimatedImage) {
                                        CloseableReference<Bitmap> ref = ((CloseableAnimatedImage) closeableImage).getImageResult().getPreviewBitmap();
                                        if (ref != null) {
                                            bitmap = ref.get();
                                            ref.close();
                                        } else {
                                            bitmap = null;
                                        }
                                    } else {
                                        bitmap = null;
                                    }
                                    if (bitmap != null) {
                                        final ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
                                        final PlatformBitmapFactory platformBitmapFactory = imagePipelineFactory.getPlatformBitmapFactory();
                                        final ExecutorSupplier executorSupplier = sPipelineConfig.getExecutorSupplier();
                                        // A second reference keeps the image alive during the
                                        // background copy, because the outer finally closes image
                                        // as soon as onNewResultImpl returns.
                                        final CloseableReference<CloseableImage> closeableImageRef =  image.cloneOrNull();
                                        if (closeableImageRef != null) {
                                            // The copy runs on the pipeline's background executor
                                            // so the UI thread does not allocate the new bitmap.
                                            executorSupplier.forBackgroundTasks().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Bitmap copyBitmap = null;
                                                    try {
                                                        // The copy is mutable. It keeps ARGB_8888 when the
                                                        // bitmap has alpha or either side exceeds
                                                        // RGB565_DIMENSION, and uses RGB_565 otherwise. With
                                                        // the limit at 300, an opaque 200x200 bitmap becomes
                                                        // RGB_565 and a 400x200 one stays ARGB_8888. With
                                                        // the limit at MAX_VALUE, only alpha decides.
                                                        copyBitmap = bitmap.copy(bitmap.hasAlpha()
                                                                || bitmap.getWidth() > RGB565_DIMENSION || bitmap.getHeight() > RGB565_DIMENSION
                                                                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565, true);
                                                    } catch (Throwable e) {
                                                        // Any Throwable, out-of-memory included, leaves
                                                        // copyBitmap null, and the cloned reference is
                                                        // closed in finally either way.
                                                        e.printStackTrace();
                                                    } finally {
                                                        closeableImageRef.close();
                                                    }
                                                    final Bitmap outBitmap = copyBitmap;
                                                    // The result goes back through the UI executor. A
                                                    // failed copy is reported as a failure using the
                                                    // data source's failure cause.
                                                    mUiThreadImmediateExecutor.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (outBitmap != null) {
                                                                novaControllerListener.onFinalBitmapSet(outBitmap, platformBitmapFactory, executorSupplier);
                                                            } else {
                                                                onFailureImpl(ds);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    } else {
                                        onFailureImpl(ds);
                                    }
                                } else if (isFinished) {
                                    // A finished data source with no result is a failure, while an
                                    // unfinished one with no result is just waiting.
                                    onFailureImpl(ds);
                                }
                            } finally {
                                if (image != null) {
                                    image.close();
                                }
                            }
                        }
                    }

                    @Override
                    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> ds) {
                        if (novaControllerListener != null && !ds.isFinished()) {
                            // Progress is a fraction turned into a whole percentage, for example
                            // 0.425 becomes 42. It is reported only while the source is
                            // unfinished.
                            novaControllerListener.onUpdateProgress((int) (ds.getProgress() * 100));
                        }
                    }

                    @Override
                    protected void onFailureImpl(
                            DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (novaControllerListener != null) {
                            novaControllerListener.onFailure("no_id", dataSource.getFailureCause());
                        }
                    }
                };

        // Subscribes on the chosen executor and hands the same data source back to the caller.
        dataSource.subscribe(dataSubscriber, mUiThreadImmediateExecutor);
        return dataSource;
    }

    @Override
    public void blur(Bitmap bitmap, int blurRadius) {
        // Convenience overload that wraps the radius in a new blur postprocessor.
        final NovaBlurPostProcessor blurPostProcessor = new NovaBlurPostProcessor(blurRadius);
        blur(bitmap, blurPostProcessor);
    }

    @Override
    public void blur(Bitmap bitmap, NovaBlurPostProcessor blurPostProcessor) {
        // Bitmaps not in ARGB_8888 go through the overload that takes the pipeline's
        // PlatformBitmapFactory, which needs Fresco initialized. ARGB_8888 bitmaps are processed
        // directly.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            blurPostProcessor.process(bitmap, Fresco.getImagePipelineFactory().getPlatformBitmapFactory());
        } else {
            blurPostProcessor.process(bitmap);
        }
    }

    @Override
    public void downloadImageAndAddToGallery(final Context context, final String url, final File file) {
        // The download runs on the pipeline's background executor. A media-scan broadcast for the
        // file is sent only when downloadImage returns true.
        Executor executor = sPipelineConfig.getExecutorSupplier().forBackgroundTasks();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean ret = downloadImage(url, file);
                if (ret) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }
        });
    }

    @Override
    public boolean downloadImage(final String url, final File file) {
        // Same as the three-argument form without forcing, so an existing non-empty file counts as
        // done.
        return downloadImage(url, file, false);
    }

    @Override
    public boolean downloadImage(final String url, final File file, boolean forceDownload) {
        // An existing non-empty file short-circuits to true unless forceDownload is set. An empty
        // URL returns false. Forcing deletes the old file before fetching again.
        if (file.exists() && file.length() > 0 && !forceDownload) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (forceDownload) {
                if (file.exists()) {
                    file.delete();
                }
            }
            Uri uri = Uri.parse(url);
            // The data is written to the file returned by getFileNameLengthValidFile, not
            // necessarily to the file argument itself.
            File saveFile = FileUtils.getFileNameLengthValidFile(file);
            if (UriUtil.LOCAL_FILE_SCHEME.equalsIgnoreCase(uri.getScheme())) {
                return FileUtils.copy(new File(uri.getPath()), saveFile, false);
            } else {
                return ServiceFacade.get(INetworkService.class).download(url, saveFile);
            }
        }
    }

    @Override
    public DraweeController obtainController(String uriStr, boolean forceStaticImage, final IImageService.NormalControllerListener listener) {
        // Forwards the animatable and the image size to the plain listener, using -1 for width and
        // height when no ImageInfo is given.
        NovaControllerListener controllerListener = new NovaControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (listener != null) {
                    listener.onFinalImageSet(animatable, imageInfo != null ? imageInfo.getWidth() : -1,
                            imageInfo != null ? imageInfo.getHeight() : -1);
                }
            }
        };

        // No view and no low-res URI, so the request has no size from layout. The URI is not
        // rewritten, and forceStaticImage applies to the only request.
        return obtainController(null, null, uriStr, false, 2048f, false, 0,
                forceStaticImage, false, 0, null, null, controllerListener, 2048f, forceStaticImage, 0);
    }

    /**
     * Same request pairing as the view-bound loadImageLowToHighRes, but the controller is returned
     * instead of attached. The view is used only for sizing.
     */
    @Override
    public DraweeController obtainController(DraweeView draweeView,
                                             @Nullable String lowResUri,
                                             @Nullable String highResUri,
                                             boolean uriMutable,
                                             float bitmapLevel,
                                             boolean retrievalDownloadFile,
                                             int blurRadius,
                                             boolean forceStaticImage,
                                             boolean useLastFrameForPreview,
                                             float longImageRatio,
                                             final RectF viewRect,
                                             final ScalingUtils.ScaleType scaleType,
                                             @Nullable NovaControllerListener novaControllerListener,
                                             float bitmapLevelForLow,
                                             boolean forceStaticImageForLow,
                                             float longImageRatioForLow) {
        ImageRequest lowResImageRequest = null;
        ImageRequest highResImageRequest = null;
        ImageRequestBuilder highResImageRequestBuilder;

        highResImageRequestBuilder = createBaseImageRequestBuilder(draweeView, lowResUri, uriMutable, bitmapLevelForLow,
                retrievalDownloadFile, blurRadius, forceStaticImageForLow, useLastFrameForPreview, longImageRatioForLow, viewRect, scaleType);
        if (highResImageRequestBuilder != null) {
            lowResImageRequest = highResImageRequestBuilder.build();
        }
        highResImageRequestBuilder = createBaseImageRequestBuilder(draweeView, highResUri, uriMutable, bitmapLevel,
                retrievalDownloadFile, blurRadius, forceStaticImage, useLastFrameForPreview, longImageRatio, viewRect, scaleType);
        if (highResImageRequestBuilder != null) {
            highResImageRequest = highResImageRequestBuilder.build();
        }
        // 如果没有高清图的Request 就用低清图的Request
        if (highResImageRequest == null) {
            highResImageRequest = lowResImageRequest;
            lowResImageRequest = null;
        }
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(lowResImageRequest)
                .setImageRequest(highResImageRequest);
        return builder.setControllerListener(novaControllerListener)
                .build();
    }

    @Override
    public void isInCache(String uriStr, final NovaCacheCheckCallback novaCacheCheckCallback) {
        // The request is built with LONG_IMAGE_RATIO and no view. For an empty URI no request
        // exists and the callback is never called.
        final ImageRequestBuilder highResImageRequestBuilder = createBaseImageRequestBuilder(null, uriStr, false, 2048f,
                false, 0, false, false, LONG_IMAGE_RATIO, null, null);
        if (highResImageRequestBuilder != null) {
            final ImageRequest imageRequest = highResImageRequestBuilder.build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // A memory-cache hit answers at once on the calling thread. Otherwise the disk check
            // is asynchronous, and its answer arrives on the UI thread.
            if (imagePipeline.isInBitmapMemoryCache(imageRequest)) {
                novaCacheCheckCallback.onResult(true);
                return;
            }
            DataSource<Boolean> dataSource = imagePipeline.isInDiskCache(imageRequest);
            BaseDataSubscriber<Boolean> dataSubscriber =
                    new BaseDataSubscriber<Boolean>() {
                        @Override
                        protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                            novaCacheCheckCallback.onResult(dataSource.getResult());
                        }

                        @Override
                        protected void onFailureImpl(DataSource<Boolean> dataSource) {
                            // A failed disk check is reported as not cached.
                            novaCacheCheckCallback.onResult(false);
                        }
                    };
            dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }

    @Override
    public void trimMemoryCache() {
        if (sMemoryTrimmable != null) {
            // Trims as if the system were low on memory while the app is in the foreground. This
            // does nothing before Fresco has registered a trimmable.
            sMemoryTrimmable.trim(
                MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            );
        }
    }

    @Override
    public void clearMemoryCache() {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // Clears the bitmap and encoded memory caches of the pipeline; the disk cache is left
        // alone.
        pipeline.clearMemoryCaches();
    }

    @Override
    public void clearDiskCache() {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // Clears the pipeline's disk caches.
        pipeline.clearDiskCaches();
    }

    @Override
    public long getDiskCacheSize() {
        // Reports only the main disk cache size.
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        // Trimming happens at TRIM_MEMORY_RUNNING_CRITICAL and every higher level, such as
        // UI_HIDDEN, BACKGROUND and COMPLETE. RUNNING_LOW and RUNNING_MODERATE are ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimMemoryCache();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public ImageRequestBuilder createBaseImageRequestBuilder(final DraweeView draweeView, String uriStr, boolean uriMutable, float bitmapLevel, boolean retrievalDownloadFile,
                                                       int blurRadius, boolean forceStaticImage, boolean useLastFrameForPreview, float longImageRatio, RectF viewRect, ScalingUtils.ScaleType scaleType) {
        // Passes 0 for both fixed sizes, so only the view or the URL supplies dimensions.
        return createBaseImageRequestBuilder(draweeView, uriStr, uriMutable, bitmapLevel, retrievalDownloadFile, blurRadius, forceStaticImage, useLastFrameForPreview, longImageRatio, viewRect, scaleType, 0, 0);
    }

    @Override
    public ImageRequestBuilder createBaseImageRequestBuilder(final DraweeView draweeView,
                                                       String uriStr,
                                                       boolean uriMutable,
                                                       float bitmapLevel,
                                                       boolean retrievalDownloadFile,
                                                       int blurRadius,
                                                       boolean forceStaticImage,
                                                       boolean useLastFrameForPreview,
                                                       float longImageRatio,
                                                       RectF viewRect,
                                                       ScalingUtils.ScaleType scaleType,
                                                       int widthFix,
                                                       int heightFix) {
        // Null or empty URIs yield null, which callers treat as no request.
        if (TextUtils.isEmpty(uriStr)) {
            return null;
        }
        Uri uri = Uri.parse(uriStr);
        int width = widthFix;
        int height = heightFix;
        // Size precedence: positive layout width and height replace the fixed sizes. Any side
        // still 0 falls back to the view's max width or height, read by reflection below Jelly
        // Bean. A negative or unbounded max becomes 0. For example, layout params of 300x200 give
        // 300x200, while WRAP_CONTENT keeps the fixed or max values.
        if (draweeView != null) {
            ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
            if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                width = layoutParams.width;
                height = layoutParams.height;
            }
            if (width == 0) {
                width = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                        ? (Integer) ReflectUtils.getField(ImageView.class, draweeView, "mMaxWidth") : draweeView.getMaxWidth();
                if (width < 0 || width >= Integer.MAX_VALUE) {
                    width = 0;
                }
            }
            if (height == 0) {
                height = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                        ? (Integer) ReflectUtils.getField(ImageView.class, draweeView, "mMaxHeight") : draweeView.getMaxHeight();
                if (height < 0 || height >= Integer.MAX_VALUE) {
                    height = 0;
                }
            }
        }
        // The presence of the webpunableparams query key decides whether the size is read from the
        // param or the thumbnail query parameter.
        boolean isWebp = uri.getQueryParameter("webpunableparams") != null;
        String dimension = uri.getQueryParameter(isWebp ? "param" : "thumbnail");
        boolean containsDimension = !TextUtils.isEmpty(dimension);
        String scale = "z";
        // A mutable URI with no size in it is rewritten by ImageUrlUtils with the computed width
        // and height. A size string already in the URL instead overrides width and height; for
        // example, 300z200 splits into 300 and 200. A non-numeric part throws
        // NumberFormatException out of this method.
        if (uriMutable && !containsDimension) {
            uri = ImageUrlUtils.getImageUri(uri, width, height, 0, scale);
        } else if (containsDimension && dimension.contains(scale)) {
            // 如果url中已经包含宽高，则直接使用
            String[] wh = dimension.split(scale);
            width = Integer.parseInt(wh[0]);
            height = Integer.parseInt(wh[1]);
        }
        // Only network URIs can use the download-file supplier.
        if (!UriUtil.isNetworkUri(uri)) {
            retrievalDownloadFile = false;
        }

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing is applied only when both sides are positive. A positive longImageRatio selects
        // the four-argument ResizeOptions with the extra constant.
        if (width > 0 && height > 0) {
            ResizeOptions resizeOptions;
            if (longImageRatio > 0) {
                resizeOptions = new ResizeOptions(
                        width, height, bitmapLevel, 0.6666667f);
            } else {
                resizeOptions = new ResizeOptions(
                        width, height, bitmapLevel);
            }

            imageRequestBuilder.setResizeOptions(resizeOptions);
        }
        // Lets the pipeline rotate images according to their orientation metadata.
        imageRequestBuilder.setRotationOptions(RotationOptions.autoRotate());
        if (retrievalDownloadFile) {
            imageRequestBuilder.setNovaDownloadFileSupplier(new NovaDownloadFileSupplier() {
                @Override
                public File getDownloadFile(Uri uri) {
                    String tag = uri.toString();
                    String host = uri.getHost();
                    if ("music.example".equals(host)) {
                        int queryIndex = tag.indexOf("?");
                        if (queryIndex < 0) {
                            queryIndex = tag.length();
                        }
                        tag = tag.substring(tag.indexOf(host) + host.length(), queryIndex);
                    }
                    return new File(NeteaseMusicConst.workPathDownloadImageAlbum, NeteaseMusicUtils.MD5(tag));
                }
            });
        }
        if (blurRadius > 0) {
            // A blur postprocessor is attached only for a positive radius.
            imageRequestBuilder.setPostprocessor(new NovaBlurPostProcessor(blurRadius));
        }

        ImageDecodeOptions decodeOptions = DECODE_OPTIONS;
        // Custom options start from DECODE_OPTIONS, so the RGB565 limit carries over. They then
        // add the static, last-frame, long-image, view-rect and scale-type settings, with a view
        // region count of 2.
        if (forceStaticImage || longImageRatio > 0) {
            ImageDecodeOptionsBuilder optionsBuilder = new ImageDecodeOptionsBuilder();
            optionsBuilder.setFrom(decodeOptions);
            optionsBuilder.setForceStaticImage(forceStaticImage);
            optionsBuilder.setUseLastFrameForPreview(useLastFrameForPreview);
            optionsBuilder.setLongImageRatio(longImageRatio);
            optionsBuilder.setViewRect(viewRect);
            optionsBuilder.setScaleType(scaleType);
            optionsBuilder.setViewRegionCount(2);
            decodeOptions = optionsBuilder.build();
        }
        imageRequestBuilder.setImageDecodeOptions(decodeOptions);
        return imageRequestBuilder;
    }

    @Override
    public void loadImage(DraweeView draweeView, String uriStr) {
        // Same as the three-argument loadImage with no listener.
        loadImage(draweeView, uriStr, null);
    }

    @Override
    public void loadImage(DraweeView draweeView, String uriStr, NovaControllerListener novaControllerListener) {
        // Forces a static image with a mutable URI and no low-res request.
        loadImageLowToHighRes(draweeView, null, uriStr, true, 2048f, false, 0,
                true, false, 0,null, null, novaControllerListener, 2048f, false, 0);
    }

    @Override
    public DataSource loadImage(String uriStr, NovaControllerListener novaControllerListener) {
        // Loads through the view-less DataSource path without blur, delivering on the UI thread.
        return loadImageLowToHighRes(null, uriStr, false, 0, novaControllerListener, null);
    }

    @Override
    public void loadAnimatedImage(DraweeView draweeView, String uriStr, NovaControllerListener novaControllerListener) {
        // Keeps animation by not forcing a static image, and leaves the URI unrewritten.
        loadImageLowToHighRes(draweeView, null, uriStr, false, 2048f, false, 0,
                false, false, 0,null, null, novaControllerListener, 2048f, false, 0);
    }

    @Override
    public void loadBlurImage(DraweeView draweeView, String uriStr, int blurRadius) {
        // Blurred, static and mutable-URI load into the view, with no listener.
        loadImageLowToHighRes(draweeView, null, uriStr, true, 2048f, false, blurRadius,
                true, false, 0,null, null, null, 2048f, false, 0);
    }

    @Override
    public DataSource loadBlurImage(String uriStr, int blurRadius, NovaControllerListener novaControllerListener) {
        // View-less DataSource load with the given blur radius, delivered on the UI thread.
        return loadImageLowToHighRes(null, uriStr, false, blurRadius, novaControllerListener, null);
    }

}
