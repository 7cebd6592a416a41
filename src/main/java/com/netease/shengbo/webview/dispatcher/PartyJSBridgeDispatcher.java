/*
 * Extends the shared JS bridge dispatcher bound to a WebViewFragment with this app's own handlers.
 * It adds names that map to a single handler class and names that map to arrays of handler
 * classes. Both maps are filled from the base init hooks. Each override calls super first, so the
 * base entries exist before these entries are added or replace them by key. The string constants
 * name modules and events for use in the web view code.
 */
package com.netease.shengbo.webview.dispatcher;

import android.webkit.WebView;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.shengbo.webview.WebViewFragment;
import com.netease.shengbo.webview.handler.NavigatorHandler;
import com.netease.shengbo.webview.handler.PaymentHandler;
import com.netease.shengbo.webview.handler.PlayLivePopupHandler;
import com.netease.shengbo.webview.handler.WebPageHandler;

public class PartyJSBridgeDispatcher extends JSBridgeDispatcher<WebViewFragment> {

    public static final String SAILFISH_EVENT_PLAYLIVE_POPUP = "playlive.popup";
    public static final String SAILFISH_EVENT_PLAYLIVE_PAYMENT = "wave.payment";
    public static final String VERSION = "0.1.1";
    public static final String ON_PAGE_STARTED = "onPageStarted";
    public static final String ON_CHOOSE_PICTURES = "onChoosePictures";
    public static final String ON_CHOOSE_SINGLE_PICTURE = "onChooseSinglePicture";

    public static final String ON_PICK_AND_CROP_IMAGE = "onPickAndCropImage";
    public static final String ON_PICK_AND_CROP_VIDEO = "onPickAndCropVideo";

    public static final String WEBPAGE = "page";

    public static final String ON_OPTIONS_ITEM_SELECTED = "onOptionsItemSelected";
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";

    /**
     * Package-private, so instances come from this package; WebViewDispatcher builds one lazily.
     */
    PartyJSBridgeDispatcher(WebViewFragment webViewFragment, WebView webView) {
        super(webViewFragment, webView);
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // put replaces any entry super registered under the same key, so these mappings take
        // precedence.
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_POPUP, PlayLivePopupHandler.class);
        //Payment
        mHandlerClassMap.put(SAILFISH_EVENT_PLAYLIVE_PAYMENT, PaymentHandler.class);
        mHandlerClassMap.put("navigator", NavigatorHandler.class);
        mHandlerClassMap.put(WEBPAGE, WebPageHandler.class);
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
        //Payment
        mReceiverClassMap.put("alipay", new Class[]{PaymentHandler.class});
        // Each key maps to an array, so one name can reach several handler classes. Both pay names
        // here go only to PaymentHandler, the same class registered for wave.payment.
        mReceiverClassMap.put("wxpay", new Class[]{PaymentHandler.class});
        mReceiverClassMap.put("setTopButton", new Class[]{WebPageHandler.class});

    }
}
