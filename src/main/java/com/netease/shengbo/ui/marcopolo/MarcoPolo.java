/*
 * Runs guide steps (Plans) on the main thread through a Handler and a small state machine: idle,
 * traveling, paused and finished. While traveling, executePlan shows a plan at once with its own
 * fresh IslandGuider; while paused it defers the plan to the queue. Queued plans run one at a time
 * through the shared mGuide, and the head is removed only when that guider's dialog is dismissed.
 * Failed shows are retried after a second until the plan's attempt limit. A positive duration
 * schedules automatic dismissal. onPause, onResume and finishTravel drive the state.
 */
package com.netease.shengbo.ui.marcopolo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 按计划依次执行岛屿指引。
 */
public class MarcoPolo {
    private final long RETRY_INTERVAL = 1000;
    private final int MSG_EXECUTE_PLAN = 10000;
    private final int MSG_RETRY_EXECUTE_PLAN = 10002;
    private final int MSG_EXECUTE_PLAN_FROM_QUEUE = 10003;
    private final int MSG_FINISH_EXECUTE_PLAN = 10004;
    private final int STATE_IDEL = 0;
    private final int STATE_TRAVELING = 1;
    private final int STATE_PAUSE = 2;
    private final int STATE_FINISH = 3;

    private Activity mActivity;
    private IslandGuider mGuide;
    private Handler mHandler;
    /**
     * Read again inside handler callbacks, so a state change made between posting and handling is
     * seen.
     */
    private volatile int mTravelState = STATE_IDEL;
    private Queue<Plan> mTravelPlans;

    public MarcoPolo(Activity activity){
        this.mActivity = activity;
        mTravelPlans = new ArrayDeque<>();

        mGuide = new IslandGuider(activity);
        // Only dismissals of the shared mGuide advance the queue: executeNextPlan peeks without
        // removing, so the head removed here is the plan just shown.
        mGuide.setOnGuideCompleteCallback(new IslandGuider.OnGuideCallback() {
            @Override
            public void onGuideComplete() {
                mTravelPlans.poll();
                executeNextPlan();
            }
        });

        // Bound to the main looper, so dialog work runs on the UI thread whatever thread posts the
        // plan.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_EXECUTE_PLAN:{
                        Plan plan = (Plan) msg.obj;
                        // Immediate plans get a fresh guider, so they can overlap a queued guide
                        // and their dismissal does not advance the queue.
                        IslandGuider guide = new IslandGuider(mActivity);
                        executeGuide4Plan(guide, plan);
                        break;
                    }
                    case MSG_EXECUTE_PLAN_FROM_QUEUE:{
                        Plan plan = (Plan) msg.obj;
                        executeGuide4Plan(mGuide, plan);
                        break;
                    }
                    case MSG_FINISH_EXECUTE_PLAN:{
                        Pair<IslandGuider, Plan> pair = (Pair<IslandGuider, Plan>) msg.obj;
                        // Dismisses the guider that last executed the plan.
                        pair.second.done();
                        break;
                    }
                    case MSG_RETRY_EXECUTE_PLAN:{
                        Pair<IslandGuider, Plan> pair = (Pair<IslandGuider, Plan>) msg.obj;
                        executeGuide4Plan(pair.first, pair.second);
                        break;
                    }
                    default:
                        break;
                    }
            }
        };
    }

    /**
     * 执行指定地点引导
     */
    public void executePlan(Plan plan) {
        switch (mTravelState){
            // No break: leaving idle first posts the queue head through move2State, then this plan
            // is posted as well.
            case STATE_IDEL:
                move2State(STATE_TRAVELING);
            case STATE_TRAVELING:{
                Message message = Message.obtain();
                message.what = MSG_EXECUTE_PLAN;
                message.obj = plan;
                mHandler.sendMessage(message);
                break;
            }
            // Paused plans wait in the queue and later run through the shared guider.
            case STATE_PAUSE:
                enqueuePlan(plan);
                break;
            // Plans arriving after finishTravel are dropped.
            case STATE_FINISH:
            default:
                // cancel plan
                break;
        }
    }

    /**
     * 将指定plan放入队列，等待执行
     */
    public void enqueuePlan(Plan plan) {
        mTravelPlans.add(plan);
        // Only a move out of idle starts draining here; otherwise the plan waits for an earlier
        // head to be dismissed.
        if(mTravelState == STATE_IDEL){
            move2State(STATE_TRAVELING);
        }
    }

    /**
     * 取队首计划执行；队列为空时回到空闲状态
     */
    private void executeNextPlan(){
        Plan nextPlan = mTravelPlans.peek();
        if(nextPlan == null) {
            // Going idle on an empty queue lets the next enqueue restart the drain.
            move2State(STATE_IDEL);
        }else{
            if(mTravelState == STATE_IDEL){
                move2State(STATE_TRAVELING);
            }
            // When paused or finished nothing is posted; onResume calls this again through
            // move2State.
            if(mTravelState == STATE_TRAVELING){
                Message message = Message.obtain();
                message.what = MSG_EXECUTE_PLAN_FROM_QUEUE;
                message.obj = nextPlan;
                mHandler.sendMessage(message);
            }
        }
    }

    private void executeGuide4Plan(IslandGuider guide, Plan plan){
        // On finish, or once the activity is finishing, pending plans are cleared and the shared
        // guide is dismissed instead of showing this plan.
        if(mTravelState == STATE_FINISH || mActivity.isFinishing()) {
            mTravelPlans.clear();
            mGuide.finishGuide();
            return;
        }
        boolean execute = false;
        IslandInfo guideInfo = plan.mIsland;
        switch (plan.mGuideType){
            case Plan.GUIDE_TYPE_SYNC:
                execute = guide.showGuide(guideInfo);
                break;
            case Plan.GUIDE_TYPE_ASYNC:
                execute = guide.showGuideAsync(guideInfo);
                break;
            default:
                break;
        }
        // The attempt is counted whether or not the show succeeded.
        plan.execute(guide);
        // isOverExecuteLimit is true once the count exceeds 3, so a plan gets at most four
        // attempts, each retry posted through the anchor view and then delayed by RETRY_INTERVAL
        // ms.
        if(!execute && !plan.isOverExecuteLimit()){
            guideInfo.getIslandView().post(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = MSG_RETRY_EXECUTE_PLAN;
                    message.obj = Pair.create(guide, plan);
                    mHandler.sendMessageDelayed(message, RETRY_INTERVAL);
                }
            });
        }else if(plan.mDuration > 0){
            // 计时任务
            Message message = Message.obtain();
            // Also reached when attempts are exhausted; after mDuration ms the plan's done()
            // dismisses its guider, which for queued plans advances the queue.
            message.what = MSG_FINISH_EXECUTE_PLAN;
            message.obj = Pair.create(guide, plan);
            mHandler.sendMessageDelayed(message, plan.mDuration);
        }
    }


    public void onPause(){
        move2State(STATE_PAUSE);
    }

    public void onResume(){
        move2State(STATE_TRAVELING);
    }

    public void finishTravel(){
        move2State(STATE_FINISH);
    }

    private void move2State(int state){
        // Repeated transitions are ignored, so onResume while already traveling does not post the
        // head twice.
        if(mTravelState == state) return;
        mTravelState = state;
        switch (state){
            case STATE_IDEL:
            case STATE_PAUSE:
                break;
            case STATE_TRAVELING:
                // Entering traveling from any other state posts the current queue head, if any.
                executeNextPlan();
                break;
            case STATE_FINISH:
                mGuide.finishGuide();
                break;
        }
    }


}
