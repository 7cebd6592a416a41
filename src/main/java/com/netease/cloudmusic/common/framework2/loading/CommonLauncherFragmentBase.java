/*
 * Takes a launch fragment through a privacy prompt and then runtime permission checks before
 * loading. onCreate gets the delay loader and UI helper from the subclass and shows the privacy
 * dialog on first open. It then checks storage only if startup has already completed, or phone
 * state plus storage if not. The dispatcher sends grants to doLoad or afterLoad, and sends denials
 * to exitApp or to a never-ask-again dialog. mPermissionRequestState records a positive
 * never-ask-again answer so that onResume can recheck once. doLoad always continues into
 * afterLoad, which creates directories if needed and calls doAfterRequestPermission.
 */
package com.netease.cloudmusic.common.framework2.loading;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@SuppressWarnings("unused")
public abstract class CommonLauncherFragmentBase extends Fragment implements IPermissionLogicHandler {
    /**
     * Says which check onResume should re-run. A positive never-ask-again answer sets it, and
     * onResume, doLoad and afterLoad clear it.
     */
    private int mPermissionRequestState = PERMISSION_REQUEST_NONE;
    private IDelayLoader mDelayLoader;
    private CommonLauncherActivityUIHelperBase mUIHelper;

    private static final int PERMISSION_REQUEST_NONE = 0;

    private static final int PERMISSION_REQUEST_PHONE_STATE = 1;

    private static final int PERMISSION_REQUEST_SDCARD = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDelayLoader and getUIHelper must return non-null here or onCreate throws; both are
        // cached for the later permission callbacks.
        initAndRequestPrivacy(getDelayLoader(),getUIHelper());
    }

    private void initAndRequestPrivacy(IDelayLoader delayLoader, CommonLauncherActivityUIHelperBase helper) {
        if (helper == null) {
            throw new RuntimeException("must set CommonLauncherActivityUIHelper first!");
        }
        mUIHelper = helper;
        if (delayLoader == null) {
            throw new RuntimeException("must set IDelayLoader first!");
        }
        mDelayLoader = delayLoader;

        boolean firstOpen = isFirstOpen();
        // Privacy is stored as accepted only inside the dialog callback, so loading waits for the
        // user to confirm; on later opens it continues at once.
        if (firstOpen) {
            mUIHelper.showPrivacyDialog(() -> {
                PrivacyUtils.setPrivacy(true);
                afterRequestPrivacy();
            });
        } else {
            afterRequestPrivacy();
        }
    }

    private void afterRequestPrivacy() {
        checkRequestPermission();
        // doAfterRequestPrivacy runs as soon as the permission check has started, not after it
        // finishes, because the check may only show a dialog or issue a request and then return.
        doAfterRequestPrivacy();
    }

    private void checkRequestPermission() {
        // After startup has completed, only the storage pair is checked, skipping phone state and
        // the first-load dialog.
        if (InitPermissionUtils.isStartupComplete()) {
            CommonLauncherFragmentBasePermissionsDispatcher.afterLoadWithPermissionCheck(this);
        } else {
            firstLoadWithPermissionCheck();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the check chosen by a positive never-ask-again answer, then resets the state so
        // the recheck happens once: state 1 leads to the full doLoad check, state 2 to the
        // storage-only check.
        if (mPermissionRequestState == PERMISSION_REQUEST_PHONE_STATE) {
            CommonLauncherFragmentBasePermissionsDispatcher.doLoadWithPermissionCheck(this);
        } else if (mPermissionRequestState == PERMISSION_REQUEST_SDCARD) {
            CommonLauncherFragmentBasePermissionsDispatcher.afterLoadWithPermissionCheck(this);
        }
        mPermissionRequestState = PERMISSION_REQUEST_NONE;
    }

    private void firstLoadWithPermissionCheck() {
        final boolean shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The explanatory first-load dialog shows only when no rationale would be shown and not
        // all three permissions are held. On a fresh install with nothing granted, the dialog
        // appears; if everything is already granted, the check proceeds straight to doLoad.
        if (shouldShowRationale || (InitPermissionUtils.isSDCardPermissionGranted(getActivity()) && InitPermissionUtils.isPhoneStatePermissionGranted(getActivity()))) {
            CommonLauncherFragmentBasePermissionsDispatcher.doLoadWithPermissionCheck(this);
        } else {
            mUIHelper.showFirstLoadPermissionDialog(v -> CommonLauncherFragmentBasePermissionsDispatcher.doLoadWithPermissionCheck(this),
                    v -> onPermissionDenied());
        }
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void doLoad() {
        // Cleared here too, so a grant that arrives through onRequestPermissionsResult leaves no
        // pending recheck for onResume.
        mPermissionRequestState = PERMISSION_REQUEST_NONE;
        mDelayLoader.doLoad();
        // afterLoad is called directly because doLoad's permission set already includes both
        // storage permissions that afterLoad needs.
        afterLoad();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void afterLoad() {
        mPermissionRequestState = PERMISSION_REQUEST_NONE;
        // Skipped once the create-dir flag is set, which only setCreateDirComplete does.
        if (!InitPermissionUtils.isCreateDirComplete()) {
            mDelayLoader.checkAndCreateDir();
        }
        doAfterRequestPermission();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onSdcardPermissionDenied() {
        // A storage denial ends the same way as a denial of the full set: exitApp.
        exitApp();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onSdcardShowRationale(final PermissionRequest request) {
        // The helper receives proceed and cancel as click listeners; cancel ends in
        // onSdcardPermissionDenied.
        mUIHelper.onSdcardShowRationale(v -> request.proceed(), v -> request.cancel());
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onSdcardNeverAskAgain() {
        mUIHelper.onSdcardNeverAskAgain(new InitPermissionUtils.OnNeverAskAgainListener() {
            @Override
            public void onNeverAskAgainPositive() {
                // Schedules the storage-only check for the next onResume.
                mPermissionRequestState = PERMISSION_REQUEST_SDCARD;
            }

            @Override
            public void onNeverAskAgainNegative() {
                onSdcardPermissionDenied();
            }
        });
    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitPermissionNeverAskAgain() {
        mUIHelper.onInitPermissionNeverAskAgain(new InitPermissionUtils.OnNeverAskAgainListener() {
            @Override
            public void onNeverAskAgainPositive() {
                // Schedules the full doLoad check for the next onResume.
                mPermissionRequestState = PERMISSION_REQUEST_PHONE_STATE;
            }

            @Override
            public void onNeverAskAgainNegative() {
                onPermissionDenied();
            }
        });
    }

    @OnShowRationale({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onInitPermissionShowRationale(final PermissionRequest request) {
        mUIHelper.onInitPermissionShowRationale(v -> request.proceed(), v -> request.cancel());
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        exitApp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated function
        CommonLauncherFragmentBasePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
