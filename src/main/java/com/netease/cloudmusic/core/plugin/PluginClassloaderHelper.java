package com.netease.cloudmusic.core.plugin;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Points a plugin class loader at its dex after construction: the dex path list of a loader made
 * for the dex (optimised into the given folder) is copied into the plugin loader.
 */
class PluginClassloaderHelper {

    static void setDexPathList(ClassLoader loader, String dexPath, String librarySearchPath, File optimizedDirectory) {
        try {
            if (!optimizedDirectory.exists()) {
                optimizedDirectory.mkdirs();
            }
            DexClassLoader source = new DexClassLoader(dexPath, optimizedDirectory.getAbsolutePath(), librarySearchPath,
                    loader.getParent());
            Field pathList = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathList.setAccessible(true);
            Object list = pathList.get(source);
            Field definingContext = list.getClass().getDeclaredField("definingContext");
            definingContext.setAccessible(true);
            definingContext.set(list, loader);
            pathList.set(loader, list);
        } catch (Exception e) {
            throw new IllegalStateException("cannot set dex path of " + dexPath, e);
        }
    }

    /**
     * Loads the dex without keeping an optimised copy (the folder need not exist); false when it
     * cannot be loaded.
     */
    static boolean installDex(ClassLoader loader, String dexPath, File optimizedDirectory) {
        try {
            setDexPathList(loader, dexPath, null, optimizedDirectory);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Optimises the dex into its folder in the background, then switches the loader to it.
     */
    static class LoadDexTask {
        private final Context mContext;
        private final String mDexPath;
        private final File mOptimizedDirectory;
        private final ClassLoader mLoader;

        LoadDexTask(Context context, String dexPath, File optimizedDirectory, ClassLoader loader) {
            mContext = context;
            mDexPath = dexPath;
            mOptimizedDirectory = optimizedDirectory;
            mLoader = loader;
        }

        void doExecute() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setDexPathList(mLoader, mDexPath, null, mOptimizedDirectory);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "plugin-dex-" + new File(mDexPath).getName()).start();
        }
    }
}
