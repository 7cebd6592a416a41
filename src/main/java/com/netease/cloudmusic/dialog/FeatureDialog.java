/*
 * A dialog themed featureDialogStyle whose window width is set once, in the two-argument
 * constructor: a dimension resource on tablets, otherwise a share of the screen width that depends
 * on orientation. getWidth reads that width back from the window attributes and recomputes it only
 * when they are missing.
 */
package com.netease.cloudmusic.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogBase;
import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.utils.DimensionUtils;

public class FeatureDialog extends DialogBase {
            private View mRoot;
    /**
     * Sets no content view and no width, so getRootView returns null for dialogs built this way.
     */
    public FeatureDialog(Context context) {
        super(context);
    }
    public FeatureDialog(Context context, View view) {
        super(context, R.style.featureDialogStyle);
        setContentView(view);
        mRoot = view;

        if (context.getResources().getBoolean(com.afollestad.materialdialogs.R.bool.md_is_tablet)) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(this.getWindow().getAttributes());
            params.width = context.getResources().getDimensionPixelSize(R.dimen.custom_dialog_width);
            this.getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(this.getWindow().getAttributes());
            // Portrait uses 83% of the screen width and landscape 43.75%; for example, 1080 px
            // gives (int)(1080 × 0.83) = 896, and 2340 px in landscape gives 1023.
            params.width = (int) (DimensionUtils.getScreenWidth(context) * 0.83f);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) (DimensionUtils.getScreenWidth(context) * 0.4375f);
            }
            this.getWindow().setAttributes(params);
        }
    }

    public View getRootView() {
        return mRoot;
    }

    public int getWidth() {
        if (getWindow() != null && getWindow().getAttributes() != null) {
            return getWindow().getAttributes().width;
        }
        // This fallback does not check the tablet flag, so its result can differ from the width
        // the constructor set.
        int orientation = getContext() != null ? getContext().getResources().getConfiguration().orientation :
                Configuration.ORIENTATION_PORTRAIT;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (int) (DimensionUtils.getScreenWidth(getContext()) * 0.4375f);
        }
        return (int) (DimensionUtils.getScreenWidth() * 0.83f);
    }

}
