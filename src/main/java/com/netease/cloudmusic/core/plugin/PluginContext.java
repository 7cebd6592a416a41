/*
 * Context for plugin code that replaces the host's Resources, assets, class loader and theme with
 * the plugin's, and makes layout inflation try the plugin class loader for view classes. It also
 * passes mini play bar visibility on to registered listeners and remembers the last state, so a
 * listener that registers while the bar is shown is told at once.
 */
package com.netease.cloudmusic.core.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterCompat;

import com.netease.cloudmusic.commoninterface.MusicPlayPageListener;
import com.netease.cloudmusic.commoninterface.WatchMiniPlayBarListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

public class PluginContext extends ContextThemeWrapper implements MusicPlayPageListener, WatchMiniPlayBarListener {
    /**
     * Last value passed to showMiniPlayerBarStub; it is replayed to new listeners only when true.
     */
    private boolean mHasPlaySource;
    private ClassLoader mClassLoader;
    /**
     * Plugin resources; when null, resource, asset and theme lookups fall back to the base
     * context.
     */
    private Resources mResource;
    /**
     * Created on the first inflater request and cached, because an inflater accepts a Factory2
     * only once.
     */
    private LayoutInflater mInflater;
    private String mPackageName;
    /**
     * Built lazily by getTheme and reused on every later call.
     */
    private Resources.Theme mTheme;
    /**
     * Theme id from the host's resource table; getTheme maps it to the plugin's id by name.
     */
    private int mThemeResourceId;
    private HashSet<WatchMiniPlayBarListener> mWatchMiniPlayBarListeners = new HashSet<WatchMiniPlayBarListener>();

    public PluginContext(Context base, int themeRes, ClassLoader classLoader, Resources resources, String name) {
        super(base, themeRes);
        mClassLoader = classLoader;
        mResource = resources;
        mThemeResourceId = themeRes;
        mPackageName = name;
    }
    @Override
    public Object getSystemService(String name) {
        if(name.equals(Context.LAYOUT_INFLATER_SERVICE)) {
            if (mInflater == null) {
                mInflater = (LayoutInflater)super.getSystemService(name);
                LayoutInflaterCompat.setFactory2(mInflater, mFactory2);
            }
            return mInflater;
        }
        return super.getSystemService(name);
    }

    @Override
    public AssetManager getAssets() {
        if(mResource != null){
            return mResource.getAssets();
        }
        return super.getAssets();
    }

    @Override
    public Resources getResources() {
        if(mResource != null){
            return mResource;
        }
        return super.getResources();
    }

    /**
     * Creates a theme from the plugin resources, copies the base context's theme into it, then
     * applies the plugin style that has the same name and type as the host theme. For example, if
     * the host id names style/AppTheme, the plugin's style/AppTheme id is applied; without plugin
     * resources the host id is used as it is.
     */
    @Override
    public Resources.Theme getTheme() {
        if (mTheme != null) {
            return mTheme;
        }
        mTheme =  getResources().newTheme();
        Resources.Theme base = getBaseContext().getTheme();
        if(base != null){
            mTheme.setTo(base);
        }
        // super.getResources bypasses the override above, so the name and type are read from the
        // non-plugin resources where mThemeResourceId is defined.
        String themeName = super.getResources().getResourceEntryName(mThemeResourceId);
        String type = super.getResources().getResourceTypeName(mThemeResourceId);
        int resId = mResource != null ? mResource.getIdentifier(themeName, type, mPackageName) : mThemeResourceId;
        onApplyThemeResource(mTheme, resId, true);
        return mTheme;
    }

    @Override
    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    @Override
    public void registerWatchMiniPlayBarListener(WatchMiniPlayBarListener listener){
        if (mHasPlaySource){
            listener.showMiniPlayerBarStub(mHasPlaySource);
        }
        mWatchMiniPlayBarListeners.add(listener);
    }

    @Override
    public void unRegisterWatchMiniPlayerBarListener(WatchMiniPlayBarListener listener){
        mWatchMiniPlayBarListeners.remove(listener);
    }

    @Override
    public void showMiniPlayerBarStub(boolean ifShow) {
        for(WatchMiniPlayBarListener listener : mWatchMiniPlayBarListeners){
            if (listener != null){
                listener.showMiniPlayerBarStub(ifShow);
            }
        }
        mHasPlaySource = ifShow;
    }

    /**
     * The three-argument form returns null so the default path runs. The four-argument form builds
     * the named class with the plugin loader through its (Context, AttributeSet) constructor. Any
     * failure returns null, which lets LayoutInflater create the view itself, for example for a
     * short name like TextView that loadClass cannot resolve.
     */
    private LayoutInflater.Factory2 mFactory2 = new LayoutInflater.Factory2() {

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return null;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            try {
                //应该是插件内的视图用插件中加载
                Class<? extends View> c = mClassLoader.loadClass(name).asSubclass(View.class);
                Class<?>[] ConstructorSignature = new Class<?>[] {Context.class, AttributeSet.class};
                // getConstructor finds only public constructors, so a view without a public
                // (Context, AttributeSet) constructor also falls back to the default path.
                Constructor<? extends View> constructor = c.getConstructor(ConstructorSignature);
                constructor.setAccessible(true);
                Object[] args = new Object[] {context,attrs};
                return constructor.newInstance(args);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                return null;
            }
        }
    };

}
