/*
 * checkPermission sorts each page request by type. Orpheus links go to KRouter and JS messages go
 * to mDispatcher, but only when isTrustedPage finds the host of the WebView's current URL among
 * the configured domains. A file-chooser request stores its type and goes through the generated
 * permissions dispatcher, which calls realCheckAndRequestCameraPermission once the camera is
 * granted. Rationale callbacks proceed at once, and onRequestPermissionsResult hands results back
 * to that dispatcher.
 */
package com.netease.shengbo.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.appservice.domain.PartyDomainConfig;
import com.netease.appservice.router.KRouter;
import com.netease.cloudmusic.common.framework2.base.BaseFragment;
import com.netease.cloudmusic.utils.UrlConst;
import com.netease.shengbo.webview.dispatcher.WebViewDispatcher;
import com.netease.shengbo.webview.helper.WebViewFileChooserHelper;
import com.netease.shengbo.webview.helper.WebviewPermissionBean;

import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * Base of the app's web view fragment: checks what a page asks for before it is done. Bridge
 * messages and {@code orpheus:} links are handled only for pages of the app's own domains; a
 * file chooser first needs the camera permission (PermissionsDispatcher,
 * {@link WebViewFragmentBasePermissionsDispatcher}).
 */
public abstract class WebViewFragmentBase extends BaseFragment {

    /**
     * The request code the chooser is opened with, so its result can be told apart from other
     * activity results.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 10006;

    protected WebViewDispatcher mDispatcher;

    /**
     * Holds the chooser type across the asynchronous permission request; a later request
     * overwrites it.
     */
    private String mPendingChooserType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void checkPermission(WebviewPermissionBean bean) {
        switch (bean.getType()) {
            case WebviewPermissionBean.TYPE_ORPHEUS_URL:
                // Trust is judged when the request arrives, by the URL the WebView shows at that
                // moment.
                if (isTrustedPage() && getActivity() != null && bean.getUri() != null) {
                    KRouter.INSTANCE.routeInternal(getActivity(), bean.getUri());
                }
                break;
            case WebviewPermissionBean.TYPE_JS_MESSAGE:
                if (isTrustedPage() && mDispatcher != null) {
                    mDispatcher.dispatchJSMessage(bean.getContent());
                }
                break;
            case WebviewPermissionBean.TYPE_FILE_CHOOSER:
                mPendingChooserType = bean.getContent();
                WebViewFragmentBasePermissionsDispatcher.realCheckAndRequestCameraPermissionWithPermissionCheck(this);
                break;
            // Any other type is ignored.
            default:
        }
    }

    /**
     * Whether the page shown now belongs to the app (its app, API or root domain).
     */
    protected boolean isTrustedPage() {
        View view = getView();
        // With no view (before creation or after destruction) or no WebView in the tree, the url
        // is null and the page counts as untrusted.
        WebView webView = view == null ? null : findWebView(view);
        String url = webView == null ? null : webView.getUrl();
        return isTrustedUrl(url);
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        PartyDomainConfig config = PartyDomainConfig.getInstance();
        // Empty entries in this list are skipped below.
        List<String> domains = Arrays.asList(config.getAppDomain(), config.getAPIDomain(), config.getAppRootDomain(), UrlConst.DOMAIN);
        for (String domain : domains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String d = Uri.parse(domain.contains("://") ? domain : "http://" + domain).getHost();
            // Exact host or a subdomain: with "example.com", "m.example.com" matches but
            // "notexample.com" does not, since the suffix needs the leading dot.
            if (d != null && (host.equals(d) || host.endsWith("." + d))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the first WebView in child order.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void realCheckAndRequestCameraPermission() {
        WebViewFileChooserHelper.openFileChooser(this, mPendingChooserType, REQUEST_CODE_FILE_CHOOSER);
    }

    void realCheckAndRequestLocationPermission() {
    }

    void realCheckAndRequestRecordPermission() {
    }

    /**
     * proceed() goes straight on to the system permission dialog without showing any explanation.
     */
    void onCameraShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onLocationShowRationale(PermissionRequest request) {
        request.proceed();
    }

    void onRecordShowRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Never-ask-again is treated like a denial, so the chooser stays closed.
     */
    void onCameraNeverAskAgain() {
        onCameraPermissionDenied();
    }

    void onLocationNeverAskAgain() {
    }

    void onRecordNeverAskAgain() {
    }

    /**
     * Without the camera the chooser is not shown; the page's next request replaces the pending one.
     */
    void onCameraPermissionDenied() {
    }

    void onLocationPermissionDenied() {
    }

    void onRecordPermissionDenied() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the generated dispatcher would never run the granted method or
        // a denial callback.
        WebViewFragmentBasePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
