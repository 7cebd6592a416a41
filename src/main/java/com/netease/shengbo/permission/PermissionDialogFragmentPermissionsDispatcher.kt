/*
 * Routes the record-audio request for PermissionDialogFragment through four steps: check, optional
 * rationale, system request, then dispatch of the result to the fragment's annotated handlers. A
 * pending GrantableRequest is held in file-level state between the request and its result. That
 * lets a granted result call startRecordAudio with the original callback.
 */
@file:JvmName("PermissionDialogFragmentPermissionsDispatcher")

package com.netease.shengbo.permission

import android.Manifest
import com.netease.shengbo.live.room.OnPermissionCallback
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_STARTRECORDAUDIO = 0

/**
 * Shared by all fragment instances. It is set when a request starts and cleared after each result
 * for request code 0.
 */
private var PENDING_STARTRECORDAUDIO: GrantableRequest? = null

internal val PERMISSION_STARTRECORDAUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

internal fun PermissionDialogFragment.startRecordAudioWithPermissionCheck(callback: OnPermissionCallback?) {
    requireActivity().let {
        if (PermissionUtils.hasSelfPermissions(it, *PERMISSION_STARTRECORDAUDIO)) {
            startRecordAudio(callback)
        } else {
            PENDING_STARTRECORDAUDIO = PermissionDialogFragmentStartRecordAudioPermissionRequest(this, callback)
            when {
                PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTRECORDAUDIO) -> {
                    PENDING_STARTRECORDAUDIO?.also {
                        onShowRationale(it)
                    }
                }
                else -> {
                    requestPermissions(PERMISSION_STARTRECORDAUDIO, REQUEST_STARTRECORDAUDIO)
                }
            }
        }
    }

}

internal fun PermissionDialogFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTRECORDAUDIO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_STARTRECORDAUDIO?.grant()
            } else {
                // A denial after which the rationale is no longer offered is treated as
                // never-ask-again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTRECORDAUDIO)) {
                    onNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
            PENDING_STARTRECORDAUDIO = null
        }
        else -> {
        }
    }
}
