/*
 * Opens RoomSettingBottomDialog through launchDialog, passing the arguments built by its
 * newBundle.
 */
package com.netease.shengbo.roomsetting

import androidx.fragment.app.FragmentActivity

import com.netease.cloudmusic.bottom.launchDialog
import com.netease.shengbo.roomsetting.ui.RoomSettingBottomDialog

class RoomSettingUtils {
    companion object {
        /**
         * With a null activity the safe call does nothing.
         */
        fun showDialog(context: FragmentActivity?) {
            context?.launchDialog(RoomSettingBottomDialog::class.java, RoomSettingBottomDialog.newBundle())
        }
    }
}
