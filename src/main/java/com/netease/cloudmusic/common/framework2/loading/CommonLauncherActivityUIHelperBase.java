/*
 * Declares the launcher dialogs a subclass must show for the privacy step and the permission
 * steps. Each dialog receives the callbacks to run on the user's choice, and the subclass shows
 * them from the activity it holds.
 */
package com.netease.cloudmusic.common.framework2.loading;

import android.app.Activity;
import android.view.View;

/**
 * The launcher's dialogs: privacy terms, and the explanations around the permission requests.
 */
public abstract class CommonLauncherActivityUIHelperBase {

    /**
     * Set once by the constructor. Subclasses show their dialogs from this activity.
     */
    protected Activity mActivity;

    public CommonLauncherActivityUIHelperBase(Activity activity) {
        mActivity = activity;
    }

    public abstract void showPrivacyDialog(OnGrantedClickListener listener);

    public abstract void showFirstLoadPermissionDialog(View.OnClickListener grantListener, View.OnClickListener rejectListener);

    public abstract void onSdcardShowRationale(View.OnClickListener grantListener, View.OnClickListener rejectListener);

    public abstract void onSdcardNeverAskAgain(InitPermissionUtils.OnNeverAskAgainListener listener);

    public abstract void onInitPermissionShowRationale(View.OnClickListener grantListener, View.OnClickListener rejectListener);

    public abstract void onInitPermissionNeverAskAgain(InitPermissionUtils.OnNeverAskAgainListener listener);
}
