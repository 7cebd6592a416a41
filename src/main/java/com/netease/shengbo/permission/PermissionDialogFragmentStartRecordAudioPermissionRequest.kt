/*
 * A pending record-audio request that lets the rationale dialog continue, cancel or complete the
 * flow on the fragment.
 */
package com.netease.shengbo.permission

import com.netease.shengbo.live.room.OnPermissionCallback
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class PermissionDialogFragmentStartRecordAudioPermissionRequest(target: PermissionDialogFragment, private val callback: OnPermissionCallback?) : GrantableRequest {

    /**
     * Weak, so the file-level pending request doesn't keep the fragment alive; once it is
     * collected, every call does nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        // Uses 0, the dispatcher's request code, so the result routes back to it.
        weakTarget.get()?.requestPermissions(PERMISSION_STARTRECORDAUDIO, 0)
    }

    override fun cancel() {
        weakTarget.get()?.onPermissionDenied()
    }

    override fun grant() {
        weakTarget.get()?.startRecordAudio(callback)
    }
}
