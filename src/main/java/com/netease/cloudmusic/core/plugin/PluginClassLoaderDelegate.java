/*
 * Builds one of two plugin class loaders depending on CompatibleUtils.isMAndUp() and forwards
 * findClass to it. Because findClass runs only after the parent loader fails, classes from the
 * parent still take precedence.
 */
package com.netease.cloudmusic.core.plugin;

import com.netease.cloudmusic.utils.CompatibleUtils;

public class PluginClassLoaderDelegate extends ClassLoader{
    private ClassLoader mDexClassLoaderOptimized;

    private ClassLoader mDexClassLoader;

    /**
     * Only the loader for the current branch is created; dexPath is used only by the older branch,
     * since the optimized loader resolves the path itself from packageName.
     */
    public PluginClassLoaderDelegate(final String packageName, String optimizedDirectory, String librarySearchPath, ClassLoader parent, ClassLoader hostClassLoader) {
        super(parent);
        String dexPath = PluginUtils.getDownloadFilePath(packageName);
        if (CompatibleUtils.isMAndUp()) {
                mDexClassLoaderOptimized = new PluginClassLoaderOptimized(packageName, optimizedDirectory, librarySearchPath, parent, hostClassLoader);
        } else {
            mDexClassLoader = new PluginClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent, hostClassLoader);
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Class clazz ;
        try {
            if (CompatibleUtils.isMAndUp() && mDexClassLoaderOptimized != null) {
                clazz = mDexClassLoaderOptimized.loadClass(name);
            }  else {
                clazz = mDexClassLoader.loadClass(name);
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException(name);
        }
    }
}
