/*
 * Gives a subclassable form of IImage.SafeControlListener, passing the host straight through.
 */
package com.netease.appservice.utils

import com.netease.cloudmusic.core.iimage.IImage

open class SafeControlListener(host: Any) :
    IImage.SafeControlListener(host)
