// Stand-in for the WMRouter fork's ServiceLoader (library not served): implementations registered by the
// generated ServiceInit_* classes (through com.sankuai.waimai.router.generated.ServiceLoaderInit), per interface.
package com.sankuai.waimai.router.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.NotSingleInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceLoader<I> {

    private static final Map<Class<?>, ServiceLoader<?>> SERVICES = new HashMap<>();
    private static final Map<Class<?>, Object> SINGLETONS = new HashMap<>();
    private static boolean sInitDone;

    private static final class Impl {
        final Class<?> clazz;
        final boolean singleton;

        Impl(Class<?> clazz, boolean singleton) {
            this.clazz = clazz;
            this.singleton = singleton && !NotSingleInstance.class.isAssignableFrom(clazz);
        }
    }

    private final LinkedHashMap<String, Impl> mImpls = new LinkedHashMap<>();

    /** Called by the generated ServiceInit_* classes. */
    public static synchronized void put(Class<?> interfaceClass, String key, Class<?> implementClass, boolean singleton) {
        ServiceLoader<?> loader = SERVICES.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>();
            SERVICES.put(interfaceClass, loader);
        }
        loader.mImpls.put(key, new Impl(implementClass, singleton));
    }

    /** Runs the generated registrations once. */
    public static synchronized void lazyInit() {
        if (sInitDone) {
            return;
        }
        sInitDone = true;
        try {
            Class.forName("com.sankuai.waimai.router.generated.ServiceLoaderInit").getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            Debugger.e(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        lazyInit();
        ServiceLoader<?> loader = SERVICES.get(interfaceClass);
        return loader == null ? new ServiceLoader<T>() : (ServiceLoader<T>) loader;
    }

    @Nullable
    public <T extends I> T get(String key) {
        return get(key, null);
    }

    @Nullable
    public <T extends I> T get(String key, @Nullable Context context) {
        Impl impl = mImpls.get(key);
        return impl == null ? null : this.<T>create(impl, context);
    }

    /** The first registered implementation. */
    @Nullable
    public <T extends I> T getFirst(@Nullable Context context) {
        for (Impl impl : mImpls.values()) {
            T t = create(impl, context);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @NonNull
    public <T extends I> List<T> getAll() {
        return getAll(null);
    }

    @NonNull
    public <T extends I> List<T> getAll(@Nullable Context context) {
        List<T> list = new ArrayList<>();
        for (Impl impl : mImpls.values()) {
            T t = create(impl, context);
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends I> Class<T> getClass(String key) {
        Impl impl = mImpls.get(key);
        return impl == null ? null : (Class<T>) impl.clazz;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public <T extends I> List<Class<T>> getAllClasses() {
        List<Class<T>> list = new ArrayList<>();
        for (Impl impl : mImpls.values()) {
            list.add((Class<T>) impl.clazz);
        }
        return Collections.unmodifiableList(list);
    }

    @SuppressWarnings("unchecked")
    private <T extends I> T create(Impl impl, @Nullable Context context) {
        try {
            if (impl.singleton) {
                synchronized (SINGLETONS) {
                    Object instance = SINGLETONS.get(impl.clazz);
                    if (instance == null) {
                        instance = newInstance(impl.clazz, context);
                        SINGLETONS.put(impl.clazz, instance);
                    }
                    return (T) instance;
                }
            }
            return (T) newInstance(impl.clazz, context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            Debugger.e(e);
            return null;
        }
    }

    private static Object newInstance(Class<?> clazz, @Nullable Context context) throws ReflectiveOperationException {
        if (context != null) {
            try {
                return clazz.getConstructor(Context.class).newInstance(context);
            } catch (NoSuchMethodException ignored) {
                // falls back to the no-arg constructor
            }
        }
        return clazz.newInstance();
    }
}
