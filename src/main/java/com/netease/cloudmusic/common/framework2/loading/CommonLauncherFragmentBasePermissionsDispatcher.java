/*
 * Routes the fragment's two permission sets. The storage pair guards afterLoad (request code 0),
 * and phone state plus storage guards doLoad (request code 1). Each check method runs the target
 * at once if every permission is held, otherwise passes a request object to the rationale callback
 * if a rationale should show, and otherwise asks the system. onRequestPermissionsResult maps the
 * code back, calls the target on success, and on failure picks the never-ask-again callback when
 * no rationale would show now, or the denied callback if one would.
 */
package com.netease.cloudmusic.common.framework2.loading;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"ConstantConditions", "unused"})
final class CommonLauncherFragmentBasePermissionsDispatcher {
  private static final String[] PERMISSION_AFTERLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  // Request codes are how onRequestPermissionsResult tells the two requests apart; any other code
  // falls to the default branch and is ignored.
  private static final int REQUEST_AFTERLOAD = 0;

  private static final String[] PERMISSION_DOLOAD = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_DOLOAD = 1;

  private CommonLauncherFragmentBasePermissionsDispatcher() {
  }

  static void doLoadWithPermissionCheck(@NonNull CommonLauncherFragmentBase target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_DOLOAD)) {
      target.doLoad();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOLOAD)) {
        target.onInitPermissionShowRationale(new CommonLauncherFragmentBaseDoLoadPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_DOLOAD, REQUEST_DOLOAD);
      }
    }
  }

  static void afterLoadWithPermissionCheck(@NonNull CommonLauncherFragmentBase target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_AFTERLOAD)) {
      target.afterLoad();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_AFTERLOAD)) {
        target.onSdcardShowRationale(new CommonLauncherFragmentBaseAfterLoadPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_AFTERLOAD, REQUEST_AFTERLOAD);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull CommonLauncherFragmentBase target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_AFTERLOAD:
        // verifyPermissions needs every result granted: phone state granted but storage denied
        // counts as a failure.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.afterLoad();
        } else {
          // After a denial, the absence of a rationale is taken to mean the user chose not to be
          // asked again, so the never-ask-again callback runs instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_AFTERLOAD)) {
            target.onSdcardNeverAskAgain();
          } else {
            target.onSdcardPermissionDenied();
          }
        }
        break;
      case REQUEST_DOLOAD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.doLoad();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOLOAD)) {
            target.onInitPermissionNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  // Holds the fragment weakly so a pending rationale dialog does not keep it alive; proceed and
  // cancel do nothing once it has been collected.
  private static final class CommonLauncherFragmentBaseAfterLoadPermissionRequest implements PermissionRequest {
    private final WeakReference<CommonLauncherFragmentBase> weakTarget;

    private CommonLauncherFragmentBaseAfterLoadPermissionRequest(@NonNull CommonLauncherFragmentBase target) {
      this.weakTarget = new WeakReference<CommonLauncherFragmentBase>(target);
    }

    @Override
    public void proceed() {
      CommonLauncherFragmentBase target = weakTarget.get();
      if (target == null) return;
      // Asks the system directly without rechecking hasSelfPermissions, since the rationale path
      // is reached only when the pair was not held.
      target.requestPermissions(PERMISSION_AFTERLOAD, REQUEST_AFTERLOAD);
    }

    @Override
    public void cancel() {
      CommonLauncherFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.onSdcardPermissionDenied();
    }
  }

  // Same weak-reference pattern as the storage request, but for the three-permission doLoad set.
  private static final class CommonLauncherFragmentBaseDoLoadPermissionRequest implements PermissionRequest {
    private final WeakReference<CommonLauncherFragmentBase> weakTarget;

    private CommonLauncherFragmentBaseDoLoadPermissionRequest(@NonNull CommonLauncherFragmentBase target) {
      this.weakTarget = new WeakReference<CommonLauncherFragmentBase>(target);
    }

    @Override
    public void proceed() {
      CommonLauncherFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_DOLOAD, REQUEST_DOLOAD);
    }

    @Override
    public void cancel() {
      CommonLauncherFragmentBase target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
