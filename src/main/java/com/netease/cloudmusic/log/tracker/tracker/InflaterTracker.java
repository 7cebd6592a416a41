/*
 * Records every layout inflation the app performs and keeps two views of it: a newest-first list
 * of the last 30 inflation events, and per-layout totals keyed by the name onInflate receives. The
 * constructor replaces the layout-inflater service fetcher in the framework's static fetcher map
 * with a dynamic proxy. That proxy's InflaterInvocationHandler is given this tracker as its
 * callback, along with the fetcher it replaced. On each activity switch the totals are written
 * through WriterThread and cleared. getState hands the events that fall inside an order's time
 * window to the assembled report.
 */
package com.netease.cloudmusic.log.tracker.tracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.netease.cloudmusic.log.tracker.AssembleOrder;
import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.log.tracker.inflater.InflaterCallback;
import com.netease.cloudmusic.log.tracker.inflater.InflaterEvent;
import com.netease.cloudmusic.log.tracker.inflater.InflaterInfo;
import com.netease.cloudmusic.log.tracker.inflater.InflaterInvocationHandler;
import com.netease.cloudmusic.log.tracker.inflater.InflaterState;
import com.netease.cloudmusic.log.tracker.inflater.InflaterUtils;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;
import com.netease.cloudmusic.utils.ReflectUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Track layout inflation by proxying the layout inflater service fetcher.
 */
public class InflaterTracker extends AbsTracker implements InflaterCallback {

    /**
     * Cap on mEvents; when a 31st event is added, the oldest one is evicted and returned to mPool.
     */
    private static final int MAX_EVENT_LEN = 30;

    private final List<InflaterEvent> mEvents = new ArrayList<>();

    /**
     * Holds at most one spare event, the one just evicted, so steady inflation reuses a single
     * object instead of allocating one per call.
     */
    private final Pools.SimplePool<InflaterEvent> mPool = new Pools.SimplePool<>(1);

    /**
     * Per-layout totals keyed by layout name; save clears the entries but keeps their keys, so a
     * name's view count and depth are measured only on its first inflation.
     */
    private final Map<String, InflaterInfo> mMap = new HashMap<>();

    public InflaterTracker(StatusHelper helper) {
        super(helper);
        // Runs in the constructor, so inflaters fetched after construction go through the proxy
        // when the hook is installed.
        hackLayoutInflater();
    }

    @Override
    public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // The returned inflater is discarded; the call only makes the activity request its
        // layout-inflater service.
        LayoutInflater.from(activity);
    }

    private void hackLayoutInflater() {
        Map<String, Object> SYSTEM_SERVICE_FETCHERS = (Map<String, Object>) ReflectUtils.getField("android.app.SystemServiceRegistry", null, "SYSTEM_SERVICE_FETCHERS");
        // If the registry field cannot be read, the map is null and no hook is installed.
        if (SYSTEM_SERVICE_FETCHERS != null) {
            InvocationHandler handler = new InflaterInvocationHandler<>(this, SYSTEM_SERVICE_FETCHERS.get(Context.LAYOUT_INFLATER_SERVICE));
            try {
                Class<?> ServiceFetcher = Class.forName("android.app.SystemServiceRegistry$ServiceFetcher");
                // ServiceFetcher is a hidden interface, so it is loaded by name and implemented
                // through java.lang.reflect.Proxy; if the class is missing, the stack trace is
                // printed and the map is left unchanged.
                Object object = Proxy.newProxyInstance(ServiceFetcher.getClassLoader(), new Class[] {ServiceFetcher}, handler);
                SYSTEM_SERVICE_FETCHERS.put(Context.LAYOUT_INFLATER_SERVICE, object);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivitySwitched(@Nullable Activity from, Activity to) {
        super.onActivitySwitched(from, to);
        save();
    }

    @Override
    public void save() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, InflaterInfo> entry: mMap.entrySet()) {
            InflaterInfo info = entry.getValue();
            if (info.isReported()) {
                if (info.getNum() > 0) {
                    stringBuilder.append(entry.getKey()).append(",").append(info.getNum()).append(",").append(info.getCost()).append("\n");
                }
            } else {
                // Layouts not yet reported get the full row
                // name,viewCount,viewDepth,firstCost,num,cost. Reported ones, in the branch above,
                // get only name,num,cost and are skipped when num is 0.
                stringBuilder.append(entry.getKey()).append(",").append(info.getViewCount()).append(",").append(info.getViewDepth()).append(",").append(info.getFirstCost()).append(",").append(info.getNum()).append(",").append(info.getCost()).append("\n");
            }
            // Each entry is cleared after it is written, whichever branch ran.
            info.clear();
        }
        WriterThread.saveData(WriterThread.WriterHandler.MSG_SAVE_INFLATER, stringBuilder.toString());
    }

    private List<InflaterEvent> findEvent(long upper, long lower) {
        // mEvents is newest-first. i2 is the newest event at or before lower, i1 the oldest at or
        // after upper; the window runs from i2 through one event older than i1. Starts 40,30,20,10
        // with upper 25 and lower 35 give 30,20. If no event is at or before lower, this gives null.
        int i1 = -1;
        int i2 = -1;
        for (int i = 0; i < mEvents.size(); i++) {
            InflaterEvent event = mEvents.get(i);
            if (event.getStart() >= upper) i1 = i;
            if (i2 < 0 && event.getStart() <= lower) i2 = i;
        }
        i1 = Math.min(mEvents.size(), i1 + 2);
        // subList excludes i1. The range is copied so later insertions into mEvents cannot shift
        // the returned list.
        return i2 >= 0 && i1 > i2 ? new ArrayList<InflaterEvent>(mEvents.subList(i2, i1)) : null;
    }

    @Override
    public void getState(AssembleOrder assembleOrder) {
        InflaterState state = new InflaterState();
        // The order's start time is passed as findEvent's upper bound and its end time as its
        // lower bound.
        state.setEvents(findEvent(assembleOrder.getStartTime(), assembleOrder.getEndTime()));
        assembleOrder.finish("Inflater", state);
    }

    @Override
    public void onInflate(View view, String name, long start, long dt) {
        Log.d("LayoutInflaterWrapper", "inflate " + name + ", cost = " + dt);
        // Reuses the pooled event when there is one; otherwise a new one is allocated.
        InflaterEvent event = mPool.acquire();
        if (event == null) {
            event = new InflaterEvent();
        }
        event.setName(name);
        event.setStart(start);
        event.setCost(dt);
        // Newest first at index 0, the order findEvent relies on.
        mEvents.add(0, event);
        if (mEvents.size() > MAX_EVENT_LEN) {
            event = mEvents.remove(mEvents.size() - 1);
            mPool.release(event);
        }

        InflaterInfo info = mMap.get(name);
        if (info == null) {
            if (view instanceof ViewGroup) {
                // The first inflation of a name measures the whole tree, counting views and taking
                // depth from 1 at the root; a plain View counts as 1 view at depth 1, and dt
                // becomes the first cost.
                info = new InflaterInfo(InflaterUtils.findViewNumber((ViewGroup) view), InflaterUtils.findViewTreeDepth(view, 1), dt);
            } else {
                info = new InflaterInfo(1, 1, dt);
            }
            Log.d("LayoutInflaterWrapper", "info " + info);
            mMap.put(name, info);
        } else {
            // Later inflations of the same name only add their cost to the existing totals.
            info.add(dt);
        }
    }
}
