// Stand-in for Fresco 2.0.0's ImageRequestBuilder with the member only the maker's Fresco fork had:
// setNovaDownloadFileSupplier, the file a request's download is also kept in. Its requests are
// NovaImageRequests, which carry that supplier; everything else is the stock builder's behaviour.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.imagepipeline.common.BytesRange;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;

import org.renrevo.android.novaimageloader.cache.NovaDownloadFileSupplier;

public class ImageRequestBuilder {

    private Uri mSourceUri;
    private ImageRequest.RequestLevel mLowestPermittedRequestLevel = ImageRequest.RequestLevel.FULL_FETCH;
    private ResizeOptions mResizeOptions;
    private RotationOptions mRotationOptions;
    private ImageDecodeOptions mImageDecodeOptions = ImageDecodeOptions.defaults();
    private ImageRequest.CacheChoice mCacheChoice = ImageRequest.CacheChoice.DEFAULT;
    private boolean mProgressiveRenderingEnabled = ImagePipelineConfig.getDefaultImageRequestConfig().isProgressiveRenderingEnabled();
    private boolean mLocalThumbnailPreviewsEnabled;
    private Priority mRequestPriority = Priority.HIGH;
    private Postprocessor mPostprocessor;
    private boolean mDiskCacheEnabled = true;
    private boolean mMemoryCacheEnabled = true;
    private Boolean mDecodePrefetches;
    private RequestListener mRequestListener;
    private BytesRange mBytesRange;
    private Boolean mResizingAllowedOverride;
    private NovaDownloadFileSupplier mNovaDownloadFileSupplier;

    private ImageRequestBuilder() {
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder().setSource(uri);
    }

    public static ImageRequestBuilder newBuilderWithResourceId(int resId) {
        return newBuilderWithSource(UriUtil.getUriForResourceId(resId));
    }

    public static ImageRequestBuilder fromRequest(ImageRequest request) {
        ImageRequestBuilder builder = newBuilderWithSource(request.getSourceUri())
                .setImageDecodeOptions(request.getImageDecodeOptions())
                .setBytesRange(request.getBytesRange())
                .setCacheChoice(request.getCacheChoice())
                .setLocalThumbnailPreviewsEnabled(request.getLocalThumbnailPreviewsEnabled())
                .setLowestPermittedRequestLevel(request.getLowestPermittedRequestLevel())
                .setPostprocessor(request.getPostprocessor())
                .setProgressiveRenderingEnabled(request.getProgressiveRenderingEnabled())
                .setRequestPriority(request.getPriority())
                .setResizeOptions(request.getResizeOptions())
                .setRequestListener(request.getRequestListener())
                .setRotationOptions(request.getRotationOptions())
                .setShouldDecodePrefetches(request.shouldDecodePrefetches())
                .setResizingAllowedOverride(request.getResizingAllowedOverride())
                .setNovaDownloadFileSupplier(NovaImageRequest.getNovaDownloadFileSupplier(request));
        builder.mDiskCacheEnabled = request.isDiskCacheEnabled();
        builder.mMemoryCacheEnabled = request.isMemoryCacheEnabled();
        return builder;
    }

    public ImageRequestBuilder setSource(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        mSourceUri = uri;
        return this;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    public ImageRequestBuilder setLowestPermittedRequestLevel(ImageRequest.RequestLevel level) {
        mLowestPermittedRequestLevel = level;
        return this;
    }

    public ImageRequest.RequestLevel getLowestPermittedRequestLevel() {
        return mLowestPermittedRequestLevel;
    }

    @Deprecated
    public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
        return setRotationOptions(enabled ? RotationOptions.autoRotate() : RotationOptions.disableRotation());
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        mResizeOptions = resizeOptions;
        return this;
    }

    public ResizeOptions getResizeOptions() {
        return mResizeOptions;
    }

    public ImageRequestBuilder setRotationOptions(RotationOptions rotationOptions) {
        mRotationOptions = rotationOptions;
        return this;
    }

    public RotationOptions getRotationOptions() {
        return mRotationOptions;
    }

    public ImageRequestBuilder setBytesRange(BytesRange bytesRange) {
        mBytesRange = bytesRange;
        return this;
    }

    public BytesRange getBytesRange() {
        return mBytesRange;
    }

