/*
 * Tracks running animations as an ordered list of name-and-cookie entries and holds Runnables
 * until animations end. New actions attach to the newest entry. When an entry stops, each action
 * is posted to the main thread if it is independent or nothing else is running; otherwise it moves
 * to the newest remaining entry. The static methods find an IAnimatingContext in a Context, either
 * directly or as a ContextThemeWrapper's base, and forward to it, returning false when none is
 * found.
 */
package com.netease.cloudmusic.common.framework.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimatingHelper {
    /**
     * Bound to the main looper, so every released action runs on the main thread after the current
     * message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defines an action that can be delayed while animating
     */
    public static class DelayAction {
        private final Runnable action;
        /**
         * when true, the action runs as soon as its animation stops instead of
         * being handed on to the next running animation
         */
        private final boolean independent;

        public DelayAction(Runnable action, boolean independent) {
            this.action = action;
            this.independent = independent;
        }
    }

    public static class AnimatingInfo {
        private final String name;
        private final int cookie;
        /**
         * Created on the first addDelayAction; stays null for entries that never receive an
         * action.
         */
        private List<DelayAction> actions;

        public AnimatingInfo(String name, int cookie) {
            this.name = name;
            this.cookie = cookie;
        }

        public String getName() {
            return name;
        }

        public int getCookie() {
            return cookie;
        }

        public List<DelayAction> getActions() {
            return actions;
        }

        public void addDelayAction(DelayAction action) {
            if (actions == null) {
                actions = new ArrayList<>();
            }
            actions.add(action);
        }

        public void addDelayAction(Runnable action, boolean independent) {
            addDelayAction(new DelayAction(action, independent));
        }
    }

    /**
     * Kept in start order; the last entry is the newest and receives new delay actions.
     */
    private final List<AnimatingInfo> actionList = new ArrayList<>();

    public void startAnimator(String name, int cookie) {
        // Duplicates are allowed; a later stop with the same name and cookie removes every
        // matching entry, since the loop scans the whole list.
        actionList.add(new AnimatingInfo(name, cookie));
    }

    public void stopAnimator(String name, int cookie) {
        Iterator<AnimatingInfo> iter = actionList.iterator();
        while (iter.hasNext()) {
            AnimatingInfo info = iter.next();
            if (info.getName().equals(name) &&
                info.getCookie() == cookie) {
                iter.remove();
                List<DelayAction> actions = info.getActions();
                // Peeked after removal, so next is the newest animation still running. Example:
                // start A, then B, and add a non-independent action, which goes to B; stopping B
                // moves it to A, and stopping A posts it.
                AnimatingInfo next = peekAnimatingInfo();
                if (actions != null) {
                    for (DelayAction action: actions) {
                        if (action.independent || next == null) {
                            handler.post(action.action);
                        } else {
                            next.addDelayAction(action);
                        }
                    }
                    // Empties the stopped entry's list once each action has been posted or handed
                    // on.
                    actions.clear();
                }
            }
        }
    }

    private AnimatingInfo peekAnimatingInfo() {
        return actionList.size() > 0 ? actionList.get(actionList.size() - 1) : null;
    }

    public boolean isAnimating() {
        return peekAnimatingInfo() != null;
    }

    public void addDelayAction(Runnable action, boolean independent) {
        AnimatingInfo info = peekAnimatingInfo();
        // With no running animation the action is dropped, not run.
        if (info != null) {
            info.addDelayAction(action, independent);
        }
    }

    /**
     * Unwraps only one level: a ContextThemeWrapper whose base is itself a wrapper yields null.
     */
    private static IAnimatingContext checkContext(Context context) {
        if (context != null) {
            if (context instanceof IAnimatingContext) {
                return (IAnimatingContext) context;
            } else if (context instanceof ContextThemeWrapper) {
                Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                if (baseContext instanceof IAnimatingContext) {
                    return (IAnimatingContext) baseContext;
                }
            }
        }
        return null;
    }

    public static boolean startAnimator(Context context, String name, Object cookie) {
        IAnimatingContext base = checkContext(context);
        if (base != null) {
            base.startAnimator(name, cookie);
            return true;
        }
        return false;
    }

    public static boolean stopAnimator(Context context, String name, Object cookie) {
        IAnimatingContext base = checkContext(context);
        if (base != null) {
            base.stopAnimator(name, cookie);
            return true;
        }
        return false;
    }

    public static boolean isAnimatingNow(Context context) {
        IAnimatingContext base = checkContext(context);
        return base != null && base.isAnimatingNow();
    }

    public static boolean addDelayAction(Context context, Runnable action) {
        // Defaults independent to true.
        return addDelayAction(context, action, true);
    }

    public static boolean addDelayAction(Context context, Runnable action, boolean independent) {
        IAnimatingContext base = checkContext(context);
        if (base != null) {
            base.addDelayAction(action, independent);
            return true;
        }
        return false;
    }

}
