/*
 * Routes a web page's bridge calls to native modules and sends answers and events back as script.
 * Text from the page goes through parseMessage into a Message. dispatchJSMessage looks the handler
 * name up in mHandlerClassMap, builds that module once by reflection and keeps it in mHandlers,
 * and the module answers through callbackResult or callbackError. Every answer and event becomes a
 * script string that executeJs posts to the main thread for the WebView. The fragment is held
 * weakly, and release frees the modules and drops the WebView, after which no script runs.
 */
package com.netease.cloudmusic.core.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.core.jsbridge.handler.AppHandler;
import com.netease.cloudmusic.core.jsbridge.handler.AuthorizeHandler;
import com.netease.cloudmusic.core.jsbridge.handler.CacheHandler;
import com.netease.cloudmusic.core.jsbridge.handler.CalendarHandler;
import com.netease.cloudmusic.core.jsbridge.handler.ClipboardHandler;
import com.netease.cloudmusic.core.jsbridge.handler.DeviceHandler;
import com.netease.cloudmusic.core.jsbridge.handler.EventReceiver;
import com.netease.cloudmusic.core.jsbridge.handler.HtmlAudioHandler;
import com.netease.cloudmusic.core.jsbridge.handler.HtmlVideoHandler;
import com.netease.cloudmusic.core.jsbridge.handler.ImageHandler;
import com.netease.cloudmusic.core.jsbridge.handler.LocationHandler;
import com.netease.cloudmusic.core.jsbridge.handler.MessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The native side of a web page's bridge.
 * <p>
 * A page calls through a prompt message, a JSON object
 * {@code {"handler":"app","method":"info","params":{...},"seq":1,"objectId":"..."}}: the handler
 * (a module registered in mHandlerClassMap) runs the method. Answers go back to the page as
 * {@code window.JSBridge._handleResult({"seq":1,"objectId":"..","code":200,"data":{...}})};
 * native events as {@code window.JSBridge._handleEvent("name", params)}, after the handlers that
 * mReceiverClassMap registers for that event got it.
 */
public class JSBridgeDispatcher<T extends Fragment> implements IJSBridgeDispatcher {
    /**
     * Both scripts first check window.JSBridge, so a page without the bridge script skips the call
     * instead of raising a script error.
     */
    private static final String JS_RESULT = "window.JSBridge && window.JSBridge._handleResult(%s)";
    private static final String JS_EVENT = "window.JSBridge && window.JSBridge._handleEvent(%s, %s)";