    public ImageRequestBuilder setImageDecodeOptions(ImageDecodeOptions imageDecodeOptions) {
        mImageDecodeOptions = imageDecodeOptions;
        return this;
    }

    public ImageDecodeOptions getImageDecodeOptions() {
        return mImageDecodeOptions;
    }

    public ImageRequestBuilder setCacheChoice(ImageRequest.CacheChoice cacheChoice) {
        mCacheChoice = cacheChoice;
        return this;
    }

    public ImageRequest.CacheChoice getCacheChoice() {
        return mCacheChoice;
    }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        mProgressiveRenderingEnabled = enabled;
        return this;
    }

    public boolean isProgressiveRenderingEnabled() {
        return mProgressiveRenderingEnabled;
    }

    public ImageRequestBuilder setLocalThumbnailPreviewsEnabled(boolean enabled) {
        mLocalThumbnailPreviewsEnabled = enabled;
        return this;
    }

    public boolean isLocalThumbnailPreviewsEnabled() {
        return mLocalThumbnailPreviewsEnabled;
    }

    public ImageRequestBuilder disableDiskCache() {
        mDiskCacheEnabled = false;
        return this;
    }

    public boolean isDiskCacheEnabled() {
        return mDiskCacheEnabled && UriUtil.isNetworkUri(mSourceUri);
    }

    public ImageRequestBuilder disableMemoryCache() {
        mMemoryCacheEnabled = false;
        return this;
    }

    public boolean isMemoryCacheEnabled() {
        return mMemoryCacheEnabled;
    }

    public ImageRequestBuilder setRequestPriority(Priority requestPriority) {
        mRequestPriority = requestPriority;
        return this;
    }

    public Priority getRequestPriority() {
        return mRequestPriority;
    }

    public ImageRequestBuilder setPostprocessor(Postprocessor postprocessor) {
        mPostprocessor = postprocessor;
        return this;
    }

    public Postprocessor getPostprocessor() {
        return mPostprocessor;
    }

    public ImageRequestBuilder setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
        return this;
    }

    public RequestListener getRequestListener() {
        return mRequestListener;
    }

    public Boolean shouldDecodePrefetches() {
        return mDecodePrefetches;
    }

    public ImageRequestBuilder setShouldDecodePrefetches(Boolean shouldDecodePrefetches) {
        mDecodePrefetches = shouldDecodePrefetches;
        return this;
    }

    public ImageRequestBuilder setResizingAllowedOverride(Boolean resizingAllowedOverride) {
        mResizingAllowedOverride = resizingAllowedOverride;
        return this;
    }

    public Boolean getResizingAllowedOverride() {
        return mResizingAllowedOverride;
    }

    public ImageRequestBuilder setNovaDownloadFileSupplier(NovaDownloadFileSupplier supplier) {
        mNovaDownloadFileSupplier = supplier;
        return this;
    }

    public NovaDownloadFileSupplier getNovaDownloadFileSupplier() {
        return mNovaDownloadFileSupplier;
    }

    public ImageRequest build() {
        validate();
        return new NovaImageRequest(this);
    }

    /**
     * A resource uri must name its resource id as its path; an asset uri needs a path.
     */
    protected void validate() {
        if (mSourceUri == null) {
            throw new BuilderException("Source must be set!");
        }
        if (UriUtil.isLocalResourceUri(mSourceUri)) {
            if (!mSourceUri.isAbsolute()) {
                throw new BuilderException("Resource URI path must be absolute.");
            }
            // A null path gives a BuilderException here, whereas Fresco's check calls isEmpty on
            // the path directly.
            if (mSourceUri.getPath() == null || mSourceUri.getPath().isEmpty()) {
                throw new BuilderException("Resource URI must not be empty");
            }
            try {
                Integer.parseInt(mSourceUri.getPath().substring(1));
            } catch (NumberFormatException e) {
                throw new BuilderException("Resource URI path must be a resource id.");
            }
        }
        if (UriUtil.isLocalAssetUri(mSourceUri) && !mSourceUri.isAbsolute()) {
            throw new BuilderException("Asset URI path must be absolute.");
        }
    }

    public static class BuilderException extends RuntimeException {
        public BuilderException(String message) {
            super("Invalid request builder: " + message);
        }
    }
}
