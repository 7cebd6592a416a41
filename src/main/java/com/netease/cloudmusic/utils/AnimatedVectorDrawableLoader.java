/*
 * Plays an animated vector drawable in an ImageView on a loop. The constructor builds the drawable
 * from a resource and sets it on the view, and start() registers a callback and starts it. When
 * each run ends, the callback posts startRunnable to the main-looper handler, and that runnable
 * starts the drawable again only while isStart is true. stop() clears the flag, stops the
 * drawable, unregisters the callback and drops any queued restart. An optional AvdCallback hears
 * each start and hears each end as a repeat.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public class AnimatedVectorDrawableLoader {
    /**
     * Holds the application context, so an Activity passed in is not kept alive by this object.
     */
    private Context mContext;
    private Handler mHandler;
    /**
     * Null when the resource could not be loaded. start() rejects that case and stop() tolerates
     * it.
     */
    private AnimatedVectorDrawableCompat animatedVectorDrawable;

    //当前是否播放
    private boolean isStart = false;
    /**
     * Runs on the handler after a run ends. If stop() happened in between, isStart is false and
     * the drawable is stopped instead of restarted.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isStart) {
                animatedVectorDrawable.stop();
                return;
            }
            animatedVectorDrawable.start();
        }
    };

    private Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);
            if (mAvdCallback != null) {
                mAvdCallback.onAnimationStart(drawable);
            }
        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            // The restart goes through the handler instead of being started inside this callback,
            // which is why stop() can still cancel it with removeCallbacks.
            mHandler.post(startRunnable);
            if (mAvdCallback != null) {
                mAvdCallback.onAnimationRepeat(drawable);
            }
        }
    };
    private AvdCallback mAvdCallback;

    /**
     * 初始化,可以在ui线程中预注册到，也可以提前预加载
     *
     * @param context   上下文
     * @param imageView 展示动画图
     * @param resId     图片資源
     * @param handler   用于循环播放的handler，必须使用主线程Looper
     */
    public AnimatedVectorDrawableLoader(@NonNull Context context, @NonNull ImageView imageView, @DrawableRes int resId
            , @NonNull Handler handler) {
        mContext = context.getApplicationContext();
        mHandler = handler;
        // create returns null if the resource cannot be parsed, and the ImageView then gets a null
        // drawable.
        animatedVectorDrawable = AnimatedVectorDrawableCompat.create(mContext, resId);

        imageView.setImageDrawable(animatedVectorDrawable);
    }

    public void start() throws RuntimeException {
        // Looping relies on the handler running on the main thread, so a handler with any other
        // looper is rejected before anything starts.
        if (mHandler.getLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("handler looper is not MainLooper");
        }
        if (animatedVectorDrawable == null) {
            throw new RuntimeException("drawable parsing error");
        }
        // stop() undoes this registration, so each start/stop cycle leaves no callback behind on
        // the drawable.
        animatedVectorDrawable.registerAnimationCallback(animationCallback);
        animatedVectorDrawable.start();
        isStart = true;
    }

    /**
     * 如果是被哪里在后台持有长时间没有释放，则在destroy时一定调用
     */
    public void stop() {
        isStart = false;
        if (animatedVectorDrawable != null) {
            animatedVectorDrawable.stop();
            animatedVectorDrawable.unregisterAnimationCallback(animationCallback);
        }
        // Removes a restart that may already be queued, so nothing touches the drawable after stop
        // returns.
        mHandler.removeCallbacks(startRunnable);
    }

    public void setAnimationCallback(AvdCallback avdCallback) {
        mAvdCallback = avdCallback;
    }

    /**
     * onAnimationRepeat fires at the end of every run, at the same moment the next restart is
     * posted.
     */
    public interface AvdCallback {
        void onAnimationStart(Drawable drawable);
        void onAnimationRepeat(Drawable drawable);
    }
}
