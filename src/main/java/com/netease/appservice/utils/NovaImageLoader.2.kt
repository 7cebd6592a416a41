package com.netease.appservice.utils

import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.netease.cloudmusic.core.image.ImageFacade

/**
 * Re-exposes the shared ImageFacade decode options under this package.
 */
val DECODE_OPTIONS: ImageDecodeOptions = ImageFacade.DECODE_OPTIONS
val LONG_IMAGE_RATIO = 3F
