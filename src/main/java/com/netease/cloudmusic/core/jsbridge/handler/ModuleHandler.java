/*
 * The second routing level of the bridge: the dispatcher picks a module by handler name, and the
 * module picks an inner handler by method name. Inner handlers are built with
 * JSBridgeDispatcher.newHandler, given the dispatcher and not the module, and kept per class until
 * release. Events the dispatcher forwards fan out to the inner receivers listed for them.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * A bridge module: each method name maps to an inner handler (mHandlerClassMap), made once on its
 * first call; native events map to the inner handlers that receive them (mReceiverClassMap).
 */
public abstract class ModuleHandler<T extends Fragment> implements MessageHandler, EventReceiver {
    protected JSBridgeDispatcher<T> mDispatcher;
    protected Map<String, Class<? extends InnerHandler>> mHandlerClassMap = new HashMap<>();
    protected Map<String, Class[]> mReceiverClassMap = new HashMap<>();
    private final Map<Class, MessageHandler> mHandlers = new HashMap<>();

    public ModuleHandler(JSBridgeDispatcher<T> dispatcher) {
        mDispatcher = dispatcher;
        // Subclasses fill the maps here; these calls run before the subclass's own field
        // initialisers.
        initHandler();
        initReceiver();
    }

    protected abstract void initHandler();

    protected void initReceiver() {
    }

    @Override
    public void handle(String method, String params, long seq, String objectId) {
        MessageHandler handler = getHandler(mHandlerClassMap.get(method));
        if (handler == null) {
            // An unknown method gets the same 404 as an unknown module.
            mDispatcher.callbackError(404, seq, objectId);
            return;
        }
        // The method name is passed on, so one inner class can serve several names.
        handler.handle(method, params, seq, objectId);
    }

    @Override
    public void onEvent(String eventName, String params) {
        Class[] classes = mReceiverClassMap.get(eventName);
        if (classes == null) {
            return;
        }
        for (Class clazz : classes) {
            MessageHandler handler = getHandler(clazz);
            // Listed classes that are not EventReceiver are still built and cached, then skipped.
            if (handler instanceof EventReceiver) {
                ((EventReceiver) handler).onEvent(eventName, params);
            }
        }
    }

    @Override
    public void release() {
        for (MessageHandler handler : mHandlers.values()) {
            handler.release();
        }
        mHandlers.clear();
    }

    private MessageHandler getHandler(Class clazz) {
        if (clazz == null) {
            return null;
        }
        MessageHandler handler = mHandlers.get(clazz);
        if (handler == null) {
            handler = JSBridgeDispatcher.newHandler(clazz, mDispatcher);
            if (handler != null) {
                mHandlers.put(clazz, handler);
            }
        }
        return handler;
    }
}
