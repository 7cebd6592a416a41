package com.netease.cloudmusic.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's Fresco image view; subclasses hook attach, detach and drawing.
 */
public class CommonSimpleDraweeView extends SimpleDraweeView {

    public CommonSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CommonSimpleDraweeView(Context context) {
        super(context);
    }

    public CommonSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
