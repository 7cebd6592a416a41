/*
 * Reaches the platform's internal animation handler by reflection to list the animations it is
 * driving, choosing class, accessor and list field by API level: AnimationHandler.getInstance()
 * with mAnimationCallbacks from Android N, otherwise ValueAnimator.getOrCreateAnimationHandler()
 * with mAnimations. The accessor and handler are looked up once and cached in fields. The string
 * helpers format entries with their listeners for logging.
 */
package com.netease.cloudmusic.log.tracker.tracker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;

import com.netease.cloudmusic.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AnimationReflector {

    /**
     * Cached once found; a lookup that yields null is retried on the next call.
     */
    private Method mMethodGetAnimationHandler;
    private Object mAnimationHandler = null;

    private List<Object> collectAllAnimatorBeforeNougat() {
        if (mMethodGetAnimationHandler == null) {
            mMethodGetAnimationHandler = ReflectUtils.getMethod(ValueAnimator.class, "getOrCreateAnimationHandler", null);
        }
        if (mAnimationHandler == null) {
            mAnimationHandler = ReflectUtils.invokeMethod(mMethodGetAnimationHandler, null);
        }
        Object animations = ReflectUtils.getField("android.animation.ValueAnimator$AnimationHandler", mAnimationHandler, "mAnimations");
        // Anything other than an ArrayList, including a missing handler or field, yields null.
        if (animations != null && animations instanceof ArrayList) {
            return (ArrayList<Object>) animations;
        }
        return null;
    }

    private List<Object> collectAllAnimatorFromNougat() {
        if (mMethodGetAnimationHandler == null) {
            mMethodGetAnimationHandler = ReflectUtils.getMethod("android.animation.AnimationHandler", "getInstance", null);
        }
        if (mAnimationHandler == null) {
            mAnimationHandler = ReflectUtils.invokeMethod(mMethodGetAnimationHandler, null);
        }
        Object animations = ReflectUtils.getField("android.animation.AnimationHandler", mAnimationHandler, "mAnimationCallbacks");
        if (animations != null && animations instanceof ArrayList) {
            return (ArrayList<Object>) animations;
        }
        return null;
    }

    /**
     * Builds ",listeners=[...]" from an Animator's listeners and ",updates=[...]" from a
     * ValueAnimator's mUpdateListeners, read reflectively; each part is omitted when empty, so an
     * animator without listeners gives an empty string.
     */
    public String getAnimationString(Object obj) {
        StringBuilder sb = new StringBuilder();
        if (obj instanceof Animator) {
            ArrayList<Animator.AnimatorListener> listeners = ((Animator) obj).getListeners();
            if (listeners != null && listeners.size() > 0) {
                int count = 0;
                sb.append(",listeners=[");
                for (Animator.AnimatorListener listener : listeners) {
                    count++;
                    sb.append(listener.toString());
                    // Comma after every item but the last: two listeners give "[a,b]".
                    sb.append((count == listeners.size() ? "" : ","));
                }
                sb.append("]");
            }
        }
        if (obj instanceof ValueAnimator) {
            ArrayList<ValueAnimator.AnimatorUpdateListener> updateListeners = (ArrayList<ValueAnimator.AnimatorUpdateListener>) ReflectUtils.getField(ValueAnimator.class, obj, "mUpdateListeners");
            if (updateListeners != null && updateListeners.size() > 0) {
                int count = 0;
                sb.append(",updates=[");
                for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
                    count++;
                    sb.append(listener.toString());
                    sb.append((count == updateListeners.size() ? "" : ","));
                }
                sb.append("]");
            }
        }
        return sb.toString();
    }

    public List<Object> collectAnimators() {
        List<Object> animations;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            animations = collectAllAnimatorFromNougat();
        } else {
            animations = collectAllAnimatorBeforeNougat();
        }
        return animations;
    }

    /**
     * Each non-null entry becomes # plus its toString and listener details; an empty string comes
     * back when nothing runs or the list cannot be read.
     */
    public String collectAllAnimatorsToString() {
        List<Object> animations;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            animations = collectAllAnimatorFromNougat();
        } else {
            animations = collectAllAnimatorBeforeNougat();
        }
        if (animations != null && animations.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : animations) {
                if (obj != null) {
                    sb.append("#").append(obj).append(getAnimationString(obj));
                }
            }

            return sb.toString();
        }

        return "";
    }
}
