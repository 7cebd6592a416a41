/*
 * Cache key that, for network URIs, reads a width and height from a named query parameter and
 * drops that parameter from the string it reports through toString and getUriString. Equality and
 * hashing are inherited from NovaCacheKey, so they still use the full Uri, dimension parameter
 * included.
 */
package org.renrevo.android.novaimageloader.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;

public class NovaDimensionCacheKey extends NovaCacheKey {
    private int mWidth;
    private int mHeight;
    private String mBaseUrl;

    public NovaDimensionCacheKey(Uri uri, NovaDownloadFileSupplier novaDownloadFileSupplier, String dimensionParamKey, String dimensionSeparator) {
        super(uri, novaDownloadFileSupplier);
        String url = uri.toString();
        // Defaults to the full URL and is only shortened when a dimension parameter containing the
        // separator is present.
        mBaseUrl = url;
        if (UriUtil.isNetworkUri(uri)) {
            String dimensionParam = uri.getQueryParameter(dimensionParamKey);
            if (!TextUtils.isEmpty(dimensionParam) && dimensionParam.contains(dimensionSeparator)) {
                // Example: with key "size", separator "x" and a URL ending "a.jpg?size=100x200",
                // dimensionParam is "100x200", the base URL ends "a.jpg?", and below width becomes
                // 100 and height 200.
                mBaseUrl = url.replace(dimensionParamKey+"="+dimensionParam, "");
                // String.split treats the separator as a regular expression. Width and height stay
                // 0 unless there are exactly two parts and both are numeric.
                String[] dimensions = dimensionParam.split(dimensionSeparator);
                if (dimensions.length == 2) {
                    try {
                        mWidth = Integer.parseInt(dimensions[0]);
                        mHeight = Integer.parseInt(dimensions[1]);
                    } catch (NumberFormatException e) {
                        mWidth = 0;
                    }
                }
            }
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mBaseUrl;
    }

    /**
     * Returns the base URL, so two keys that differ only in the dimension parameter report the
     * same string while equals still tells them apart.
     */
    @Override
    public String getUriString() {
        return mBaseUrl;
    }
}
