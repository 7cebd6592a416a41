/*
 * Checks for a newer app version and handles the user-facing side of an update, using the
 * inherited downloadNewVersion, installApk and configuration. This subclass decides when to show
 * the update dialog, builds it, and reports download progress through one reused notification.
 * checkNewVersion makes a manager for each call, with a listener that only shows toasts when there
 * is no update. The dialog button either starts a download or, if the APK is already present,
 * launches the installer from prepareInstallIntent. The download-success notification fires that
 * same installer intent.
 */
package com.netease.shengbo.starter

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.DialogBase
import com.netease.cloudmusic.appupdate.AbsUpdateManager
import com.netease.cloudmusic.appupdate.UpdateVersionProcessListener
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.dialog.FeatureDialog
import com.netease.cloudmusic.utils.CompatibleUtils
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.utils.PartyUIUtils

import java.io.File

/**
 * manual goes to the listener factory so a failed fetch only shows a toast for user-started
 * checks; the configuration comes from the top-level createConfiguration.
 */
class PartyUpdateManager(context: Context, manual: Boolean) : AbsUpdateManager(
    context,
    createDefualtUpdateVersionProcessLisner(manual),
    createConfiguration()
) {

    /**
     * Lazy, so the system service is only looked up when the first notification is posted.
     */
    private val updateNotificationManager: NotificationManager by lazy {
        mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Every notification method reuses this one builder and overwrites only the fields it sets, so
     * other settings carry over from earlier calls, such as the sound default added on success.
     */
    private val mBuilder: NotificationCompat.Builder by lazy {
        NotificationCompat.Builder(mContext, "netease_shengbo")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
    }

    /**
     * Holds the last dialog shown, so the button and dismiss handlers can close it; it is null
     * when showUpdateDialog declined to show one.
     */
    private var mUpdateDialog: DialogBase? = null

    companion object {
        val TAG: String = "UpdateVersion"

        /**
         * Each call builds a fresh manager, so no dialog or notification state carries over
         * between checks.
         */
        fun checkNewVersion(context: Context, manual: Boolean) {
            PartyUpdateManager(context, manual).checkNewVersion(manual)
        }

        /**
         * Returns a listener that does nothing on every event except the two no-update outcomes:
         * onNoNewVersion shows a toast only when the base reports a manual check, while
         * onFetchInfoFail uses the captured manual flag instead.
         */
        internal fun createDefualtUpdateVersionProcessLisner(manual: Boolean): UpdateVersionProcessListener {
            return object : UpdateVersionProcessListener {

                override fun onFetchInfoSuccess() {

                }

                override fun onForceNewVersion() {

                }

                override fun onDownloadStart() {

                }

                override fun onDownloadSuccess() {

                }

                override fun onDownloadFail() {

                }


                override fun onNoNewVersion(isFromManul: Boolean) {
                    if (isFromManul) {
                        ToastHelper.showToast(R.string.noNewVersionHint)
                    }
                }

                override fun onFetchInfoFail() {
                    if (manual) {
                        ToastHelper.showToast(R.string.noNewVersionHint)
                    }
                }

            }
        }

        /**
         * Inflates, styles and shows the update dialog and returns it. It returns null without
         * showing anything when the context is null or belongs to a finishing Activity, either
         * directly or as the base of a ContextThemeWrapper.
         */
        private fun showUpdateDialog(
            context: Context?,
            title: CharSequence?,
            subTitle: CharSequence?,
            content: CharSequence?,
            btn: CharSequence,
            onBtnClick: View.OnClickListener?,
            cancelable: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?,
            dismissListener: DialogInterface.OnDismissListener?
        ): FeatureDialog? {
            if (context == null || (context is Activity && context.isFinishing)) {
                return null
            }
            if (context is ContextThemeWrapper && context.baseContext is Activity) {
                if ((context.baseContext as Activity).isFinishing) {
                    return null
                }
            }
            val updateVersionView =
                LayoutInflater.from(context).inflate(R.layout.update_version_dialog, null)
            val updateDialog = FeatureDialog(context, updateVersionView)
            val updateVersionTitle = updateVersionView.findViewById<TextView>(R.id.updateVersionTitle)

            val updateVersionSubTitle = updateVersionView.findViewById<TextView>(R.id.updateVersionSubTitle)
            val updateVersionContent = updateVersionView.findViewById<TextView>(R.id.updateVersionContent)

            val updateVersionBtn = updateVersionView.findViewById<TextView>(R.id.updateVersionBtn)
            // The button background is a left-to-right two-colour gradient with 19.5dp corners,
            // which ThemeUtils wraps into a selector.
            val normalDrawable: GradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0xffff6340.toInt(), 0xffff2c22.toInt()))
            normalDrawable.cornerRadius = DimensionUtils.dpToPxF(19.5f)
            updateVersionBtn.background = ThemeUtils.newSelector(normalDrawable, 127.5f.toInt(), Color.WHITE)

            updateDialog.setCancelable(cancelable)

            if (onCancelListener != null) {
                updateDialog.setOnCancelListener(onCancelListener)
            }

            if (onBtnClick != null) {
                updateVersionBtn.setOnClickListener(onBtnClick)
            }

            updateVersionTitle.text = title
            updateVersionContent.text = content
            updateVersionBtn.text = btn
            // An empty or null subtitle hides the row completely instead of leaving a blank line.
            if (TextUtils.isEmpty(subTitle)) {
                updateVersionSubTitle.visibility = View.GONE
            } else {
                updateVersionSubTitle.visibility = View.VISIBLE
                updateVersionSubTitle.text = subTitle
            }

            updateDialog.show()

            // The dismiss listener is attached only after show(), so it reacts to the dialog
            // closing later.
            if (dismissListener != null) {
                updateDialog.setOnDismissListener(dismissListener)
            }

            return updateDialog
        }
    }

    /**
     * Decides whether to prompt and with what text. Forced versions always prompt. Otherwise an
     * automatic check goes on only when both the remote-config check and the remind check return
     * true, while a manual check skips both checks.
     */
    override fun showUpdateDialog(context: Context?, isFromManulCheck: Boolean, hasApk: Boolean) {
        if (context == null || (context is Activity && context.isFinishing)) {
            return
        }

        val isForceVersion = configuration.isForceVersion

        if (!isForceVersion
            && !isFromManulCheck
            && !configuration.needUpdateVersionByRemoteConfig()
        ) {
            return
        }


        if (!isForceVersion
            && !isFromManulCheck
            && !configuration.needRemindUpdateVersion()
        ) {
            return
        }

        val latestVersionInfo = configuration.latestVersionContent
        var latestVersionTitle = configuration.latestVersionTitle
        val latestVersionName = configuration.latestVersionName

        // Subtitle text appears only for an APK that is already downloaded, not forced, and under
        // the wifi-first pattern; every other case gives an empty string, which hides the subtitle
        // row.
        val latestVersionSubTitle = if (hasApk && !isForceVersion) {
            //直接在wifi环境刷新下载
            if (configuration.isWifiDownloadFisrtPattern) {
                mContext.getString(R.string.prepareAPKWhenWifi)
            } else {
                ""
            }
        } else {
            ""
        }


        // Fallback when no title is configured: with the name "2.3" the updateTitle string is
        // formatted with it; with no name, forced updates get importantUpdate and others get
        // updateToVersion.
        if (TextUtils.isEmpty(latestVersionTitle)) {
            latestVersionTitle = if (TextUtils.isEmpty(latestVersionName)) {
                context.getString(if (isForceVersion) R.string.importantUpdate
                else R.string.updateToVersion)

            } else {
                context.getString(R.string.updateTitle, latestVersionName)
            }
        }

        val installOrUpdate: CharSequence = context.getString(
            if (hasApk) {
                R.string.installNow
            } else {
                R.string.updateNow
            }
        )

        // Without an APK the button starts a download and passes the manual flag along; with one
        // it launches the installer. Forced dialogs are left open after the click.
        val nowClick = View.OnClickListener {
            if (!hasApk) {
                downloadNewVersion(false, isFromManulCheck)
            } else {
                installApk(prepareInstallIntent())
            }

            if (!isForceVersion) {
                mUpdateDialog?.dismiss()
            }
        }


        // For a forced update, closing the dialog reports onForceNewVersion to the listener.
        val onDismiss = DialogInterface.OnDismissListener {
            if (isForceVersion) {
                newVersionProcessListener?.onForceNewVersion()
            } else {
                mUpdateDialog?.dismiss()
            }
        }

        // The forced dialog cannot be cancelled, and its subtitle is the forceUpdatePrompt string
        // formatted with the app name.
        if (isForceVersion) {
            mUpdateDialog = showUpdateDialog(
                context,
                latestVersionTitle,
                context.getString(R.string.forceUpdatePrompt, configuration.appName),
                latestVersionInfo,
                installOrUpdate,
                nowClick,
                false,
                null,
                onDismiss
            )
        } else {
            // A non-forced dialog needs a version name; automatic checks record the reminder time
            // and version code before showing it.
            if (!TextUtils.isEmpty(configuration.latestVersionName)) {
                if (!isFromManulCheck) {
                    configuration.updateLastRemindUpdateVersionTimeAndCode()
                }
                mUpdateDialog = showUpdateDialog(
                    context,
                    latestVersionTitle,
                    latestVersionSubTitle,
                    latestVersionInfo,
                    installOrUpdate,
                    nowClick,
                    true,
                    null,
                    onDismiss
                )
            }

        }

    }

    /**
     * Progress is out of 100, so a percent of 42 shows a 42% bar and "42%" in the text;
     * auto-cancel stays off while downloading.
     */
    override fun notiDownloadingNotification(percent: Int) {
        val builder = mBuilder.setAutoCancel(false)
            .setContentTitle(contentTitle)
            .setContentText(
                mContext.getString(R.string.appUpdatingText, "$percent%")
            )

        builder.setSmallIcon(configuration.notiIcon)

        mBuilder.setProgress(100, percent, false)

        updateNotificationManager.notify(configuration.notiId, mBuilder.build())

    }

    /**
     * Posts the starting notification with a content intent that wraps an empty Intent; a progress
     * max of 0 removes any bar.
     */
    override fun notiDownloadStart() {
        val updatePendingIntent = PendingIntent.getActivity(mContext, 0, Intent(), PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = mBuilder
            .setContentTitle(contentTitle)
            .setContentText(mContext.getString(R.string.appUpdatingReadyToDownload))
            .setTicker(mContext.getString(R.string.beginDownload))

        builder.setSmallIcon(configuration.notiIcon)
            .setContentIntent(updatePendingIntent)
            .setProgress(0, 0, false)
        updateNotificationManager.notify(configuration.notiId, mBuilder.build())
    }


    /**
     * Uses the same notification id, so the failure message replaces the progress notification and
     * the bar is cleared.
     */
    override fun onFailDownloadApk() {

        val builder = mBuilder
            .setContentTitle(contentTitle)
            .setContentText(mContext.getString(R.string.downloadFail))
            .setTicker(mContext.getString(R.string.downloadFail))

        builder.setSmallIcon(configuration.notiIcon)
            .setProgress(0, 0, false)

        updateNotificationManager.notify(configuration.notiId, mBuilder.build())
    }

    /**
     * Turns the notification into a tappable install prompt with sound and auto-cancel. A
     * user-started download also opens the installer right away, while an automatic one waits for
     * the tap and uses contentTitle as the ticker.
     */
    override fun notiDownloadSuccess(isAutoDownload: Boolean) {

        val builder = mBuilder.setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND)
        builder.setSmallIcon(configuration.notiIcon)

        val installIntent = prepareInstallIntent()

        val updatePendingIntent = PendingIntent.getActivity(
            mContext,
            0,
            installIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )


        if (isAutoDownload) {
            mBuilder.setTicker(contentTitle)
        } else {
            mBuilder.setTicker(mContext.getString(R.string.updateDownComplete))
        }

        mBuilder.setProgress(0, 0, false)
            .setContentTitle(contentTitle)
            .setContentText(mContext.getString(R.string.updateDownComplete))
        mBuilder.setContentIntent(updatePendingIntent)

        updateNotificationManager.notify(configuration.notiId, mBuilder.build())
        if (!isAutoDownload) {
            installApk(installIntent)
        }
    }

    /**
     * Builds the ACTION_VIEW install intent for the configured APK. On Android N and above, file
     * Uris cannot be shared with other apps, so a FileProvider content Uri with a read grant is
     * used; older versions get the plain file Uri.
     */
    private fun prepareInstallIntent(): Intent {
        val file: File = configuration.apkFile
        val uri: Uri = if (CompatibleUtils.isNAndUp()) {
            FileProvider.getUriForFile(
                ApplicationWrapper.getInstance(),
                PartyUIUtils.provider, file
            )
        } else {
            Uri.fromFile(file)
        }

        val installIntent = Intent(Intent.ACTION_VIEW)
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK lets the intent start from a non-Activity context, as happens when it is fired
        // from the notification's PendingIntent.
        installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        if (CompatibleUtils.isNAndUp()) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        return installIntent
    }


}