    /**
     * Both maps are filled from the constructor through initHandler and initReceiver; a subclass
     * override runs before the subclass's own field initialisers, so it must not rely on those
     * fields.
     */
    protected Map<String, Class<? extends MessageHandler>> mHandlerClassMap = new HashMap<>();
    protected Map<String, Class[]> mReceiverClassMap = new HashMap<>();
    /**
     * One instance per class, shared by both maps: a class registered both as a handler and as an
     * event receiver is the same object in both roles.
     */
    private final Map<Class, MessageHandler> mHandlers = new HashMap<>();
    private final WeakReference<T> mFragment;
    private WebView mWebView;
    /**
     * evaluateJavascript belongs on the WebView's main thread, so every script goes through this
     * handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public JSBridgeDispatcher(T fragment, WebView webView) {
        mFragment = new WeakReference<>(fragment);
        mWebView = webView;
        initHandler();
        initReceiver();
    }

    protected void initHandler() {
        mHandlerClassMap.put("app", AppHandler.class);
        mHandlerClassMap.put("authorize", AuthorizeHandler.class);
        mHandlerClassMap.put("cache", CacheHandler.class);
        mHandlerClassMap.put("calendar", CalendarHandler.class);
        mHandlerClassMap.put("clipboard", ClipboardHandler.class);
        mHandlerClassMap.put("device", DeviceHandler.class);
        mHandlerClassMap.put("video", HtmlVideoHandler.class);
        mHandlerClassMap.put("audio", HtmlAudioHandler.class);
        mHandlerClassMap.put("image", ImageHandler.class);
        mHandlerClassMap.put("location", LocationHandler.class);
    }

    protected void initReceiver() {
    }

    /**
     * Reads a page's call; null when the text is not a bridge message.
     */
    public Message parseMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(msg);
            String handler = json.optString("handler", null);
            if (handler == null) {
                return null;
            }
            // Missing or JSON-null params become "{}", so handlers always get object text; for
            // {"handler":"app","seq":3} the result is handler app, method "", params "{}", seq 3
            // and a null objectId.
            Object params = json.opt("params");
            return new Message(handler, json.optString("method", ""),
                    params == null || params == JSONObject.NULL ? "{}" : params.toString(),
                    json.optLong("seq", 0), json.optString("objectId", null));
        } catch (JSONException e) {
            return null;
        }
    }

    public void dispatchJSMessage(String msg) {
        Message message = parseMessage(msg);
        if (message == null) {
            // No answer is sent, since there is no seq to address one to.
            return;
        }
        // An unknown handler name and a module whose construction failed both give null, and the
        // page gets code 404.
        MessageHandler handler = getHandler(mHandlerClassMap.get(message.getHandler()));
        if (handler == null) {
            callbackError(404, message.getSeq(), message.getObjectId());
            return;
        }
        handler.handle(message.getMethod(), message.getParams(), message.getSeq(), message.getObjectId());
    }

    @Override
    public void dispatchEvent(String event, String params) {
        // Native receivers registered for the event see it before the page does; listed classes
        // that are not EventReceiver are still built and cached, but skipped.
        Class[] classes = mReceiverClassMap.get(event);
        if (classes != null) {
            for (Class clazz : classes) {
                MessageHandler handler = getHandler(clazz);
                if (handler instanceof EventReceiver) {
                    ((EventReceiver) handler).onEvent(event, params);
                }
            }
        }
        // The name is JSON-quoted but params go in as raw script, so they must be JSON or another
        // script expression: event play with params {"id":1} becomes window.JSBridge &&
        // window.JSBridge._handleEvent("play", {"id":1}), and null params become the literal null.
        executeJs(String.format(JS_EVENT, JSONObject.quote(event), params == null ? "null" : params));
    }

    public void callbackResult(long seq, String objectId, Object... keyValues) {
        JSONObject data = new JSONObject();
        try {
            // Reads the arguments as key and value pairs; an odd trailing key is dropped and a
            // null value is kept as JSON null, so ("id", 5, "name", null) gives
            // {"id":5,"name":null}. If a put throws, the pairs added so far still go out with code
            // 200.
            for (int i = 0; keyValues != null && i + 1 < keyValues.length; i += 2) {
                data.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendResult(200, seq, objectId, data);
    }

    public void callbackResult(int code, long seq, String objectId) {
        sendResult(code, seq, objectId, null);
    }

    /**
     * @param json the result's data, as JSON text
     */
    public void callbackResult(String json, long seq, String objectId) {
        // Text that parses as a JSON object is sent as an object; anything else, such as array
        // text or a plain word, is sent as a JSON string, and a null json leaves data out.
        Object data = json;
        try {
            data = new JSONObject(json);
        } catch (Exception ignored) {
            // not an object: sent as a string
        }
        sendResult(200, seq, objectId, data);
    }

    public void callbackError(int code, long seq, String objectId) {
        sendResult(code, seq, objectId, null);
    }

    private void sendResult(int code, long seq, String objectId, Object data) {
        JSONObject result = new JSONObject();
        try {
            result.put("seq", seq);
            // objectId is always present, as JSON null when missing, while data appears only when
            // given; code 404 with seq 7 gives
            // _handleResult({"seq":7,"objectId":null,"code":404}).
            result.put("objectId", objectId == null ? JSONObject.NULL : objectId);
            result.put("code", code);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        executeJs(String.format(JS_RESULT, result.toString()));
    }

    public void executeJs(final String js) {
        // Posted even when already on the main thread, so the script runs on a later loop turn, in
        // posting order.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the task runs, so scripts still queued when release clears the field
                // are dropped.
                WebView webView = mWebView;
                if (webView != null) {
                    webView.evaluateJavascript(js, null);
                }
            }
        });
    }

    public Activity getActivity() {
        T fragment = mFragment.get();
        return fragment != null ? fragment.getActivity() : null;
    }

    public T getFragment() {
        return mFragment.get();
    }

    /**
     * Modules are released and forgotten, so a later call would build fresh ones; the fragment
     * reference is left as it is.
     */
    public void release() {
        for (MessageHandler handler : mHandlers.values()) {
            handler.release();
        }
        mHandlers.clear();
        mWebView = null;
    }

    /**
     * A page's sign for the guarded calls (location): it must give one.
     */
    public static boolean signValid(String sign) {
        return !TextUtils.isEmpty(sign);
    }

    private MessageHandler getHandler(Class clazz) {
        if (clazz == null) {
            return null;
        }
        MessageHandler handler = mHandlers.get(clazz);
        // A failed construction is not cached, so it is tried again on the next call for that
        // class.
        if (handler == null) {
            handler = newHandler(clazz, this);
            if (handler != null) {
                mHandlers.put(clazz, handler);
            }
        }
        return handler;
    }

    /**
     * Makes a handler through its (JSBridgeDispatcher) constructor, private classes included.
     */
    public static MessageHandler newHandler(Class clazz, JSBridgeDispatcher dispatcher) {
        try {
            // Needs a constructor whose one parameter is declared exactly as JSBridgeDispatcher;
            // any other signature fails here, and the null result turns into a 404.
            Constructor constructor = clazz.getDeclaredConstructor(JSBridgeDispatcher.class);
            constructor.setAccessible(true);
            return (MessageHandler) constructor.newInstance(dispatcher);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
