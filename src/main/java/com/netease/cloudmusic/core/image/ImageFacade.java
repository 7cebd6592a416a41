/*
 * Creates the Fresco-backed loader, runs its init with the caller's cache, CDN and dimension
 * settings, then registers it with ServiceFacade under IImage.class.
 */
package com.netease.cloudmusic.core.image;

import android.content.Context;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;

import java.util.HashSet;

/**
 * Sets up the image loader (Fresco through ImageImpl) and registers it as the IImage service.
 */
public class ImageFacade {
    /**
     * The same object as ImageImpl.DECODE_OPTIONS, reachable from here.
     */
    public static final ImageDecodeOptions DECODE_OPTIONS = ImageImpl.DECODE_OPTIONS;

    public static void init(Context context, String rootPath, String directoryName, HashSet<String> cdns,
                            String domain, String dimensionParamKey, String dimensionSeparator) {
        ImageImpl image = new ImageImpl();
        image.init(context, rootPath, directoryName, cdns, domain, dimensionParamKey, dimensionSeparator);
        ServiceFacade.put(IImage.class, image);
    }
}
