/*
 * Cache key factory that produces NovaDimensionCacheKey instances, which hold a dimension
 * parameter key and separator fixed at construction. The URI passes through the parent's host
 * rewrite, and the request's download-file supplier is read the same way as in the parent.
 */
package org.renrevo.android.novaimageloader.imagepipeline.cache;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.NovaImageRequest;

import java.util.HashSet;

import javax.annotation.Nullable;

import org.renrevo.android.novaimageloader.cache.NovaDimensionCacheKey;

public class NovaDimensionCacheKeyFactory extends NovaCacheKeyFactory {
    @NonNull
    private final String mDimensionParamKey;
    @NonNull
    private final String mDimensionSeparator;

    public NovaDimensionCacheKeyFactory(HashSet<String> cdns, String domain, @NonNull String dimensionParamKey, @NonNull String dimensionSeparator) {
        super(cdns, domain);
        mDimensionParamKey = dimensionParamKey;
        mDimensionSeparator = dimensionSeparator;
    }

    /**
     * Because the inherited rewrite runs first, two requests that differ only in a listed host put
     * the same URI into their keys.
     */
    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, @Nullable Object callerContext) {
        return new NovaDimensionCacheKey(this.getCacheKeySourceUri(sourceUri), NovaImageRequest.getNovaDownloadFileSupplier(request), mDimensionParamKey, mDimensionSeparator);
    }
}
