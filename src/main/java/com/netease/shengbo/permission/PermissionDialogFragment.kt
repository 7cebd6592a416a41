/*
 * Runs the record-audio permission flow inside an invisible, full-screen dialog fragment and
 * reports success to an OnPermissionCallback. launch skips the dialog when the permission is
 * already held. Otherwise onStart runs the generated permission check, and its outcome lands in
 * one of the annotated handlers. Granting calls the callback and dismisses, denial shows a toast
 * and dismisses, and never-ask-again shows a settings dialog that dismisses on any button. System
 * results return through onRequestPermissionsResult and the dispatcher extension.
 */
package com.netease.shengbo.permission

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.live.room.OnPermissionCallback
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class PermissionDialogFragment : CommonDialogFragment() {

    companion object {
        /**
         * A null activity does nothing. The callback is set on the fragment that launchDialog
         * returns, so if that call returns null the callback is dropped.
         */
        fun launch(context: FragmentActivity?, callback: OnPermissionCallback? = null) {
            if (context == null) return

            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.RECORD_AUDIO))
                callback?.onSuccess()
            else
                launchDialog(context, PermissionDialogFragment::class.java, null, true)?.also {
                    it.callback = callback
                }
        }
    }

    var callback: OnPermissionCallback? = null

    /**
     * The dialog is transparent, undimmed, full height and not cancelable by outside taps, so the
     * fragment shows nothing of its own while the permission dialogs run over it.
     */
    override fun getDialogConfig(): BottomDialogConfig {
        return super.getDialogConfig().apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(false)
            setDimBehind(false)
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            setWindowAnim(R.style.BottomDialogAnimFade)
            setInTask(false)
        }
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return FrameLayout(container.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart. It checks first and asks the system only when the permission
        // is missing.
        startRecordAudioWithPermissionCheck(callback)
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun startRecordAudio(callback: OnPermissionCallback?) {
        callback?.onSuccess()
        dismiss(true)
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    fun onShowRationale(request: PermissionRequest) {
        activity ?: return
        val audio = getString(R.string.permission_audioPermissionRationale)
        PermissionDialogUtils.showRationalDialog(activity!!, audio, request)
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    fun onNeverAskAgain() {
        activity ?: return
        val audio = getString(R.string.permission_audioPermissionNeverAskAgain)
        PermissionDialogUtils.showNeverAskDialog(activity!!, audio,
                object : MaterialDialog.ButtonCallback() {
                    override fun onAny(dialog: MaterialDialog?) {
                        // Any button of the never-ask dialog closes this fragment. The positive
                        // button also opens app settings, through PermissionDialogUtils.
                        dismiss(true)
                    }
                }
        )
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun onPermissionDenied() {
        ToastHelper.showToast(R.string.permission_hasNoAudioPermission)
        dismiss(true)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and results to the dispatcher's two-argument extension, which
        // picks grant, denied or never-ask-again.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
