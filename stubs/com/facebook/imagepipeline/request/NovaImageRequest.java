// Stand-in for the maker's Fresco fork (see ImageRequestBuilder): the request the builder makes,
// carrying the supplier of the file its download is also kept in.
package com.facebook.imagepipeline.request;

import org.renrevo.android.novaimageloader.cache.NovaDownloadFileSupplier;

public class NovaImageRequest extends ImageRequest {

    private final NovaDownloadFileSupplier mNovaDownloadFileSupplier;

    protected NovaImageRequest(ImageRequestBuilder builder) {
        super(builder);
        mNovaDownloadFileSupplier = builder.getNovaDownloadFileSupplier();
    }

    public NovaDownloadFileSupplier getNovaDownloadFileSupplier() {
        return mNovaDownloadFileSupplier;
    }

    /**
     * The supplier of request, null for a request that carries none.
     */
    public static NovaDownloadFileSupplier getNovaDownloadFileSupplier(ImageRequest request) {
        return request instanceof NovaImageRequest ? ((NovaImageRequest) request).getNovaDownloadFileSupplier() : null;
    }
}
