/*
 * Default bottom dialog config that always applies the app's bottom-dialog theme and sets its
 * background drawable when a context is given.
 */
package com.netease.shengbo.bottom

import android.content.Context

import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.shengbo.R

class PartyDefaultBottomConfig(context: Context?) : BottomDialogConfig() {

    init {
        // With a null context the background is left as BottomDialogConfig sets it.
        context?.let {
            setBackgroundDrawable(it.getDrawable(R.drawable.background_bottom_dialog))
        }
        theme = R.style.AppTheme_BottomDialog
    }
}
