/*
 * Registers one low-importance channel under NoticeIds.CHANNEL_ID on Android O and later. It has
 * no badge, vibration, sound or light. Older versions have no channels, so nothing runs there.
 */
package com.netease.shengbo.starter

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.shengbo.R

object NotifyChannelUtils {

    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the service is unavailable, the method returns without creating a channel.
            val notificationManager = ApplicationWrapper.getInstance().getSystemService(NotificationManager::class.java) ?: return
            val channel = NotificationChannel(
                NoticeIds.CHANNEL_ID,
                ApplicationWrapper.getInstance().getString(R.string.notificationChannelName),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setShowBadge(false)
            channel.enableVibration(false)//震动
            channel.vibrationPattern = longArrayOf(0L)
            channel.setSound(null, null)//声音
            channel.enableLights(false)//闪光
            // Calling this again with the same id does not add a second channel.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
