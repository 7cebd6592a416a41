/*
 * Re-exposes IImage.NovaCacheCheckCallback as a type in this package.
 */
package com.netease.appservice.utils

import com.netease.cloudmusic.core.iimage.IImage

interface NovaCacheCheckCallback : IImage.NovaCacheCheckCallback
