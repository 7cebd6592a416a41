/*
 * Builds the shared permission dialogs and the denied-permission toast. The rationale dialog
 * drives a PermissionsDispatcher request, and the never-ask-again dialog can open the app's system
 * settings page. Each dialog comes from DialogHelper's basic builder with the common request title
 * and a grant button. The cancel text falls back to the reject string when the caller gives none.
 */
package com.netease.shengbo.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.bottom.DialogHelper
import permissions.dispatcher.PermissionRequest

/**
 * 权限申请的统一弹窗
 */
object PermissionDialogUtils {
    fun showRationalDialog(activity: Activity, content: String, request: PermissionRequest) {
        showRationalDialog(activity, content, activity.resources.getString(R.string.permission_permissionReject), request)
    }

    fun showRationalDialog(activity: Activity, content: String, cancelText: String, request: PermissionRequest) {
        DialogHelper.getBasicBuilder(activity)
                .title(activity.getString(R.string.permission_permissionRequestTitle))
                .content(content)
                .positiveText(R.string.permission_permissionGrant)
                .negativeText(cancelText)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // The grant button hands control back to the request so it can carry on to
                        // the system prompt, and the negative button cancels it instead.
                        request.proceed()
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        request.cancel()
                    }
                })
                .show()
    }

    /**
     * Fills the denied-hint format with the name from the given permission string resource. The
     * Fragment overload resolves both strings through the fragment rather than a context.
     */
    fun showDeniedToast(context: Context, @StringRes permissionName: Int) {
        ToastHelper.showToast(context.getString(R.string.onPermissionDeniedHint, context.getString(permissionName)))
    }

    fun showDeniedToast(fragment: Fragment, @StringRes permissionName: Int) {
        ToastHelper.showToast(fragment.getString(R.string.onPermissionDeniedHint, fragment.getString(permissionName)))
    }

    fun showNeverAskDialog(activity: Activity, content: String, callback: MaterialDialog.ButtonCallback?) {
        showNeverAskDialog(activity, content, activity.getString(R.string.permission_permissionReject), callback)
    }

    fun showNeverAskDialog(activity: Activity, content: String, cancelText: String, callback: MaterialDialog.ButtonCallback?) {
        DialogHelper.getBasicBuilder(activity)
                .title(R.string.permission_permissionRequestTitle)
                .content(content)
                .positiveText(R.string.permission_permissionGrant)
                .negativeText(cancelText)
                .callback(object : MaterialDialog.ButtonCallback() {
                    // The caller's callback gets each button event after the dialog's own default
                    // handling, and any callback may be null.
                    override fun onAny(dialog: MaterialDialog) {
                        super.onAny(dialog)
                        callback?.onAny(dialog)
                    }

                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        callback?.onPositive(dialog)
                        // Besides the caller's handling, the positive button opens this app's
                        // details page in system settings, addressed by a package URI, so the user
                        // can grant the permission there by hand.
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            data = Uri.parse("package:" + activity.packageName)
                        }.also {
                            activity.startActivity(it)
                        }
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        callback?.onNegative(dialog)
                    }

                    override fun onNeutral(dialog: MaterialDialog) {
                        super.onNeutral(dialog)
                        callback?.onNeutral(dialog)
                    }
                })
                .show()
    }
}
