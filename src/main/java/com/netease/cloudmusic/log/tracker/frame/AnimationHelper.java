/*
 * Locates the platform's animation handler once, in the constructor, by reflection, and reads its
 * internal list of running animations. The class, factory method and field are chosen by SDK
 * level: AnimationHandler.getInstance and mAnimationCallbacks from Android N, and
 * ValueAnimator.getOrCreateAnimationHandler and the nested handler's mAnimations before it.
 * collectAllAnimators returns that list or null. collectAllAnimatorsStr turns the list into one
 * log string, appending each entry with the listener text from getAnimationString.
 */
package com.netease.cloudmusic.log.tracker.frame;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the running animations from the platform AnimationHandler via reflection.
 */
public class AnimationHelper {

    /**
     * Handler object resolved at construction; every later read of the animation list goes through
     * this same instance.
     */
    private final Object mAnimationHandler;
    private final Method mMethodGetAnimationHandler;

    public AnimationHelper() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mMethodGetAnimationHandler = ReflectUtils.getMethod("android.animation.AnimationHandler",
                    "getInstance", null);
            mAnimationHandler = ReflectUtils.invokeMethod(mMethodGetAnimationHandler, null);
        } else {
            mMethodGetAnimationHandler = ReflectUtils.getMethod(ValueAnimator.class,
                    "getOrCreateAnimationHandler", null);
            mAnimationHandler = ReflectUtils.invokeMethod(mMethodGetAnimationHandler, null);
        }
    }

    private ArrayList<Object> collectAllAnimatorBeforeNougat() {
        Object field = ReflectUtils.getField("android.animation.ValueAnimator$AnimationHandler", mAnimationHandler, "mAnimations");
        // Returns null when the field cannot be read or is not an ArrayList, so callers of
        // collectAllAnimators must handle null.
        if (field == null || !(field instanceof ArrayList)) {
            return null;
        }
        return (ArrayList<Object>) field;
    }

    private ArrayList<Object> collectAllAnimatorFromNougat() {
        Object field = ReflectUtils.getField("android.animation.AnimationHandler", mAnimationHandler, "mAnimationCallbacks");
        if (field == null || !(field instanceof ArrayList)) {
            return null;
        }

        return (ArrayList<Object>) field;
    }

    /**
     * Builds up to two bracketed, comma-separated groups: first the Animator listeners, then the
     * ValueAnimator update listeners read from the private mUpdateListeners field. For an animator
     * with listeners A and B and one update listener U, the result is "[A,B][U]". An object that
     * is not an Animator, or one with no listeners, gives an empty builder.
     */
    public StringBuilder getAnimationString(Object animator) {
        StringBuilder builder = new StringBuilder();
        if (animator instanceof Animator) {
            ArrayList<Animator.AnimatorListener> listeners = ((Animator) animator).getListeners();
            if (listeners != null && listeners.size() > 0) {
                int index = 0;
                builder.append("[");
                for (Animator.AnimatorListener listener : listeners) {
                    builder.append(listener.toString());
                    // The pre-incremented index equals the size only on the last listener, so a
                    // comma follows every element except the last.
                    builder.append(++index == listeners.size() ? "" : ",");
                }
                builder.append("]");

            }
        }

        if (animator instanceof ValueAnimator) {
            ArrayList<ValueAnimator.AnimatorUpdateListener> updateListeners = (ArrayList<ValueAnimator.AnimatorUpdateListener>) ReflectUtils.getField(ValueAnimator.class,
                    animator, "mUpdateListeners");
            if (updateListeners != null && updateListeners.size() > 0) {
                int index = 0;
                builder.append("[");
                for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
                    builder.append(listener.toString());
                    builder.append(++index == updateListeners.size() ? "" : ",");
                }

                builder.append("]");
            }
        }
        return builder;
    }

    @Nullable
    public List<Object> collectAllAnimators() {
        List<Object> animators;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            animators = collectAllAnimatorFromNougat();
        } else {
            animators = collectAllAnimatorBeforeNougat();
        }
        return animators;
    }

    public String collectAllAnimatorsStr() {
        List<Object> animators = collectAllAnimators();
        if (animators != null && animators.size() > 0) {
            StringBuilder anim = new StringBuilder();
            for (Object animator : animators) {
                if (animator != null && !"null".equals(animator)) {
                    anim.append("@").append(animator);
                }
                anim.append(getAnimationString(animator));
            }
            String str = anim.toString();
            // Newlines become underscores and every space is removed, so the result fits on one
            // log line; for example "@Anim x[L]" becomes "@Animx[L]".
            str = str.replace("\n", "_");
            str = str.replaceAll(" ", "");
            return str;
        }
        return "";
    }
}
