/*
 * Base class for a plugin's entry point. onPrepare stores the PluginEnv and then, by reflection on
 * classes loaded through the plugin's class loader, attaches the plugin context to
 * ApplicationWrapper, hands the env to PluginEnvHolder and passes the service map to
 * ServiceFacade. onDestroy undoes the first two steps in reverse order and does nothing while no
 * env has been stored, so it depends on onPrepare having run. Subclasses supply the UI callbacks.
 */
package com.netease.cloudmusic.pluginlib;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class AbsPluginEntry {

	private PluginEnv mPluginEnv;

	public abstract boolean needShowMiniPlayerBar();
	public abstract void onBackPressed();

	@SuppressWarnings("unchecked")
	public void onPrepare(PluginEnv env) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {

		// Stored before any reflection, so if a later step throws, onDestroy still has the env and
		// still attempts its cleanup.
		mPluginEnv = env;
		//InitApplicationWrapper
		Class<?> AWclazz = env.mPluginClassloader
				.loadClass("com.netease.cloudmusic.common.ApplicationWrapper");
		Method getInstanceMethod = AWclazz.getDeclaredMethod("getInstance");
		// The receiver is null because getInstance is called as a static method.
		Object AWinstance = getInstanceMethod.invoke(null);
		Method attachMethod = AWclazz.getDeclaredMethod("attachBaseContext", Context.class);
		attachMethod.invoke(AWinstance, mPluginEnv.mPluginContext);

		///InitPluginEnvHolder
		Class<?> PEclazz = env.mPluginClassloader
				.loadClass("com.netease.cloudmusic.pluginapi.PluginEnvHolder");
		Method initMethod = PEclazz.getDeclaredMethod("init", PluginEnv.class);
		// Static call, so again no receiver is passed.
		initMethod.invoke(null, mPluginEnv);

		Class<?> SFclazz = env.mPluginClassloader
				.loadClass("com.netease.cloudmusic.common.ServiceFacade");
		Method setInstanceMethod = SFclazz.getDeclaredMethod("setServiceMap", Map.class);
		setInstanceMethod.invoke(null,env.mServiceMap);
	}

	@SuppressWarnings("unchecked")
	public void onDestroy() {
		if (mPluginEnv != null) {
			// Every reflective failure is printed and swallowed. A failure in the PluginEnvHolder
			// step skips the ApplicationWrapper detach, and exceptions thrown inside the invoked
			// methods arrive wrapped as InvocationTargetException.
			try {
				/// destroy PluginEnvHolder
				Class<?> PEclazz = mPluginEnv.mPluginClassloader
						.loadClass("com.netease.cloudmusic.pluginapi.PluginEnvHolder");
				Method destroyMethod = PEclazz.getDeclaredMethod("destroy");
				destroyMethod.invoke(null);

				//destroy ApplicationWrapper
				Class<?> AWclazz = mPluginEnv.mPluginClassloader
						.loadClass("com.netease.cloudmusic.common.ApplicationWrapper");
				Method getInstanceMethod = AWclazz.getDeclaredMethod("getInstance");
				Object AWinstance = getInstanceMethod.invoke(null);
				Method detachMethod = AWclazz.getDeclaredMethod("detachBaseContext");
				detachMethod.invoke(AWinstance);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null until onPrepare has run.
	 */
	public PluginEnv getPluginEnv() {
		return mPluginEnv;
	}

	public abstract void onPluginShow(Bundle bundle) throws InstantiationException, IllegalAccessException;

}
