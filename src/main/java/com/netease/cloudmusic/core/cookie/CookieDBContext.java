/*
 * Wraps the application's base context so that database paths resolve inside the app's private
 * "webview" directory.
 */
package com.netease.cloudmusic.core.cookie;

import android.content.Context;
import android.content.ContextWrapper;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.io.File;

public class CookieDBContext extends ContextWrapper {

    public CookieDBContext() {
        super(ApplicationWrapper.getInstance().getBaseContext());
    }

    @Override
    public File getDatabasePath(String name) {
        // getDir creates the directory when it is absent, so for a name such as "Cookies" the path
        // is that directory plus the separator plus the name.
        return new File(getBaseContext().getDir("webview", Context.MODE_PRIVATE).getAbsolutePath()
                + File.separator + name);
    }
}
