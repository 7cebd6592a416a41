/*
 * Turns a ZXing parsed scan result into an action object. A non-blank URI result becomes a
 * login-permission result when it starts with a login prefix and has a non-blank codekey
 * parameter. Any other URI becomes a URL result that opens in the embedded browser. Every other
 * result becomes an undefined result that does nothing. Callers then call interpretResult, which
 * returns true only for the URL case.
 */
package com.netease.shengbo.barcode;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.core.CoreUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;
import com.netease.cloudmusic.utils.StringUtils;
import com.netease.shengbo.webview.EmbedBrowserActivity;

public class ParsedMusicResultFactory {

    private ParsedMusicResultFactory() {
    }

    // 解析result 结果
    public static ParsedNeteaseMusicResult parseResult(Activity activity, ParsedResult result) {
        String displayResult = result.getDisplayResult();
        // Non-URI types and blank display text both fall through to the undefined result.
        if (result.getType().equals(ParsedResultType.URI) && !StringUtils.isBlank(displayResult)) {
            if (LoginPermissionResult.isLoginPermissionResult(displayResult)) {
                // 授权登录二维码扫描结果
                return new LoginPermissionResult(activity, displayResult);
            } else {
                // 云音乐一般整理后的webview地址，包括普通网页地址和scheme
                return new MusicUrlResult(activity, displayResult);
            }
        }

        return new UndefinedMusicResult(activity);
    }

    public static class LoginPermissionResult extends ParsedNeteaseMusicResult {
        private static final String Login_URI_HTTP = "http://scan.example/login";
        private static final String Login_URI_HTTPS = "https://scan.example/login";
        private static final String LOGIN_PARAMS_CODEKEY = "codekey";

        private String content;

        public static boolean isLoginPermissionResult(String content) {
            // The prefix check lowercases the text, so an upper-case scheme still matches. The
            // codekey lookup runs on the original text. A match whose codekey is empty or missing
            // returns false.
            final boolean isMusicDomain = content.toLowerCase().startsWith(Login_URI_HTTP) || content.toLowerCase().startsWith(
                    Login_URI_HTTPS);
            return isMusicDomain ? StringUtils.isNotBlank(Uri.parse(content).getQueryParameter(LOGIN_PARAMS_CODEKEY)) : false;
        }

        public LoginPermissionResult(Activity activity, String content) {
            super(activity);
            this.content = content;
        }

        public boolean interpretResult() {
            // With an anonymous login, the content is saved with the current time appended after
            // two spaces, instead of opening the permission page. Both branches return false.
            if (CoreUtils.isAnonymousLogin()) {
                PreferenceUtils.saveLoginPermissionBarcodeResult(content + "  " + System.currentTimeMillis());
            } else {
                goPermissionPage(activity, content);
            }

            return false;
        }

        public static void goPermissionPage(Context cxt, String content) {
            // Clears any result that interpretResult saved earlier.
            PreferenceUtils.saveLoginPermissionBarcodeResult("");
            String codekey = Uri.parse(content).getQueryParameter(LOGIN_PARAMS_CODEKEY);

        }
    }

    private static class MusicUrlResult extends ParsedNeteaseMusicResult {
        private String commonUrl;

        public MusicUrlResult(Activity activity, String url) {
            super(activity);
            this.commonUrl = url;
        }

        @Override
        public boolean interpretResult() {
            Uri uri = Uri.parse(commonUrl);
            if (commonUrl.contains("nativeurl")) {
                String nativeurl = null;
                try {
                    // Android throws UnsupportedOperationException for query lookups on opaque
                    // URIs, such as ones with no slash after the scheme. Catching it lets the
                    // browser launch below still run.
                    nativeurl = uri.getQueryParameter("nativeurl");
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            } else if (commonUrl.contains("scheme")) {
                String scheme = null;
                try {
                    scheme = uri.getQueryParameter("scheme");
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            } else {
                if (uri.getScheme().toLowerCase().equals(NeteaseMusicConst.MINE_SCHEME)) {
                    String localPath = commonUrl;
                }
            }
            // Whichever branch ran, the original URL string is opened and true is returned.
            EmbedBrowserActivity.launch(activity, commonUrl);
            return true;
        }
    }

    private static class UndefinedMusicResult extends ParsedNeteaseMusicResult {
        public UndefinedMusicResult(Activity activity) {
            super(activity);
        }

        @Override
        public boolean interpretResult() {
            // Unrecognised scans perform no action and report false.
            return false;
        }

    }

}
