/*
 * Adds a delayed loading dialog to a binding helper for data that is not a list. A LOADING status
 * posts a runnable that shows the dialog after 500 ms. Any other status, or onDestroyView, removes
 * the pending post and dismisses a showing dialog, so a load that finishes within the delay never
 * shows one. The subclass creates the dialog lazily, and it is wrapped in an AutoClearValue tied
 * to the fragment.
 */
package com.netease.cloudmusic.common.framework2.base.bindingHelper;

import android.app.Dialog;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.framework2.Utils.AutoClearValue;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel;

public abstract class NotListBindingHelper<V> extends AbsBindingHelper<V> {

    /**
     * 主PageFragment只显示loading Dialog
     */
    private AutoClearValue<? extends Dialog> dialogAutoClearValue;

    /**
     * Runs on the main handler. The first run asks the subclass for a dialog and wraps it, so that
     * when the wrapper's onDestroy runs, any pending post is removed and a showing dialog is
     * dismissed. A null dialog from provideLoadingDialog means nothing is shown.
     */
    private Runnable trickyRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialogAutoClearValue == null) {
                dialogAutoClearValue = new AutoClearValue<Dialog>(fragment, provideLoadingDialog(fragment.getActivity())) {
                    @Override
                    protected void onDestroy(Dialog dialog) {
                        super.onDestroy(dialog);
                        NeteaseMusicThreadPool.sMainHandler.removeCallbacks(trickyRunnable);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                };
            }
            if (dialogAutoClearValue.getValue() != null) {
                dialogAutoClearValue.getValue().show();
            }
        }
    };

    public NotListBindingHelper(String key, Class<? extends NeteaseViewModel> vmClazz, int layoutId) {
        super(key, vmClazz, layoutId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showDialog(false);
    }

    @CallSuper
    @Override
    protected void onDataLoaded(Resource<V> resourceData) {
        super.onDataLoaded(resourceData);
        if (resourceData.getStatus() == Status.LOADING) {
            if (showLoadingDialog()) {
                showDialog(true);
            }
        } else {
            if (showLoadingDialog()) {
                showDialog(false);
            }
        }
    }

    private void showDialog(boolean show) {
        if (show) {
            // If a result arrives within the 500 ms delay, the removeCallbacks branch cancels this
            // post before the dialog appears.
            NeteaseMusicThreadPool.postOnUIDelayed(trickyRunnable, 500);
        } else {
            NeteaseMusicThreadPool.sMainHandler.removeCallbacks(trickyRunnable);
            if (dialogAutoClearValue != null && dialogAutoClearValue.getValue() != null && dialogAutoClearValue.getValue().isShowing()) {
                dialogAutoClearValue.getValue().dismiss();
            }
        }
    }


    /**
     * 子页面ViewModel状态为loading时不显示dialog
     *
     * @return 是否可以显示AutoClearDialog
     */
    @SuppressWarnings("unchecked")
    protected boolean showLoadingDialog() {
        // Only the helper keyed TYPE_MAIN returns true; for other keys, onDataLoaded neither shows
        // nor dismisses the dialog, while onDestroyView still dismisses it.
        return TYPE_MAIN.equals(getKey());
    }


    @SuppressWarnings("unchecked")
    protected abstract <D extends Dialog> D provideLoadingDialog(FragmentActivity activity);
}
