/*
 * A class loader for a plugin dex: it first looks names up the usual DexClassLoader way, parent
 * and then the dex, and only when that fails asks the host loader.
 */
package com.netease.cloudmusic.core.plugin;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin's classes from its dex, and the classes the plugin lacks from the host.
 */
public class PluginClassLoader extends DexClassLoader {
    private final ClassLoader mHostClassLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                             ClassLoader parent, ClassLoader hostClassLoader) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        mHostClassLoader = hostClassLoader;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        try {
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException e) {
            if (mHostClassLoader == null) {
                throw e;
            }
            // The host's own ClassNotFoundException reaches the caller, and resolve is not passed
            // on.
            return mHostClassLoader.loadClass(name);
        }
    }
}
