package org.renrevo.android.novaimageloader.cache;

import android.net.Uri;

import java.io.File;

/**
 * Names the file an image request's download is also kept in.
 */
public interface NovaDownloadFileSupplier {

    File getDownloadFile(Uri uri);
}
