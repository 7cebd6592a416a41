/*
 * Tracks whether a fragment is really visible to the user and logs statistics entries for view
 * start and view end when that changes. checkVisibility recomputes visibility from the resumed
 * flag, the user visible hint, the parent's visibility and customVisible. It is triggered by
 * resume and pause, by setUserVisibleHint and by setCustomVisible. A fragment attached directly to
 * an activity hides its visible sibling CommonFragments and remembers the last one it hid, and on
 * detach asks that one to recheck itself. Each change reaches onVisibilityChanged, which sends a
 * start or end entry through the statistic service.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.service.api.IStatisticService;

import java.util.Arrays;
import java.util.List;

public class CommonFragment extends Fragment {
    /**
     * Reasons passed as fromWhere; only FROM_BE_ATTACHED changes the result, forcing it to
     * invisible, while the others are only passed on to onVisibilityChanged.
     */
    protected static final int FROM_USER_HINT = 0;
    protected static final int FROM_ACTIVITY_RESUME_PAUSE = 1;
    protected static final int FROM_BE_DETACHED = 2;
    protected static final int FROM_BE_ATTACHED = 3;
    protected static final int FROM_HIDDEN = 4;
    /**
     * Sibling this fragment hid while attaching; it is rechecked on detach.
     */
    private Fragment mLastBeCoveredFragment;
    private boolean mVisible = false;
    private boolean mResumed;
    private boolean mStopped;
    /**
     * At most one of these two is set while attached: the parent fragment, or the activity when
     * there is none; both stay null when customVisible is false or isFragmentPartInActivity
     * returns true.
     */
    private Fragment mFragmentParent;
    private Activity mActivityParent;
    /**
     * While false, checkVisibility always computes invisible.
     */
    protected boolean customVisible = true;
    private long fragmentStartTime;

    public boolean isFragmentInvalid() {
        return isActivityInvalid() || !isAdded();
    }

    protected boolean isActivityInvalid() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!customVisible) {
            return;
        }
        if (isFragmentPartInActivity()) {
            return;
        }
        mFragmentParent = getParentFragment();
        if (mFragmentParent == null) {
            mActivityParent = getActivity();
        }
        if (!needCheckOtherFragmentBeAttached()) {
            return;
        }
        // The activity's manager lists only its top-level fragments, and only those recorded with
        // this same activity parent are hidden.
        List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            CommonFragment f = fragment instanceof CommonFragment ? (CommonFragment) fragment : null;
            if (f != null && f != this) {
                if (f.mActivityParent != null && mActivityParent == f.mActivityParent) {
                    // FROM_BE_ATTACHED forces the result to false, so a visible sibling turns
                    // invisible; a non-null result means its state really changed.
                    Fragment fragmentChecked = f.checkVisibility(false, FROM_BE_ATTACHED);
                    mLastBeCoveredFragment = fragmentChecked != null ? fragmentChecked : mLastBeCoveredFragment;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResumedChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentResumedChanged(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the sibling recorded as covered by this one is rechecked, after which the loop
        // stops.
        List<Fragment> list = getActivity().getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            CommonFragment f = fragment instanceof CommonFragment ? (CommonFragment) fragment : null;
            if (f == null || f == this) {
                continue;
            }
            if (mFragmentParent != null && mFragmentParent == f.mFragmentParent
                    || mActivityParent != null && mActivityParent == f.mActivityParent) {
                if (f == mLastBeCoveredFragment) {
                    f.checkVisibility(true, FROM_BE_DETACHED);
                    break;
                }
            }
        }
        // Cleared so that other fragments' attach and detach loops stop matching this one as a
        // sibling.
        mActivityParent = null;
        mFragmentParent = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser, FROM_USER_HINT);
    }

    public boolean isFragmentVisible() {
        return mVisible;
    }

    protected boolean isFragmentStopped() {
        return this.mStopped;
    }

    protected boolean needCheckOtherFragmentBeAttached() {
        return true;
    }

    public boolean isFragmentPartInActivity() {
        return false;
    }

    public Fragment checkVisibility(boolean isVisible, int fromWhere) {
        // Requesting the current state returns at once; otherwise the requested value only
        // triggers a full recompute. Example: resumed, hint true, parent visible, customVisible
        // true and fromWhere FROM_USER_HINT gives visible.
        if (isVisible == mVisible) {
            return null;
        } else {
            boolean fragmentResumeOrPause = mResumed;
            boolean hintVisible = getUserVisibleHint();
            boolean parentVisible = false;
            // A CommonFragment parent lends its own visibility, and a direct activity child uses
            // its resumed flag; any other parent, or no recorded parent, counts as hidden.
            if (mFragmentParent instanceof CommonFragment) {
                parentVisible = ((CommonFragment) mFragmentParent).mVisible;
            } else if (mActivityParent != null) {
                parentVisible = fragmentResumeOrPause;
            }
            boolean visible = parentVisible && fragmentResumeOrPause && hintVisible && fromWhere != FROM_BE_ATTACHED && customVisible;
            if (visible != mVisible) {
                mVisible = visible;
                onVisibilityChanged(mVisible, fromWhere);
                // Returns this only when the visibility flipped, and null otherwise.
                return this;
            }
        }
        return null;
    }

    public void onVisibilityChanged(boolean visible, int frowWhere) {
        if (visible) {
            logViewStart();
        } else {
            logViewEnd();
        }
    }

    protected void logViewEnd() {
        IStatisticService iStatisticService = (IStatisticService) ServiceFacade.get("statistic");
        if (iStatisticService != null) {
            iStatisticService.log3("view", getFragmentEndLogs());
        }
    }

    protected void logViewStart() {
        // Start time kept so the end entry can report the duration.
        fragmentStartTime = System.nanoTime();
        IStatisticService iStatisticService = (IStatisticService) ServiceFacade.get("statistic");
        if (iStatisticService != null) {
            iStatisticService.log3("view", getFragmentStartLogs());
        }
    }

    protected Object[] getFragmentEndLogs() {
        // The duration is in whole seconds, truncated: 2.7e9 ns elapsed logs 2.
        return mergeLog(new Object[]{"is_subpage", "1", "id", getFinalLogName(),
                "type", "end",
                "time", (System.nanoTime() - fragmentStartTime) / 1000000000});
    }

    protected Object[] getFragmentAppendLogs() {
        return null;
    }

    protected Object[] getFragmentStartLogs() {
        return mergeLog(new Object[]{"is_subpage", "1", "id", getFinalLogName(),
                "type", "start"});
    }

    private Object[] mergeLog(Object[] log) {
        // Extra key/value pairs from getFragmentAppendLogs are appended after the base pairs; a
        // null or empty result returns the base array unchanged.
        Object[] appendLog = getFragmentAppendLogs();
        if (appendLog == null || appendLog.length <= 0) {
            return log;
        } else {
            Object[] targetLog = Arrays.copyOf(log, log.length + appendLog.length);
            System.arraycopy(appendLog, 0, targetLog, log.length, appendLog.length);
            return targetLog;
        }
    }

    protected void setCustomVisible(boolean visible) {
        this.customVisible = visible;
        checkVisibility(visible, FROM_USER_HINT);
    }

    protected boolean isCustomVisible() {
        return customVisible;
    }

    /**
     * A non-empty custom name wins; otherwise the class's simple name is used.
     */
    public final String getFinalLogName() {
        String customLogName = getCustomLogName();
        return TextUtils.isEmpty(customLogName) ? getLogName() : customLogName;
    }

    protected String getLogName() {
        return getClass().getSimpleName();
    }

    protected String getCustomLogName() {
        return null;
    }

    protected void onFragmentResumedChanged(boolean isResumed) {
        // Stored before the check because checkVisibility reads mResumed.
        mResumed = isResumed;
        checkVisibility(isResumed, FROM_ACTIVITY_RESUME_PAUSE);
    }

    public boolean addedAndNotFinishing() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && isAdded();
    }
}
