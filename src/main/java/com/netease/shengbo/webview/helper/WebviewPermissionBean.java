package com.netease.shengbo.webview.helper;

import android.net.Uri;

/**
 * A request from a page that passes the web view's checks before it is handled: 0 an
 * {@code orpheus:} link ({@link #getContent()} is the URL, {@link #getUri()} its parse), 1 a
 * bridge message sent through {@code prompt()}, 2 a file chooser ({@link #getContent()} is the
 * accepted MIME type, may be null).
 */
public class WebviewPermissionBean {
    public static final int TYPE_ORPHEUS_URL = 0;
    public static final int TYPE_JS_MESSAGE = 1;
    public static final int TYPE_FILE_CHOOSER = 2;

    private final int type;
    private final String content;
    private final Uri uri;

    public WebviewPermissionBean(int type, String content, Uri uri) {
        this.type = type;
        this.content = content;
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Uri getUri() {
        return uri;
    }
}
