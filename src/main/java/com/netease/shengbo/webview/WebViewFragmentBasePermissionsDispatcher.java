/*
 * Gates the camera, location and audio-recording actions of a WebViewFragmentBase behind Android
 * runtime permissions. Each WithPermissionCheck method runs the action at once when every listed
 * permission is already held. Otherwise it either hands the fragment a rationale request object or
 * asks the system directly, tagging the request with a code for that feature. The fragment must
 * forward its own permission results to onRequestPermissionsResult, which maps the code back to
 * the feature and calls the action, the never-ask-again handler or the denied handler. The
 * rationale objects hold the fragment only weakly, so a pending rationale does not keep it alive.
 */
package com.netease.shengbo.webview;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebViewFragmentBasePermissionsDispatcher {
  /**
   * Codes 2, 3 and 4 are distinct so that onRequestPermissionsResult can tell the features apart;
   * the system returns the code passed to requestPermissions unchanged.
   */
  private static final int REQUEST_REALCHECKANDREQUESTCAMERAPERMISSION = 2;

  private static final String[] PERMISSION_REALCHECKANDREQUESTCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_REALCHECKANDREQUESTLOCATIONPERMISSION = 3;

  /**
   * Both location permissions must be held for the check to pass, and every grant result must be
   * positive on return; for example, fine denied and coarse granted takes the denied path.
   */
  private static final String[] PERMISSION_REALCHECKANDREQUESTLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_REALCHECKANDREQUESTRECORDPERMISSION = 4;

  private static final String[] PERMISSION_REALCHECKANDREQUESTRECORDPERMISSION = new String[] {"android.permission.RECORD_AUDIO"};

  /**
   * Only static members are used, so no instance is ever made.
   */
  private WebViewFragmentBasePermissionsDispatcher() {
  }

  /**
   * Runs the camera action now, or starts the prompt flow whose outcome arrives later through
   * onRequestPermissionsResult or the rationale object.
   */
  static void realCheckAndRequestCameraPermissionWithPermissionCheck(@NonNull WebViewFragmentBase target) {
    // requireActivity throws if the fragment is not attached to an activity, so this must be
    // called while the fragment is attached.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REALCHECKANDREQUESTCAMERAPERMISSION)) {
      target.realCheckAndRequestCameraPermission();
    } else {
      // True after an earlier plain denial; the fragment then explains the need and chooses
      // proceed or cancel on the request object.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REALCHECKANDREQUESTCAMERAPERMISSION)) {
        target.onCameraShowRationale(new WebViewFragmentBaseRealCheckAndRequestCameraPermissionPermissionRequest(target));
      } else {
        // The reply comes back asynchronously with code 2 rather than as a return value.
        target.requestPermissions(PERMISSION_REALCHECKANDREQUESTCAMERAPERMISSION, REQUEST_REALCHECKANDREQUESTCAMERAPERMISSION);
      }
    }
  }

  /**
   * Same flow as the camera check, but for the two location permissions and code 3.
   */
  static void realCheckAndRequestLocationPermissionWithPermissionCheck(@NonNull WebViewFragmentBase target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REALCHECKANDREQUESTLOCATIONPERMISSION)) {
      target.realCheckAndRequestLocationPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REALCHECKANDREQUESTLOCATIONPERMISSION)) {
        target.onLocationShowRationale(new WebViewFragmentBaseRealCheckAndRequestLocationPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_REALCHECKANDREQUESTLOCATIONPERMISSION, REQUEST_REALCHECKANDREQUESTLOCATIONPERMISSION);
      }
    }
  }

  /**
   * Same flow as the camera check, but for audio recording and code 4.
   */
  static void realCheckAndRequestRecordPermissionWithPermissionCheck(@NonNull WebViewFragmentBase target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_REALCHECKANDREQUESTRECORDPERMISSION)) {
      target.realCheckAndRequestRecordPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REALCHECKANDREQUESTRECORDPERMISSION)) {
        target.onRecordShowRationale(new WebViewFragmentBaseRealCheckAndRequestRecordPermissionPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_REALCHECKANDREQUESTRECORDPERMISSION, REQUEST_REALCHECKANDREQUESTRECORDPERMISSION);
      }
    }
  }

  /**
   * Must receive the code and results from the fragment's own permission callback; codes not
   * listed below fall to default and are ignored, so the fragment's other requests pass through.
   */
  static void onRequestPermissionsResult(@NonNull WebViewFragmentBase target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REALCHECKANDREQUESTCAMERAPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.realCheckAndRequestCameraPermission();
      } else {
        // After a denial, a false rationale flag means the system will not show the dialog again,
        // so the never-ask-again handler runs; true means a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REALCHECKANDREQUESTCAMERAPERMISSION)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();
        }
      }
      break;
      case REQUEST_REALCHECKANDREQUESTLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.realCheckAndRequestLocationPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REALCHECKANDREQUESTLOCATIONPERMISSION)) {
          target.onLocationNeverAskAgain();
        } else {
          target.onLocationPermissionDenied();
        }
      }
      break;
      case REQUEST_REALCHECKANDREQUESTRECORDPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.realCheckAndRequestRecordPermission();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REALCHECKANDREQUESTRECORDPERMISSION)) {
          target.onRecordNeverAskAgain();
        } else {
          target.onRecordPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Passed to the fragment's rationale handler so that user input can resume or abandon the camera
   * request.
   */
  private static final class WebViewFragmentBaseRealCheckAndRequestCameraPermissionPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending rationale does not keep a destroyed fragment in memory.
     */
    private final WeakReference<WebViewFragmentBase> weakTarget;

    private WebViewFragmentBaseRealCheckAndRequestCameraPermissionPermissionRequest(@NonNull WebViewFragmentBase target) {
      this.weakTarget = new WeakReference<WebViewFragmentBase>(target);
    }

    @Override
    public void proceed() {
      WebViewFragmentBase target = weakTarget.get();
      // Once the fragment has been collected, the user's choice is dropped silently.
      if (target == null) return;
      // Re-issues the same request with the same code, so the result still goes through
      // onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_REALCHECKANDREQUESTCAMERAPERMISSION, REQUEST_REALCHECKANDREQUESTCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      WebViewFragmentBase target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale counts as a plain denial, never as never-ask-again.
      target.onCameraPermissionDenied();
    }
  }

  /**
   * Location counterpart of the camera rationale request, replying with code 3 or the location
   * denied handler.
   */
  private static final class WebViewFragmentBaseRealCheckAndRequestLocationPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<WebViewFragmentBase> weakTarget;

    private WebViewFragmentBaseRealCheckAndRequestLocationPermissionPermissionRequest(@NonNull WebViewFragmentBase target) {
      this.weakTarget = new WeakReference<WebViewFragmentBase>(target);
    }

    @Override
    public void proceed() {
      WebViewFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REALCHECKANDREQUESTLOCATIONPERMISSION, REQUEST_REALCHECKANDREQUESTLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
      WebViewFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.onLocationPermissionDenied();
    }
  }

  /**
   * Recording counterpart of the camera rationale request, replying with code 4 or the record
   * denied handler.
   */
  private static final class WebViewFragmentBaseRealCheckAndRequestRecordPermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<WebViewFragmentBase> weakTarget;

    private WebViewFragmentBaseRealCheckAndRequestRecordPermissionPermissionRequest(@NonNull WebViewFragmentBase target) {
      this.weakTarget = new WeakReference<WebViewFragmentBase>(target);
    }

    @Override
    public void proceed() {
      WebViewFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_REALCHECKANDREQUESTRECORDPERMISSION, REQUEST_REALCHECKANDREQUESTRECORDPERMISSION);
    }

    @Override
    public void cancel() {
      WebViewFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.onRecordPermissionDenied();
    }
  }
}
