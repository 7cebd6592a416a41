/*
 * Class loader for plugin dex code that falls back to the host class loader. The constructor
 * starts with an empty dex path and fills in the path list through PluginClassloaderHelper. If an
 * optimized dex for the package already exists, it is used directly. Otherwise the dex is
 * installed against a nonexistent output directory, and a LoadDexTask is started only if that
 * install succeeds. Support-library Fragment classes are always taken from the host loader.
 */
package com.netease.cloudmusic.core.plugin;

import com.netease.cloudmusic.common.ApplicationWrapper;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

/**
 * 6.0以上，安装好只第一次先通过opt生成odex，后面再用dexclassloader重新加载odex
 */
public class PluginClassLoaderOptimized extends BaseDexClassLoader{

    private ClassLoader mHostClassLoader;

    public PluginClassLoaderOptimized(final String packageName, String optimizedDirectory, String librarySearchPath, ClassLoader parent, ClassLoader hostClassLoader) {
        // 设置dexPath为空，后面通过反射手动设置
        super("", null, librarySearchPath, parent);
        String dexPath = PluginUtils.getDownloadFilePath(packageName);
        // 已有优化后的dex，直接设置dexPath
        if (new File(PluginUtils.getOptimizedDexFileBellowApi26(packageName)).exists() ) {
            PluginClassloaderHelper.setDexPathList(this, dexPath,  librarySearchPath, new File(optimizedDirectory));
        } else {
            // 先安装dex，成功后再异步加载优化后的dex
            if (PluginClassloaderHelper.installDex(this, dexPath, new File(PluginUtils.ODEX_OUTPUT_DIR_NOT_EXIST))) {
                PluginClassloaderHelper.LoadDexTask loadDexTask = new PluginClassloaderHelper.LoadDexTask(ApplicationWrapper.getInstance(), dexPath, new File(optimizedDirectory), this);
                loadDexTask.doExecute();
            } else {
                PluginClassloaderHelper.setDexPathList(this, dexPath,  librarySearchPath, new File(optimizedDirectory));
            }
        }
        mHostClassLoader = hostClassLoader;
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        return loadClass(name, false);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // support包的Fragment交给宿主加载
       if (name.contains("android.support.v4.app.Fragment")) {
           return mHostClassLoader.loadClass(name);
       }
        Class<?> c = null;
        try {
            c = super.loadClass(name, resolve);
        } catch (ClassNotFoundException ex) {
            // ignore this exception and try load class with host classloader
        }

        // Reached when both the parent and the plugin dex fail; if the host also fails, its
        // ClassNotFoundException propagates to the caller.
        if (c == null) {
            c = mHostClassLoader.loadClass(name);
        }
        return c;
    }
}
