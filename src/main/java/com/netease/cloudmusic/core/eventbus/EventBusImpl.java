/*
 * Carries events between callers by storing each one as a JSON string in a preferences store,
 * under a key made from its action number. sendEvent writes that key, and one change listener per
 * action, attached to the store for that key, passes the new value to every live listener
 * registered for the action. registEvent also hands a new listener the value already stored, so a
 * late subscriber still gets the last event. Listeners are held weakly and are dropped once
 * collected. When an action's last listener goes, its change listener is detached from the store.
 */
package com.netease.cloudmusic.core.eventbus;

import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import com.netease.cloudmusic.INoProguard;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.core.IEventBus;
import com.netease.cloudmusic.utils.JSONUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.renrevo.android.treasure.TreasurePreferences;

public class EventBusImpl implements IEventBus, INoProguard {
  private static final String TAG = "EventBusImpl";

  /**
   * Looked up on every call rather than cached; the store is named after this class.
   */
  private TreasurePreferences getDefaultStorage() {
    return TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), EventBusImpl.class.getName(), 1);
  }

  private String genMemoryStorageKey(int action) {
    return String.valueOf(action);
  }

  /**
   * Reverses genMemoryStorageKey, e.g. key "42" gives action 42; a non-numeric key would throw
   * NumberFormatException.
   */
  private int getFromMemoryStorageKey(String key) {
    return Integer.parseInt(key);
  }

  /**
   * WeakReference does not override equals, so registering the same listener twice adds two
   * entries, and it is then notified twice.
   */
  private SparseArray<HashSet<WeakReference<EventNotifyListener>>> mListeners = new SparseArray<>();
  /**
   * Kept so unRegistEvent can detach the exact change listener that was attached for an action.
   */
  private SparseArray<SharedPreferences.OnSharedPreferenceChangeListener> mSharedPreferenceChangeListeners = new SparseArray<>();

  @Override
  public void registEvent(final int action, final EventNotifyListener listener) {
    // Only the first registration for an action creates the set and attaches a store listener, so
    // each action has at most one.
    if (mListeners.get(action) == null) {
      mListeners.put(action, new HashSet<>());
      SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
          int action = getFromMemoryStorageKey(key);
          HashSet<WeakReference<EventNotifyListener>> items = mListeners.get(action);
          if (items != null) {
            Iterator<WeakReference<EventNotifyListener>> itemIt = items.iterator();
            while (itemIt.hasNext()) {
              EventNotifyListener l = itemIt.next().get();
              if (l == null) {
                // The listener was garbage collected, so its entry is pruned while the set is
                // walked.
                itemIt.remove();
              } else {
                doNotify(action, l);
              }
            }
          }
        }
      };
      // The key list is the action as a string, which matches genMemoryStorageKey, so this
      // listener only hears about its own action.
      getDefaultStorage().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener, new ArrayList<String>(Arrays.asList(action + "")));
      mSharedPreferenceChangeListeners.put(action, onSharedPreferenceChangeListener);
    }
    mListeners.get(action).add(new WeakReference<>(listener));
    // Delivers the current stored value right away; if nothing has been sent yet, doNotify logs a
    // warning and returns.
    doNotify(action, listener);
  }

  private void doNotify(int action, EventNotifyListener listener) {
    String jsonValue = getDefaultStorage().getString(genMemoryStorageKey(action), null);
    if (jsonValue == null) {
      Log.w(TAG, "action:" + action + " has no value?");
      return;
    }

    // the listener's generic type argument decides which class the stored JSON is parsed into
    Type type = listener.getClass().getGenericInterfaces()[0];
    Type[] types = ((ParameterizedType) type).getActualTypeArguments();
    Class clazz = (Class) types[0];
    Object object = JSONUtils.jsonStrToObject(clazz, jsonValue);
    listener.onNotify(object);
  }

  @Override
  public void unRegistEvent(int action, EventNotifyListener listener) {
    if (mListeners.get(action) != null) {
      Iterator<WeakReference<EventNotifyListener>> it = mListeners.get(action).iterator();
      while (it.hasNext()) {
        EventNotifyListener eventNotifyListener = it.next().get();
        if (eventNotifyListener == null) {
          it.remove();
        } else if (eventNotifyListener == listener) {
          it.remove();
          break;
        }
      }
    }
    // Once no entries remain, detaching the change listener and dropping both map entries lets a
    // later registEvent start afresh.
    if (mListeners.get(action) != null && mListeners.get(action).isEmpty()) {
      getDefaultStorage().unregisterOnSharedPreferenceChangeListener(mSharedPreferenceChangeListeners.get(action));
      mSharedPreferenceChangeListeners.remove(action);
      mListeners.remove(action);
    }
  }

  @Override
  public <T>void sendEvent(int action, T data) {
    // apply writes in the background; listeners are reached through the store's change callback,
    // not called here.
    getDefaultStorage().edit().putString(genMemoryStorageKey(action), JSONUtils.objectToJsonStr(data)).apply();
  }
}
