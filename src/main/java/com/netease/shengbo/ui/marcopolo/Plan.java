/*
 * Describes one guide step: which IslandInfo to show, whether in modal or async style, and how
 * many milliseconds until auto-dismiss, with 0 meaning none. MarcoPolo calls execute after each
 * show attempt, which records the guider and counts attempts. done, hide and resume forward to
 * that guider.
 */
package com.netease.shengbo.ui.marcopolo;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Plan {
    @IntDef({Plan.GUIDE_TYPE_ASYNC, Plan.GUIDE_TYPE_SYNC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuideType{}

    public static final int GUIDE_TYPE_SYNC = 0;
    public static final int GUIDE_TYPE_ASYNC = 1;
    /**
     * Compared with >, so four attempts are allowed.
     */
    private static final int EXECUTE_COUNT_LIMIE = 3;

    public IslandInfo mIsland;
    public @GuideType int mGuideType = GUIDE_TYPE_SYNC;
    public long mDuration;
    private IslandGuider mGuider;
    private int mExecuteCount = 0;

    public void execute(IslandGuider guider){
        this.mGuider = guider;
        mExecuteCount++;
    }

    public void done(){
        if(mGuider != null){
            mGuider.finishGuide();
            // Cleared so a second done() does nothing.
            mGuider = null;
        }
    }

    public void hide(){
        if(mGuider != null){
            mGuider.hideGuide();
        }
    }

    public void resume(){
        if(mGuider != null){
            mGuider.resumeGuide();
        }
    }

    public boolean isOverExecuteLimit() {
        return mExecuteCount > EXECUTE_COUNT_LIMIE;
    }
}
