package com.netease.cloudmusic.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's toolbar.
 */
public class NeteaseMusicToolbar extends Toolbar {

    public NeteaseMusicToolbar(Context context) {
        super(context);
    }

    public NeteaseMusicToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeteaseMusicToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
