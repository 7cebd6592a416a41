package com.netease.cloudmusic.log.tracker.inflater;

import android.view.LayoutInflater;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands between the system's layout inflater service fetcher and its callers: every call goes to
 * the original fetcher, and a LayoutInflater it hands out is wrapped in a timing
 * LayoutInflaterWrapper. Factories and filters set on a wrapper reach the original inflater, so
 * wrappers of one inflater behave alike.
 */
public class InflaterInvocationHandler<T> implements InvocationHandler {

    private final InflaterCallback mCallback;
    private final T mOrigin;

    public InflaterInvocationHandler(InflaterCallback callback, T origin) {
        mCallback = callback;
        mOrigin = origin;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result;
        try {
            result = method.invoke(mOrigin, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
        if (result instanceof LayoutInflater && !(result instanceof LayoutInflaterWrapper)) {
            LayoutInflater base = (LayoutInflater) result;
            result = new LayoutInflaterWrapper(mCallback, base, base.getContext());
        }
        return result;
    }
}
