/*
 * Supplies the launcher's privacy dialog and its permission dialogs. Each one is built from
 * DialogHelper's basic builder as a non-cancelable MaterialDialog with a positive and a negative
 * button. The dialogs hold no state of their own: each only relays the user's button choice to the
 * listener it was given. The base class decides which hook to show and when. The two
 * never-ask-again dialogs also open the system's app details screen before reporting a positive
 * choice.
 */
package com.netease.shengbo.starter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.common.framework2.loading.CommonLauncherActivityUIHelperBase
import com.netease.cloudmusic.common.framework2.loading.InitPermissionUtils
import com.netease.cloudmusic.common.framework2.loading.OnGrantedClickListener
import com.netease.shengbo.bottom.DialogHelper

/**
 * The activity goes to the base class, and every dialog and openAppSettings use it as mActivity.
 */
class LauncherUIHelper(activity: Activity) : CommonLauncherActivityUIHelperBase(activity) {
    /**
     * With cancelable(false), back presses and outside taps cannot dismiss the dialog, so the user
     * must pick a button. Positive hands control back through listener.onClick(). Negative
     * finishes the activity directly and never notifies the listener, so no later launch step runs
     * from this dialog.
     */
    override fun showPrivacyDialog(listener: OnGrantedClickListener) {
        DialogHelper.getBasicBuilder(mActivity)
            .title("服务条款和隐私政策提示")
            .content("各种隐私政策链接")
            .positiveText("同意")
            .negativeText("退出声波")
            .cancelable(false)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    listener.onClick()
                }

                override fun onNegative(dialog: MaterialDialog?) {
                    super.onNegative(dialog)
                    mActivity.finish()
                }
            }).build().show()
    }

    /**
     * Both buttons pass the dialog's content view to their listener, or null when the callback
     * gets no dialog. The listeners, not this class, decide whether to request permissions or
     * exit.
     */
    override fun showFirstLoadPermissionDialog(grantListener: View.OnClickListener, rejectListener: View.OnClickListener) {
        DialogHelper.getBasicBuilder(mActivity)
            .title("声波权限申请")
            .content("声波需要获取存储空间和设备信息权限, 以保证正常使用和您的账号安全")
            .positiveText("确定")
            .negativeText("退出声波")
            .cancelable(false)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    grantListener.onClick(dialog?.contentView)
                }

                override fun onNegative(dialog: MaterialDialog?) {
                    super.onNegative(dialog)
                    rejectListener.onClick(dialog?.contentView)
                }
            }).build().show()
    }

    /**
     * Wired exactly like showFirstLoadPermissionDialog. Only the message differs, and it names
     * storage alone.
     */
    override fun onSdcardShowRationale(grantListener: View.OnClickListener, rejectListener: View.OnClickListener) {
        DialogHelper.getBasicBuilder(mActivity)
            .title("声波权限申请")
            .content("声波需要获取存储空间权限, 以保证正常使用")
            .positiveText("确定")
            .negativeText("退出声波")
            .cancelable(false)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    grantListener.onClick(dialog?.contentView)
                }

                override fun onNegative(dialog: MaterialDialog?) {
                    super.onNegative(dialog)
                    rejectListener.onClick(dialog?.contentView)
                }
            }).build().show()
    }

    /**
     * Unlike the rationale dialogs, this one reports through OnNeverAskAgainListener rather than
     * View listeners. The positive path first starts the settings screen, then calls
     * onNeverAskAgainPositive while this activity is still the one on screen.
     */
    override fun onSdcardNeverAskAgain(listener: InitPermissionUtils.OnNeverAskAgainListener) {
        DialogHelper.getBasicBuilder(mActivity)
            .title("声波权限申请")
            .content("声波需要获取存储空间权限, 以保证正常使用，点击跳转到系统设置开启")
            .positiveText("确定")
            .negativeText("退出声波")
            .cancelable(false)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    // to the system settings; the permissions are checked again on return
                    openAppSettings()
                    listener.onNeverAskAgainPositive()
                }

                override fun onNegative(dialog: MaterialDialog?) {
                    super.onNegative(dialog)
                    listener.onNeverAskAgainNegative()
                }
            }).build().show()
    }

    /**
     * Same message and wiring as showFirstLoadPermissionDialog. It is kept as a separate hook so
     * the base class can show it for the rationale case.
     */
    override fun onInitPermissionShowRationale(grantListener: View.OnClickListener, rejectListener: View.OnClickListener) {
        DialogHelper.getBasicBuilder(mActivity)
            .title("声波权限申请")
            .content("声波需要获取存储空间和设备信息权限, 以保证正常使用和您的账号安全")
            .positiveText("确定")
            .negativeText("退出声波")
            .cancelable(false)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    grantListener.onClick(dialog?.contentView)
                }

                override fun onNegative(dialog: MaterialDialog?) {
                    super.onNegative(dialog)
                    rejectListener.onClick(dialog?.contentView)
                }
            }).build().show()
    }

    /**
     * Same text and button behaviour as onSdcardNeverAskAgain, for the initial permission set.
     */
    override fun onInitPermissionNeverAskAgain(listener: InitPermissionUtils.OnNeverAskAgainListener) {
        DialogHelper.getBasicBuilder(mActivity)
            .title("声波权限申请")
            .content("声波需要获取存储空间权限, 以保证正常使用，点击跳转到系统设置开启")
            .positiveText("确定")
            .negativeText("退出声波")
            .cancelable(false)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    // to the system settings; the permissions are checked again on return
                    openAppSettings()
                    listener.onNeverAskAgainPositive()
                }

                override fun onNegative(dialog: MaterialDialog?) {
                    super.onNegative(dialog)
                    listener.onNeverAskAgainNegative()
                }
            }).build().show()
    }

    /**
     * Builds a "package:" URI from this app's package name, so a package a.b yields package:a.b.
     * The settings screen then opens on this app's own details page.
     */
    private fun openAppSettings() {
        mActivity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mActivity.packageName, null)))
    }
}
