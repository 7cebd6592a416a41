/*
 * Identifies an image in the cache by its Uri and carries a NovaDownloadFileSupplier that callers
 * read back through a getter. Equality, hashing and containsUri look only at the Uri, so two keys
 * with the same Uri but different suppliers count as the same entry.
 */
package org.renrevo.android.novaimageloader.cache;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;

public class NovaCacheKey implements CacheKey {
    protected Uri mUri;
    protected NovaDownloadFileSupplier mNovaDownloadFileSupplier;

    public NovaCacheKey(Uri uri, NovaDownloadFileSupplier novaDownloadFileSupplier) {
        mUri = uri;
        mNovaDownloadFileSupplier = novaDownloadFileSupplier;
    }

    public Uri getUri() {
        return mUri;
    }

    public NovaDownloadFileSupplier getNovaDownloadFileSupplier() {
        return mNovaDownloadFileSupplier;
    }

    @Override
    public String toString() {
        return mUri.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a NovaCacheKey never equals a subclass instance such as
        // NovaDimensionCacheKey, even when both hold the same Uri.
        if (o == null || getClass() != o.getClass()) return false;

        NovaCacheKey that = (NovaCacheKey) o;

        return mUri.equals(that.mUri);
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }

    @Override
    public boolean containsUri(Uri uri) {
        return mUri.equals(uri);
    }

    @Override
    public String getUriString() {
        return mUri.toString();
    }
}
