/*
 * Deprecated static factory for AbsViewModel instances. get resolves a Factory, falling back to a
 * shared DefaultFactory, and returns whatever that factory creates. The default factory builds a
 * new instance by reflection on every call and caches nothing.
 */
package com.netease.cloudmusic.common.framework.viewmodel;

/**
 * @see androidx.lifecycle.ViewModelProvider
 */
@Deprecated
public class ViewModelProvider {

    private static DefaultFactory sDefaultFactory;

    public static <T extends AbsViewModel> T get(Class<T> clazz) {
        return get(null, clazz);
    }

    public static <T extends AbsViewModel> T get(Factory factory, Class<T> clazz) {
        if (factory == null) {
            // Created on the first call that passes no factory, then reused.
            if (sDefaultFactory == null) {
                sDefaultFactory = new DefaultFactory();
            }
            factory = sDefaultFactory;
        }
        return factory.create(clazz);
    }

    public interface Factory {
        <T extends AbsViewModel> T create(Class<T> clazz);
    }

    private static class DefaultFactory implements Factory {
        @Override
        public <T extends AbsViewModel> T create(Class<T> clazz) {
            T retObj = null;
            try {
                // Needs an accessible no-arg constructor. On either caught exception the stack
                // trace is printed and null is returned.
                retObj = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return retObj;
        }
    }
}
