/*
 * Runs ScanActivity's camera setup only once the camera permission is held. If the permission is
 * already granted, initCamera is called directly. Otherwise a pending request is stored in a
 * static field and the system is asked for the permission. The activity must forward its
 * permission callback to onRequestPermissionsResult so the pending request can be granted and then
 * cleared.
 */
package com.netease.shengbo.barcode;

import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ScanActivityPermissionsDispatcher {
    private static final int REQUEST_INITCAMERA = 1;

    private static final String[] PERMISSION_INITCAMERA = new String[]{"android.permission.CAMERA"};

    /**
     * Shared across all calls, so only one request waits at a time; a second call before the
     * result arrives replaces the first.
     */
    private static GrantableRequest PENDING_INITCAMERA;

    private ScanActivityPermissionsDispatcher() {
    }

    static void initCameraWithPermissionCheck(@NonNull ScanActivity target, SurfaceHolder surfaceHolder) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITCAMERA)) {
            target.initCamera(surfaceHolder);
        } else {
            PENDING_INITCAMERA = new ScanActivityInitCameraPermissionRequest(target, surfaceHolder);
            ActivityCompat.requestPermissions(target, PERMISSION_INITCAMERA, REQUEST_INITCAMERA);
        }
    }

    static void onRequestPermissionsResult(@NonNull ScanActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INITCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_INITCAMERA != null) PENDING_INITCAMERA.grant();
                }
                // Cleared whether the permission was granted or denied, so a stale request is
                // never granted by a later result.
                PENDING_INITCAMERA = null;
                break;
            default:
                break;
        }
    }

    private static final class ScanActivityInitCameraPermissionRequest implements GrantableRequest {
        private final SurfaceHolder surfaceHolder;

        /**
         * Held weakly so the statically stored request doesn't keep a finished activity in memory;
         * if it was collected, grant and proceed do nothing.
         */
        private final WeakReference<ScanActivity> weakTarget;

        private ScanActivityInitCameraPermissionRequest(@NonNull ScanActivity target, SurfaceHolder surfaceHolder) {
            this.weakTarget = new WeakReference<>(target);
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void proceed() {
            ScanActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same request code, so the answer returns through the
            // REQUEST_INITCAMERA case above.
            ActivityCompat.requestPermissions(target, PERMISSION_INITCAMERA, REQUEST_INITCAMERA);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            ScanActivity target = weakTarget.get();
            if (target == null) return;
            target.initCamera(surfaceHolder);
        }
    }
}
