/*
 * Opens a URL in an activity. route parses the URL and asks searchTargetClass for a destination
 * class, using the caller's class when none is returned. It then starts that activity with the URL
 * as the intent action and the title and loading flag as extras. isGameCenter checks whether a
 * URI's host, or the host of its redirect_uri query parameter, matches a fixed domain, ignoring
 * case.
 */
package com.netease.shengbo.webview.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class WebViewRouter {

    public static void route(Context context, Class cls, String url, String title, boolean showLoading, Intent intent) {
        // A null or empty URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri redirectUri = Uri.parse(url);
        Class targetClass = searchTargetClass(redirectUri, url);

        Intent targetIntent = new Intent(context, targetClass == null ? cls : targetClass);
        // The URL travels as the action string, not as intent data, so the receiving activity
        // reads it with getAction.
        targetIntent.setAction(url);
        targetIntent.putExtra("title", title);
        targetIntent.putExtra("show_load_view", showLoading);
        // NEW_TASK lets the activity start from a context that is not an Activity, such as the
        // application context.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private static Class searchTargetClass(Uri uri, String actionUrl) {
        uri.getPath();
        uri.getHost();
        return null;
    }

    private static boolean isGameCenter(Uri uri) {
        String gameCenterDomain = "open.game.example";
        // A URI with no host gives a null host, and equalsIgnoreCase(null) is false.
        boolean isInGameCenter = gameCenterDomain.equalsIgnoreCase(uri.getHost());
        if (!isInGameCenter) {
            try {
                // getQueryParameter throws UnsupportedOperationException on an opaque URI such as
                // "mailto:x". The catch below leaves the result false in that case.
                String redirectUriString = uri.getQueryParameter("redirect_uri");
                if (!TextUtils.isEmpty(redirectUriString)) {
                    isInGameCenter = gameCenterDomain.equalsIgnoreCase(Uri.parse(redirectUriString).getHost());
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
        }
        return isInGameCenter;
    }
}
