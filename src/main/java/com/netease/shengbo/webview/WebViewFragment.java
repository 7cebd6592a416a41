/*
 * Hosts a web page inside a fragment, alone in an activity or inside a HalfWebViewDialog, and
 * connects it to the app's native services. init reads the arguments, finds the views, configures
 * the WebView and its two clients, registers network and payment receivers, then loads the initial
 * URL. Each load goes through an https rewrite, a cookie reset and a proxy decision before the
 * WebView requests it. The clients feed page events, titles, progress, errors, prompts and file
 * choosers back into the fragment's shared view and callback state. Payments started from the page
 * report back through mDispatcher, and onDestroyView undoes the registrations and destroys the
 * WebView.
 */
package com.netease.shengbo.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.netease.appservice.domain.PartyDomainConfig;
import com.netease.appservice.network.cookie.PartyCookieStore;
import com.netease.cloudmusic.common.framework2.base.CommonActivity;
import com.netease.cloudmusic.core.CloudMusicReceiver;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;
import com.netease.cloudmusic.core.webview.WebViewUtilKt;
import com.netease.cloudmusic.module.apicache.WebViewApiCacheManager;
import com.netease.cloudmusic.module.webcache.SailfishCache;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;
import com.netease.cloudmusic.network.datapackage.ProxyUtils;
import com.netease.cloudmusic.utils.CompatibleUtils;
import com.netease.cloudmusic.utils.UrlConst;
import com.netease.cloudmusic.video.utils.MusicProxyUtils;
import com.netease.shengbo.R;
import com.netease.shengbo.pay.PayManager;
import com.netease.shengbo.pay.PayObserver;
import com.netease.shengbo.pay.meta.PayInfo;
import com.netease.shengbo.pay.meta.PayResult;
import com.netease.shengbo.starter.PartyApplication;
import com.netease.shengbo.webview.dispatcher.WebViewDispatcher;
import com.netease.shengbo.webview.half.HalfWebViewDialog;
import com.netease.shengbo.webview.half.meta.WebViewMeta;
import com.netease.shengbo.webview.handler.PaymentHandler;
import com.netease.shengbo.webview.helper.WebViewFileChooserHelper;
import com.netease.shengbo.webview.helper.WebviewPermissionBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends WebViewFragmentBase {

    public static final String BUNDLE_INITIAL_URL = "initial_url";
    public static final String BUNDLE_SHOW_PROGRESS_BAR = "show_progress_bar";
    public static final String BUNDLE_SHOW_LOAD_VIEW = "show_load_view";
    public static final String BUNDLE_WEBVIEW_META = "webview_meta";
    /**
     * Proxy modes read by setProxy: force on, ignore (always off), or decide per URL.
     */
    public static final int PROXY_DEFAULT = 0;
    public static final int PROXY_FORCE = 1;
    public static final int PROXY_IGNORE = 2;

    /**
     * Menu item ids matched in onCustomOptionsItemSelected; ITEM_WEBVIEW and ITEM_WEBVIEW_SUB get
     * fixed handling there, and any other id is looked up in mSubMenus.
     */
    public static final int ITEM_COPY_LINK = 0x1e;
    public static final int ITEM_OPEN_IN_BROWSER = 0x1f;
    public static final int ITEM_RIGHT_BTN = 0x20;
    public static final int ITEM_WEBVIEW = 0;
    public static final int ITEM_WEBVIEW_SUB = 1;

    private CommonActivity mActivity;

    private ProgressBar mProgressBar;

    private View mLoadView;

    private View mReloadView;

    /**
     * Non-null while the last load failed and the reload view is up; onPageFinished only reveals
     * the WebView when this is null.
     */
    private String mFailingUrl;

    private ViewGroup mCustomViewContainer;

    /**
     * 自定义全屏自定义处理
     */
    private WebChromeClient mWebChromeClient;

    protected WebView mWebView;
    protected String mInitialUrl;
    private boolean mShowProgressBar = true;
    private boolean mShowLoadView;
    private boolean mTitleUnspecified = true;
    /**
     * Stays PROXY_DEFAULT unless changed elsewhere, so proxy use follows
     * DataPackageFacility.needUseProxy for the current URL.
     */
    private int mProxyAction = PROXY_DEFAULT;

    private String mCurrentUrl;

    private BroadcastReceiver mPayFinishedReceiver;
    /**
     * One-shot flag: the next onPageFinished clears the back history and resets it to false.
     */
    private boolean mNeedClearHistory;

    /**
     * Pending chooser callback; it must receive exactly one value, even null, so the page's file
     * input is not left waiting.
     */
    private ValueCallback mFilePathCallback;

    /**
     * 5.0以上用 Uri[]; 5.0以下 传Uri
     */
    private boolean mIsFilePathCallbackWithArrayType;

    private WebViewMeta mWebViewMeta;

    /**
     * Non-null when hosted by a half-screen dialog; this changes how titles, finish, innerOpen and
     * innerBack behave.
     */
    private HalfWebViewDialog mContainerFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assumes the host activity is a CommonActivity; any other host throws ClassCastException
        // here.
        mActivity = (CommonActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        init(rootView);
        return rootView;
    }

    private String mMenuCallback;

    /**
     * Keyed by menu item id; the Object[] holds the JavaScript to run at index 2. Cleared with
     * mMenuCallback on every page start.
     */
    private LinkedHashMap<Integer, Object[]> mSubMenus;
    /**
     * Bound to the main looper so payment callbacks are posted back to the main thread before
     * touching the WebView or the activity.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Order matters: the flags must be read before initView uses them, and views and receivers
     * must exist before load starts the first request.
     */
    private void init(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowProgressBar = bundle.getBoolean(BUNDLE_SHOW_PROGRESS_BAR, true);
            if (mShowProgressBar) {
                // The full-screen load view is only honoured when the progress bar is enabled;
                // otherwise mShowLoadView keeps its default false.
                mShowLoadView = bundle.getBoolean(BUNDLE_SHOW_LOAD_VIEW, false);
            }
        }
        this.initView(rootView);
        this.registerReceiver();
        this.load(bundle);
    }

    private void initView(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        mLoadView = rootView.findViewById(R.id.load);
        mReloadView = rootView.findViewById(R.id.reload);
        this.initWebView();

        if (mShowLoadView) {
            mWebView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
        }

        // Reloads only when a load has failed, then clears the failure so onPageFinished can show
        // the WebView again; the reload view is hidden in both cases.
        mReloadView.setOnClickListener((v) -> {
            if (mFailingUrl != null) {
                mWebView.reload();
                mFailingUrl = null;
            }
            mReloadView.setVisibility(View.GONE);
        });

    }

    private void initWebView() {
        // The dispatcher needs the WebView, so it is created before the clients that call into it.
        mDispatcher = new WebViewDispatcher(this, mWebView);
        String appName = "";
        try {
            // Builds a suffix passed to WebViewUtilKt.setup; if the package lookup fails, appName
            // stays empty and setup still runs.
            appName = String.format(" CloudMusic/%s NetEaseSoundWave/%s", "0.1.1", mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        WebViewUtilKt.setup(mWebView, mActivity, appName);

        mWebChromeClient = new CustomWebChromeClient();
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new CustomWebViewClient());
        // Cookie syncing is started here and stopped in onDestroyView.
        CookieSyncManager.createInstance(PartyApplication.instance);
        CookieSyncManager.getInstance().startSync();
    }

    private NetworkStateReceiver mNetworkStateReceiver;

    private void registerReceiver() {
        // A network change re-evaluates the proxy, but only once a URL has been loaded, since
        // setProxy reads mInitialUrl.
        mNetworkStateReceiver = (old, current, info) -> {
            if (mInitialUrl != null) {
                setProxy();
            }
        };
        CloudMusicReceiver.getInstance()
                .registerNetworkStateReceiver(mNetworkStateReceiver);
        mPayFinishedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads a serialized PayResult from the "PlayResult" extra, tags it with source 1,
                // and hands it to PayManager; broadcasts without that extra are ignored.
                PayResult result = (PayResult) intent.getSerializableExtra("PlayResult");
                if (result != null) {
                    result.setFrom(1);
                    PayManager.getInstance().onPayResult(null, result, null, false);
                }
            }
        };
        // Registered on the activity, so unRegisterReceiver must run with the same mActivity
        // before it goes away.
        mActivity.registerReceiver(mPayFinishedReceiver, new IntentFilter("WX_PAY_FINISHED_FOR_WEBVIEW"));
    }

    /**
     * Called from init. Reads the initial URL and meta from the bundle and loads the URL.
     */
    public void load(Bundle bundle) {
        if (bundle != null) {
            String initUrl = bundle.getString(BUNDLE_INITIAL_URL);
            // The meta is read even when no URL is given; a bundle without an initial URL loads
            // nothing.
            mWebViewMeta = (WebViewMeta) bundle.getSerializable(BUNDLE_WEBVIEW_META);
            if (initUrl != null) {
                // Opens the API cache for this URL before loading; onDestroyView closes it.
                WebViewApiCacheManager.getInstance().open(initUrl);
                this.loadUrl(initUrl);
            }
        }
    }

    @Override
    public void loadData(Bundle bundle) {

    }

    public void loadUrl(String initialUrl) {
        // The URL is rewritten, then cookies and proxy are applied before the request, so the
        // first request already carries the right cookies and routing.
        this.mInitialUrl = https(initialUrl);
        this.resetCookie();
        this.setProxy();
        mWebView.loadUrl(this.mInitialUrl);
    }

    private boolean webViewUseHttps() {
        return true;
    }

    /**
     * Accepts an origin only if its host ends with UrlConst.DOMAIN; an empty origin or one with no
     * parsable host is rejected.
     */
    private boolean isAppDomainOrigin(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return false;
        }
        String host = Uri.parse(origin).getHost();
        return host != null && host.endsWith(UrlConst.DOMAIN);
    }

    /**
     * False until https() runs for the first time, which lets the first load and later loads be
     * treated differently.
     */
    private boolean mLoadNewUrl = false;

    /**
     * Since webViewUseHttps returns true, the outer check always passes. On the first call only
     * hosts ending with UrlConst.DOMAIN get scheme https; from the second call on, an Android O or
     * O_MR1 device that CompatibleUtils does not match gets https for every host. A URL with no
     * host is returned unchanged.
     */
    private String https(String url) {
        boolean useHttp = false;
        boolean isAndroidO = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && !CompatibleUtils.isHuaWeiMobile();
        if (mLoadNewUrl && isAndroidO) {
            useHttp = true;
        }
        if (useHttp || webViewUseHttps()) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host != null) {
                if (useHttp || host.endsWith(UrlConst.DOMAIN)) {
                    url = uri.buildUpon().scheme("https").toString();
                }
            }
        }
        mLoadNewUrl = true;
        return url;
    }

    /**
     * Passes the app, API and root app domains, the full cookie set from PartyCookieStore, and a
     * second list holding only the app domain to WebViewUtilKt.resetCookie.
     */
    private void resetCookie() {
        WebViewUtilKt.resetCookie(mWebView
                , Arrays.asList(PartyDomainConfig.getInstance().getAppDomain(), PartyDomainConfig.getInstance().getAPIDomain(), PartyDomainConfig.getInstance().getAppRootDomain()), PartyCookieStore.getInstance().getAllCookies()
                , Collections.singletonList(PartyDomainConfig.getInstance().getAppDomain())
                , Arrays.asList(PartyDomainConfig.getInstance().getAppDomain(), PartyDomainConfig.getInstance().getAPIDomain(), PartyDomainConfig.getInstance().getAppRootDomain()));
    }

    private void setProxy() {
        // PROXY_FORCE enables the proxy, PROXY_IGNORE disables it, and PROXY_DEFAULT asks
        // DataPackageFacility whether mInitialUrl needs it.
        ProxyUtils.configWebViewProxy(mProxyAction == PROXY_FORCE
                || (mProxyAction != PROXY_IGNORE
                && DataPackageFacility.needUseProxy(mInitialUrl)));
    }


    /**
     * Handles page lifecycle, load errors, custom-scheme navigation and cached responses for the
     * WebView.
     */
    public class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // check the menu items
            resetCustomMenu();
            // The custom menu belongs to the previous page, so it is dropped and the options menu
            // refreshed before the new page can register its own.
            invalidateOptionsMenu();
            mDispatcher.dispatchEvent("onPageStarted", "");

            //js为load回调定义变量
            view.loadUrl("javascript:window.cloudMusicNative = {};window.cloudMusicNative.localPort = "
                    + MusicProxyUtils.getLocalPort());
            mCurrentUrl = url;
            // JSONObject.quote escapes the URL into a JavaScript string literal, and the guard
            // leaves pages without window.api.nextPageUrl untouched.
            mWebView.loadUrl("javascript:" + "if(window.api && window.api.nextPageUrl) {" +
                    "window.api.nextPageUrl(" + JSONObject.quote(url) + ")}");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mNeedClearHistory) {
                // Runs once the new page has finished, so clearing removes the earlier entries and
                // not the page just loaded.
                view.clearHistory();
                mNeedClearHistory = false;
            }
            if (mReloadView != null && mFailingUrl == null) {
                mWebView.setVisibility(View.VISIBLE);
            }
            mProgressBar.setVisibility(View.GONE);
            mLoadView.setVisibility(View.GONE);

            if (mTitleUnspecified) {
                String title = view.getTitle();
                // Titles that are just a URL are skipped. For example, "Home" has no slash, so idx
                // is -1 and it is used; "a.b/c" has idx 3 and prefix "a.b" contains a dot, so it
                // is treated as a host path and skipped.
                if (!TextUtils.isEmpty(title) && !title.startsWith("https://") && !title.startsWith("http://")) {
                    int idx = title.indexOf("/");
                    if (idx == -1 || !title.substring(0, idx).contains(".")) {
                        setActivityTitle(title);
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Records the failing URL and swaps the WebView for the reload view; the reload click
            // and processWebViewGoBack clear this state.
            if (mReloadView != null) {
                mFailingUrl = failingUrl;
                view.setVisibility(View.GONE);
                mReloadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Scheme-less URLs fall through to a normal load.
            if (scheme == null) {
                return false;
            }
            switch (scheme) {
                case "orpheus":
                    // Returning true stops the WebView from loading the custom scheme; the URL
                    // goes to checkPermission instead.
                    checkPermission(new WebviewPermissionBean(WebviewPermissionBean.TYPE_ORPHEUS_URL, url, uri));
                    return true;
            }
            return false;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Returning null lets the WebView fetch from the network; it is also used when the
            // cache is on but holds no response.
            if (!SailfishCache.getInstance().isOpenIntercept()) {
                return null;
            }
            return SailfishCache.getInstance().getResponse(url);
        }
    }

    public void setTitleUnspecified(boolean titleHasBeenSetted) {
        this.mTitleUnspecified = titleHasBeenSetted;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.mNeedClearHistory = needClearHistory;
    }

    /**
     * Handles full-screen video, titles, progress, JS prompts, geolocation and file choosing.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        // 视频全屏参数
        View mCustomView;
        /**
         * Orientation saved when entering full screen so onHideCustomView can restore it.
         */
        int mOriginalOrientation;

        WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {

            // Only one custom view at a time; a second request is released at once through its own
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mOriginalOrientation = mActivity.getRequestedOrientation();
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            mCustomViewContainer = new FrameLayout(mActivity);
            mCustomViewContainer.setBackgroundColor(Color.BLACK);
            // Index -1 appends, so the black container sits above the existing decor content.
            mCustomViewContainer.addView(view, -1);
            decor.addView(mCustomViewContainer, -1);
            mCustomView = view;
            mCustomViewCallback = callback;
            mWebView.setVisibility(View.GONE);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(attrs);

        }

        @Override
        public void onHideCustomView() {

            // A hide call with no custom view showing does nothing; otherwise the container,
            // orientation and fullscreen flag are undone in reverse of onShowCustomView.
            if (mCustomView != null) {
                FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
                decor.removeView(mCustomViewContainer);
                mCustomViewContainer = null;
                mCustomView = null;
                mCustomViewCallback.onCustomViewHidden();
                mActivity.setRequestedOrientation(mOriginalOrientation);
                WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mActivity.getWindow().setAttributes(attrs);
                mWebView.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mTitleUnspecified && !TextUtils.isEmpty(title) && !title.startsWith("https://") && !title.startsWith("http://")) {
                setActivityTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mShowProgressBar) {
                // While the full-screen load view is up, the bar is not used; at 100 the WebView
                // replaces the load view.
                if (mLoadView.getVisibility() == View.VISIBLE) {
                    if (newProgress >= 100) {
                        mWebView.setVisibility(View.VISIBLE);
                        mLoadView.setVisibility(View.GONE);
                    }
                } else {
                    mProgressBar.setMax(100);
                    mProgressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The prompt text is routed to checkPermission as a JS message; confirming and
            // returning true ends the prompt without showing a dialog.
            checkPermission(new WebviewPermissionBean(WebviewPermissionBean.TYPE_JS_MESSAGE, message, null));
            result.confirm();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only to app-domain origins, and false means the grant is not
            // remembered.
            callback.invoke(origin, isAppDomainOrigin(origin), false);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Tells processOnActivityResult to answer with a Uri[] instead of a single Uri.
            mIsFilePathCallbackWithArrayType = true;
            String type = null;
            String[] types = fileChooserParams.getAcceptTypes();
            // Only the first accept type is used; with none, type stays null.
            if (types != null && types.length > 0) {
                type = types[0];
            }
            showFileChooser(filePathCallback, type);
            return true;
        }

        private void showFileChooser(ValueCallback filePathCallback, String type) {
            // An earlier chooser request that is still pending is answered with null before being
            // replaced.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            checkPermission(new WebviewPermissionBean(WebviewPermissionBean.TYPE_FILE_CHOOSER, type, null));
        }
    }


    public void setActivityTitle(String title) {
        // In a half-screen dialog the activity title is left alone.
        if (mContainerFragment == null && mActivity != null) {
            mActivity.setTitle(title);
        }
    }

    public String getCurrentUrl() {
        return mCurrentUrl;
    }


    /**
     * Expects a full "javascript:" URL or other loadable URL; the string is passed to loadUrl as
     * is.
     */
    public void loadJavaScript(final String method) {
        mWebView.loadUrl(method);
    }

    public void invalidateOptionsMenu() {

    }

    public void onCreateOptionsMenu(Menu menu) {
    }

    public boolean onCustomOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The main item fires onOptionsItemSelected to the page and then runs the callback script
        // the page registered, if any.
        if (id == ITEM_WEBVIEW) {
            if (mDispatcher != null) {
                mDispatcher.dispatchEvent("onOptionsItemSelected", "");
            }
            if (mMenuCallback != null) {
                mWebView.loadUrl("javascript:" + mMenuCallback + "");
            }
            return true;
        }
        if (id == ITEM_WEBVIEW_SUB) {
            return false;
        }
        if (mSubMenus != null) {
            Object[] objArray = mSubMenus.get(id);
            if (objArray != null) {
                // Runs the script stored at index 2 of the sub-menu entry for this id.
                mWebView.loadUrl("javascript:" + objArray[2]);
                return true;
            }
        }
        return false;
    }

    public void resetCustomMenu() {
        mMenuCallback = null;
        mSubMenus = null;
    }


    public void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FILE_CHOOSER:
                if (mFilePathCallback != null) {
                    Object result = null;
                    if (resultCode == Activity.RESULT_OK) {
                        // With no data URI in the result, the photo path from
                        // WebViewFileChooserHelper is used; if that is null too, result stays
                        // null.
                        if (data == null || data.getDataString() == null) {
                            String photoPath = WebViewFileChooserHelper.getCurrentPhotoPath();
                            if (photoPath != null) {
                                if (mIsFilePathCallbackWithArrayType) {
                                    result = new Uri[]{Uri.parse(photoPath)};
                                } else {
                                    result = Uri.parse(photoPath);
                                }
                            }
                        } else {
                            String path = data.getDataString();
                            if (path != null) {
                                if (mIsFilePathCallbackWithArrayType) {
                                    result = new Uri[]{Uri.parse(path)};
                                } else {
                                    result = Uri.parse(path);
                                }
                            }
                        }
                    }
                    // The callback always gets a value, null on cancel or when nothing was found,
                    // and is then cleared so it is not answered twice.
                    mFilePathCallback.onReceiveValue(result);
                    mFilePathCallback = null;
                }
                break;
            default:
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public boolean processBackPress() {
        return false;
    }

    public void finish() {
        // Dismisses the half-screen dialog when there is one, otherwise finishes the activity if
        // still attached.
        if (mContainerFragment != null) {
            mContainerFragment.dismiss(false);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void setContainerFragment(HalfWebViewDialog fragment) {
        this.mContainerFragment = fragment;
    }

    public void processWebViewGoBack() {
        // Leaving a failed page drops the error state first so the reload view does not cover the
        // previous page.
        if (mFailingUrl != null) {
            mReloadView.setVisibility(View.GONE);
            mFailingUrl = null;
        }
        mWebView.goBack();
    }

    public void innerOpen(String url) {
        // Only works inside a half-screen dialog; without a container these calls do nothing.
        if (mContainerFragment != null) {
            mContainerFragment.innerOpen(url);
        }
    }

    public void innerBack() {
        if (mContainerFragment != null) {
            mContainerFragment.innerBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDispatcher != null) {
            mDispatcher.dispatchEvent("onResume", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDispatcher != null) {
            mDispatcher.dispatchEvent("onPause", null);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: close the API cache, release the dispatcher, drop receivers, then stop,
        // pause, free and destroy the WebView, and finally stop cookie sync.
        WebViewApiCacheManager.getInstance().close();
        this.release();
        this.unRegisterReceiver();
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            mWebView.stopLoading();
            mWebView.onPause();
            mWebView.freeMemory();
            mWebView.destroy();
        }
        CookieSyncManager.getInstance().stopSync();
    }

    private void release() {
        if (mDispatcher != null) {
            mDispatcher.release();
        }
    }

    private void unRegisterReceiver() {
        // Pairs with registerReceiver; if registration never ran, unregisterReceiver would throw.
        mActivity.unregisterReceiver(mPayFinishedReceiver);

        CloudMusicReceiver.getInstance()
                .unregisterNetworkStateReceiver(mNetworkStateReceiver);
    }


    public void jsbridgeProcessPay(final String type, final String payUrl) {
        PayInfo payInfo = new PayInfo();
        payInfo.setFrom(1);
        payInfo.setPayUrl(payUrl);
        // Maps the three accepted type strings to PayInfo type codes 3, 0 and 9; any other type
        // fails at once with the default message and no payment starts.
        switch (type) {
            case "wx":
                payInfo.setType(3);
                break;
            case "alipay":
                payInfo.setType(0);
                break;
            case "netease":
                payInfo.setType(9);
                break;
            default:
                onPayFail(type, null, null);
                return;
        }
        PayObserver payObserver = new PayObserver() {
            @Override
            public void onSuccess(PayInfo payInfo, PayResult payResult, Integer type1) {
                // Success and failure are posted to mHandler so the dispatcher and the WebView are
                // reached on the main thread.
                mHandler.post(() -> WebViewFragment.this.onPaySuccess(type, null));
            }

            @Override
            public void onFail(PayInfo payInfo, PayResult payResult, Integer type1, Throwable t) {
                mHandler.post(() -> {
                    String msg = null;
                    // Only codes -11, -10 and -6 get a specific string resource; any other code
                    // leaves msg null, and onPayFail substitutes its default message.
                    switch (type1) {
                        case -11:
                            msg = mActivity.getString(R.string.wxVersionOld);
                            break;
                        case -10:
                            msg = mActivity.getString(R.string.wxAppNotInstalled);
                            break;
                        case -6:
                            msg = mActivity.getString(R.string.pay_cancel);
                            break;
                    }
                    WebViewFragment.this.onPayFail(type, null, msg);
                });
            }
        };
        PayManager.getInstance().pay(payInfo, getActivity(), payObserver);
    }

    private void onPaySuccess(String type, String jsCallback) {

        JSONObject result = new JSONObject();
        try {
            result.putOpt("code", 200);
            result.putOpt("data", "success");
            result.putOpt("message", "付款成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the event PaymentHandler.getEventFromType returns for this type, with a fixed
        // payload of code 200 and success true.
        mDispatcher.dispatchEvent(PaymentHandler.getEventFromType(type), String.format("{'code':200, 'success':%b}", true));
    }

    private void onPayFail(String type, String jsCallback, String msg) {
        // A null or empty message is replaced by a fixed default.
        if (TextUtils.isEmpty(msg)) {
            msg = "付款失败";
        }
        JSONObject result = new JSONObject();
        try {
            result.putOpt("code", 500);
            result.putOpt("data", "");
            result.putOpt("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page receives a fixed payload of code 500 and success false under the type's payment
        // event.
        mDispatcher.dispatchEvent(PaymentHandler.getEventFromType(type), String.format("{'code':500, 'success':%b}", false));
    }

}
