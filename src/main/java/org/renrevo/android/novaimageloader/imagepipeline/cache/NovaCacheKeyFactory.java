/*
 * Builds cache keys for encoded images in which network URIs whose host is in a configured set are
 * rewritten to one shared authority, so an image fetched through any listed host maps to one URI.
 * Each key also carries the download-file supplier that NovaImageRequest reads from the request.
 */
package org.renrevo.android.novaimageloader.imagepipeline.cache;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.util.UriUtil;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.NovaImageRequest;

import java.util.HashSet;

import javax.annotation.Nullable;

import org.renrevo.android.novaimageloader.cache.NovaCacheKey;

public class NovaCacheKeyFactory extends DefaultCacheKeyFactory {
    private HashSet<String> mCnds;
    private String mDomain;

    public NovaCacheKeyFactory(HashSet<String> cdns, String domain) {
        this.mCnds = cdns;
        this.mDomain = domain;
    }

    public CacheKey getEncodedCacheKey(ImageRequest request, Uri sourceUri, @Nullable Object callerContext) {
        return new NovaCacheKey(this.getCacheKeySourceUri(sourceUri), NovaImageRequest.getNovaDownloadFileSupplier(request));
    }

    /**
     * Returns the URI unchanged unless it is a network URI, both fields are set and its host is
     * listed; the new authority replaces host, port and user info together.
     */
    public Uri getCacheKeySourceUri(Uri sourceUri) {
        if (UriUtil.isNetworkUri(sourceUri) && this.mCnds != null && this.mDomain != null && this.mCnds.contains(sourceUri.getHost())) {
            sourceUri = sourceUri.buildUpon().authority(this.mDomain).build();
        }
        return sourceUri;
    }
}
