/*
 * Base for scan-result actions: keeps the activity that subclasses use to navigate, and declares
 * interpretResult for them to implement.
 */
package com.netease.shengbo.barcode;

import android.app.Activity;

public abstract class ParsedNeteaseMusicResult {
    protected Activity activity;

    public ParsedNeteaseMusicResult(Activity activity) {
        this.activity = activity;
    }

    /**
     * try to interpret the result text
     */
    public abstract boolean interpretResult();
}
