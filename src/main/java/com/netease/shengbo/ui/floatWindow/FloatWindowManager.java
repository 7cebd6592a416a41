/*
 * Process-wide singleton that follows activity lifecycle callbacks to keep a floating room
 * shortcut on each resumed PartyActivityBase not marked NotShowFloatWindow while the float window
 * is enabled. enableFloatWindow only sets a flag; the view is inflated and added to an activity's
 * content on that activity's next resume. cancelFloatWindow clears the flag, leaves the current
 * room and removes the view. currentActivity tracks the resumed activity so a click on the window
 * can launch the live room from it. Callbacks arrive only after the instance is registered with
 * the Application.
 */
package com.netease.shengbo.ui.floatWindow;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.netease.cloudmusic.utils.DrawableFactory;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.shengbo.R;
import com.netease.shengbo.base.PartyActivityBase;
import com.netease.shengbo.databinding.LayoutWindowFloatBinding;
import com.netease.shengbo.live.PartyLiveActivity;
import com.netease.shengbo.live.meta.EnterLive;
import com.netease.shengbo.live.vm.RoomViewModel;

public class FloatWindowManager implements Application.ActivityLifecycleCallbacks {

    private volatile static FloatWindowManager sInstance = new FloatWindowManager();

    /**
     * Float window view of the most recently resumed party activity, or null when that activity
     * has none or opts out.
     */
    private ViewGroup windowFloatContainer;
    private int activityNum = 0;

    /**
     * Written by public methods and read on resume; volatile so a change made on another thread is
     * seen.
     */
    private volatile boolean needShowFloatWindow;
    private Activity currentActivity;

    private FloatWindowManager() {

    }

    public static FloatWindowManager getInstance() {
        return sInstance;
    }

    public void enableFloatWindow() {
        needShowFloatWindow = true;
    }

    public void cancelFloatWindow() {
        needShowFloatWindow = false;
        RoomViewModel.INSTANCE.leaveRoom(RoomViewModel.INSTANCE.getCurrentId(), true);
        dismissFloatWindow();
    }


    private void dismissFloatWindow() {
        // Clears every child of the window's parent; does nothing when no window was found or it
        // is already detached.
        if (windowFloatContainer != null && windowFloatContainer.getParent() != null) {
            ((ViewGroup) windowFloatContainer.getParent()).removeAllViews();
        }
    }

    private void attachFloatWindowToActivityIfNeed(PartyActivityBase activity) {
        if (activity == null) {
            windowFloatContainer = null;
        } else {
            // getAnnotation sees only the runtime class's own annotation, since NotShowFloatWindow
            // is not marked @Inherited, so each opting-out activity class must carry it directly.
            if (activity.getClass().getAnnotation(NotShowFloatWindow.class) != null) {
                //don't show
                windowFloatContainer = null;
            } else {
                //show window
                if (activity.findViewById(R.id.room_float_window) == null && needShowFloatWindow) {

                    LayoutWindowFloatBinding windowFloatBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_window_float, null, false);
                    windowFloatBinding.setLifecycleOwner(activity);
                    windowFloatBinding.setViewmodel(RoomViewModel.INSTANCE);
                    windowFloatContainer = windowFloatBinding.roomFloatWindow;
                    windowFloatBinding.roomFloatWindow.setId(R.id.room_float_window);
                    windowFloatBinding.roomFloatWindow.setBackground(ThemeUtils.newSelector(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#EE60F8"), 500), 60, Color.WHITE));
                    windowFloatBinding.roomFloatWindow.setOnClickListener(v -> {
                        // currentActivity is read at click time rather than captured, so the
                        // launch uses whichever activity is resumed at that moment.
                        if (currentActivity != null && !currentActivity.isFinishing()) {
                            PartyLiveActivity.launch(currentActivity, EnterLive.to(RoomViewModel.INSTANCE.getCurrentId()));
                        }
                    });
                    windowFloatBinding.floatWindowCancel.setOnClickListener((v -> cancelFloatWindow()));
                    windowFloatBinding.floatWindowRoomName.getPaint().setFakeBoldText(true);
                    windowFloatBinding.roomFloatWindow.setTransitionName(activity.getString(R.string.float_window_transition));
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    activity.addContentView(windowFloatBinding.getRoot(), layoutParams);
                } else {
                    // Reached when the window already exists or the flag is off. The id check
                    // keeps a resumed activity from getting a second copy. With the flag off and
                    // no window present, this finds null and dismiss does nothing.
                    windowFloatContainer = activity.findViewById(R.id.room_float_window);
                    if (!needShowFloatWindow) {
                        //删除浮窗
                        dismissFloatWindow();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityNum++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof PartyActivityBase) {
            attachFloatWindowToActivityIfNeed((PartyActivityBase) activity);
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityNum--;
        // When one activity starts another, the new one resumes before the old one stops, so this
        // check keeps the old activity's stop from clearing the new reference.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
