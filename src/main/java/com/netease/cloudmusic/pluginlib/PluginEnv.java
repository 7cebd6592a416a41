/*
 * Carries what a plugin gets from the host: its class loader and context, the host activity and
 * container id, parameters, and a tag-keyed service map. AbsPluginEntry.onPrepare consumes it.
 */
package com.netease.cloudmusic.pluginlib;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class PluginEnv {
	public ClassLoader mPluginClassloader;
	public Context mPluginContext;
	public FragmentActivity mHostActivity;
	public int mContainerId;
	public AbsPluginEntry mPluginEntry;
	public Bundle mParam;
	public String mPackgeName;
	public Map<String, Object> mServiceMap;
	public boolean mNeedShowMiniPlayerBar;

	/**
	 * Shallow copy: both envs share the same loader, context, activity, bundle, entry and map
	 * objects.
	 */
	public static PluginEnv clone(PluginEnv env) {
		PluginEnv newEnv = new PluginEnv();
		newEnv.mPluginClassloader = env.mPluginClassloader;
		newEnv.mPluginContext = env.mPluginContext;
		newEnv.mHostActivity = env.mHostActivity;
		newEnv.mContainerId = env.mContainerId;
		newEnv.mPluginEntry = env.mPluginEntry;
		newEnv.mParam = env.mParam;
		newEnv.mPackgeName = env.mPackgeName;
		newEnv.mServiceMap = env.mServiceMap;
		newEnv.mNeedShowMiniPlayerBar = env.mNeedShowMiniPlayerBar;
		return newEnv;
	}

	/**
	 * The cast is unchecked. A wrong T fails with ClassCastException at the caller's assignment,
	 * and an unknown tag returns null.
	 */
	public <T> T getService(String tag) {
		return (T) mServiceMap.get(tag);
	}
}
