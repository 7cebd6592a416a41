/*
 * Lets the dialog helper ask its owner to close, with or without a fade.
 */
package com.netease.cloudmusic.bottom

interface BottomDialogCallback {
    fun dismiss(fade: Boolean = false)
}
