package com.netease.cloudmusic.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry every module looks its services up in. Each module's facade puts its implementation
 * under its interface ({@code put(IXxx.class, impl)}); the services the host app provides are put
 * under a name ("statistic", "compatInvoke", "playlive", ...). Both live in one map keyed by name
 * (a class is keyed by its name), which a plugin receives through {@link #setServiceMap(Map)}.
 */
public class ServiceFacade {

    private static Map<String, Object> sServiceMap = new ConcurrentHashMap<>();

    public static void setServiceMap(Map<String, Object> serviceMap) {
        sServiceMap = serviceMap;
    }

    public static void put(Class<?> clazz, Object impl) {
        put(clazz.getName(), impl);
    }

    public static void put(String name, Object impl) {
        if (impl == null) {
            sServiceMap.remove(name);
        } else {
            sServiceMap.put(name, impl);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz) {
        return (T) sServiceMap.get(clazz.getName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String name, Class<T> clazz) {
        return (T) sServiceMap.get(name);
    }

    public static Object get(String name) {
        return sServiceMap.get(name);
    }
}
