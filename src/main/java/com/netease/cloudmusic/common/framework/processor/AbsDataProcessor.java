/*
 * Runs a load step on a shared thread pool and reports loading, success and failure either to a
 * specific DataObserver or to the shared ObservableData returned by get. Each call made with an
 * observer gets its own InnerTask, cached by the observer's hashCode so its status, message and
 * error can be looked up later. Calls without an observer share a single default task, which
 * queues params arriving while it runs and works through them in order. Subclasses supply process,
 * valid and save, which run on the worker thread; a result is saved and marked success only when
 * valid accepts it, otherwise the status becomes failure.
 */
package com.netease.cloudmusic.common.framework.processor;

import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.framework.observer.DataObserver;
import com.netease.cloudmusic.common.framework.viewmodel.ObservableData;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Status codes: 0 none, 1 success, 2 error, 3 loading, 4 cancelled (never reported)
public abstract class AbsDataProcessor<PARAM, RESULT, MESSAGE> {

    private static final String TAG = "absprocessor";

    /**
     * With a SynchronousQueue nothing waits in line: each submission goes to an idle thread or a
     * new one, up to 2000 threads, and past that the executor rejects the task. Threads beyond the
     * four core ones are dropped after 60 milliseconds idle.
     */
    public static final ExecutorService LOOK_TASK_EXECUTOR = new ThreadPoolExecutor(4, 2000,
            60L, TimeUnit.MILLISECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * When false, run reports nothing itself and subclasses must call report.
     */
    private boolean mAutoReport = true;

    /**
     * Cleared by a successful load that is still executing and set back to true by reset; volatile
     * because worker threads write it.
     */
    private volatile boolean firstLoad = true;

    /**
     * The task for calls made without an observer; it is null until the first such call and again
     * after reset or cancel with no observer.
     */
    private InnerTask mDefaultTask;
    /**
     * Keyed by observer hashCode, so an observer with the same hashCode as another takes over its
     * slot.
     */
    private SparseArray<InnerTask> mTaskCache = new SparseArray<>();

    /**
     * Receives the default task's reports; get exposes it.
     */
    protected ObservableData<PARAM, RESULT, MESSAGE> result = new ObservableData<>();

    /**
     * Params submitted without an observer while the default task is busy; guarded by its own
     * monitor.
     */
    private final Queue<PARAM> mDefaultQueue = new LinkedList<>();

    public void set(PARAM p, DataObserver<PARAM, RESULT, MESSAGE> ob) {
        processData(p, ob);
    }

    public void set(PARAM p) {
        set(p, null);
    }

    public void set() {
        set((PARAM) null);
    }

    public ObservableData<PARAM, RESULT, MESSAGE> get() {
        return result;
    }

    /**
     * setMessage, getMessage, setStatus and setError act on the observer's cached task, fall back
     * to the default task, and do nothing when neither exists.
     */
    protected void setMessage(MESSAGE message, DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = findTask(ob);
        if (task != null) {
            task.mInnerMessage = message;
        }
    }

    protected MESSAGE getMessage(DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = findTask(ob);
        if (task != null) {
            return task.mInnerMessage;
        }
        return null;
    }

    protected void setStatus(int status, DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = findTask(ob);
        if (task != null) {
            task.mInnerStatus = status;
        }
    }

    protected void setError(Throwable error, DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = findTask(ob);
        if (task != null) {
            task.mInnerError = error;
        }
    }

    /**
     * Null or unknown observers resolve to the default task, which may itself be null.
     */
    private InnerTask findTask(DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = null;
        if (ob != null) {
            synchronized (mTaskCache) {
                task = mTaskCache.get(ob.hashCode());
            }
        }
        if (task == null) {
            task = mDefaultTask;
        }
        return task;
    }

    protected boolean isDefaultExecuting() {
        InnerTask defaultTask = mDefaultTask;
        return defaultTask != null && defaultTask.executing;
    }

    protected boolean isDefaultCanceled() {
        InnerTask defaultTask = mDefaultTask;
        return defaultTask != null && defaultTask.canceled;
    }

    /**
     * Resets the default task and queue, clears the ObservableData, then drops all
     * observer-specific tasks.
     */
    public void release() {
        reset();
        result.reset();
        synchronized (mTaskCache) {
            mTaskCache.clear();
        }
    }

    public void reset() {
        reset(null);
    }

    /**
     * With no observer, the default task's state is cleared, the task is dropped and pending
     * params are discarded. With an observer, only that task's state is cleared, and because
     * executing becomes false, a load still in flight ends without reporting its result. Either
     * way firstLoad goes back to true.
     */
    public void reset(DataObserver<PARAM, RESULT, MESSAGE> ob) {
        firstLoad = true;
        if (ob == null) {
            InnerTask defaultTask = mDefaultTask;
            if (defaultTask != null) {
                defaultTask.reset();
                mDefaultTask = null;
            }
            synchronized (mDefaultQueue) {
                mDefaultQueue.clear();
            }
        } else {
            InnerTask task = findTask(ob);
            if (task != null) {
                task.reset();
            }
        }
    }

    public void setAutoReport(boolean autoReport) {
        mAutoReport = autoReport;
    }

    public int getStatus(DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = findTask(ob);
        if (task != null) {
            return task.mInnerStatus;
        }
        return 0;
    }

    public boolean isRunning(DataObserver<PARAM, RESULT, MESSAGE> ob) {
        InnerTask task = findTask(ob);
        return task != null ? task.executing : false;
    }


    public void cancel() {
        cancel(null);
    }

    /**
     * With an observer, this clears that task's state so an in-flight result is dropped, as reset
     * does. With none, queued params are discarded and the default task is flagged canceled, which
     * stops its loop and silences its reports; the next call without an observer builds a new
     * default task.
     */
    public void cancel(DataObserver<PARAM, RESULT, MESSAGE> ob) {
        if (ob != null) {
            InnerTask task = findTask(ob);
            if (task != null) {
                task.reset();
            }
        } else {
            synchronized (mDefaultQueue) {
                mDefaultQueue.clear();
            }
            InnerTask defaultTask = mDefaultTask;
            if (defaultTask != null) {
                defaultTask.cancel(true);
                mDefaultTask = null;
            }
        }
    }

    /**
     * Each observer call builds and submits a new task. On the default path, set(a) starts the
     * task; set(b) and set(c) while a runs are queued, and the same task then runs b and c in
     * turn.
     */
    private void processData(PARAM param, DataObserver<PARAM, RESULT, MESSAGE> ob) {

        if (ob != null) {

            InnerTask task = new InnerTask(param, ob);
            submitTask(task);

        } else {

            if (mDefaultTask == null) {
                mDefaultTask = new InnerTask(param, null);
            }
            synchronized (mDefaultQueue) {
                // A running default task picks queued params up when it finishes
                if (mDefaultTask.executing) {
                    mDefaultQueue.offer(param);
                } else {
                    // Clears the status, message and error left by the previous run before the new
                    // param starts.
                    mDefaultTask.reset();
                    mDefaultTask.executing = true;
                    mDefaultTask.mInnerSource = param;
                    submitTask(mDefaultTask);
                }
            }

        }

    }

    /**
     * Overridable so subclasses can run tasks elsewhere.
     */
    protected void submitTask(InnerTask task) {
        LOOK_TASK_EXECUTOR.submit(task);
    }


    @WorkerThread
    protected abstract RESULT process(PARAM param) throws Throwable;

    @WorkerThread
    protected abstract void save(RESULT data);

    @WorkerThread
    protected abstract boolean valid(RESULT data);

    protected void report(RESULT data, int status, MESSAGE message, PARAM param, Throwable e) {
        report(data, status, message, param, e, null);
    }

    /**
     * Routes to the observer's cached task or else to the default task; with neither, the report
     * is dropped.
     */
    protected void report(final RESULT data, final int status, final MESSAGE message, final PARAM param, final Throwable e, DataObserver<PARAM, RESULT, PARAM> ob) {
        InnerTask task = null;
        if (ob != null) {
            synchronized (mTaskCache) {
                task = mTaskCache.get(ob.hashCode());
            }
        }
        if (task == null) {
            task = mDefaultTask;
        }
        if (task != null) {
            task.report(data, status, message, param, e);
        }
    }

    public class InnerTask implements Runnable {

        /**
         * executing is true while a load is in progress and is cleared by reset; canceled stays
         * set for the life of this task.
         */
        private volatile boolean executing = false;
        private volatile boolean canceled = false;
        private DataObserver<PARAM, RESULT, MESSAGE> mInnerOb;
        private PARAM mInnerSource;
        private MESSAGE mInnerMessage;
        private Throwable mInnerError;
        private int mInnerStatus;

        private InnerTask(PARAM source, DataObserver<PARAM, RESULT, MESSAGE> ob) {
            mInnerOb = ob;
            mInnerSource = source;
            if (ob != null) {
                synchronized (mTaskCache) {
                    mTaskCache.put(ob.hashCode(), this);
                }
            }
        }

        private void reset() {
            executing = false;
            mInnerSource = null;
            mInnerMessage = null;
            mInnerError = null;
            mInnerStatus = 0;
        }

        /**
         * Only sets the flag; a process call already running continues, and its result is
         * discarded afterwards.
         */
        private void cancel(boolean mayInterruptIfRunning) {
            canceled = true;
        }

        /**
         * The identity check keeps a newer task registered under the same hashCode from being
         * removed.
         */
        private void removeFromCache() {
            if (mInnerOb == null) {
                return;
            }
            synchronized (mTaskCache) {
                int key = mInnerOb.hashCode();
                if (mTaskCache.get(key) == this) {
                    mTaskCache.remove(key);
                }
            }
        }

        /**
         * Tasks report nothing for status 4 or once canceled. Observer tasks deliver on the UI
         * thread through notifyByStatus; the default task writes to the shared ObservableData.
         */
        private void report(RESULT data, int status, MESSAGE message, PARAM param, Throwable e) {
            if (status == 4 || canceled) {
                return;
            }
            if (mInnerOb != null) {
                NeteaseMusicThreadPool.postonUI(new Runnable() {
                    @Override
                    public void run() {
                        notifyByStatus(mInnerOb, status, param, data, message, e);
                    }
                });
            } else {
                AbsDataProcessor.this.result.set(data, status, message, param, e);
            }

        }

        @Override
        public void run() {

            // Loops only for the default task: each pass reports loading, processes the current
            // param, reports the result, then takes the next queued param if there is one.
            while (true) {
                if (canceled) {
                    return;
                }

                executing = true;
                mInnerStatus = 3;
                if (mAutoReport) {
                    report(null, mInnerStatus, mInnerMessage, mInnerSource, mInnerError);
                }
                RESULT data = innerProcess(mInnerSource);
                // A reset or cancel during process ends the task without reporting its result.
                if (canceled || !executing) {
                    removeFromCache();
                    return;
                }


                if (mAutoReport) {
                    report(data, mInnerStatus, mInnerMessage, mInnerSource, mInnerError);
                }

                // Observer tasks run once, then unregister.
                if (this != mDefaultTask) {
                    removeFromCache();
                    executing = false;
                    return;
                }
                boolean has = false;
                PARAM p = null;
                synchronized (mDefaultQueue) {
                    // Taking the next param and setting executing under the queue lock keeps
                    // processData from starting a second run of the same task at the same time.
                    if (mDefaultQueue.size() > 0) {
                        p = mDefaultQueue.poll();
                        has = true;
                        // Status, message and error start clean for the next param. executing is
                        // set back to true before the lock is released.
                        reset();
                        executing = true;
                        mInnerSource = p;
                    } else {
                        executing = false;
                    }
                }
                if (!has) {
                    return;
                }

            }
        }

        /**
         * Status becomes 1 when valid accepts the result, else 2, including when process or valid
         * throws, whose exception is kept as the error; a status of 4 is never overwritten. An
         * invalid result is still returned, so it is reported with the failure status.
         */
        private RESULT innerProcess(PARAM param) {
            RESULT data = null;
            try {
                data = process(param);
                if (valid(data)) {

                    if (mInnerStatus != 4) {
                        mInnerStatus = 1;
                    }

                    save(data);

                    if (executing) {
                        firstLoad = false;
                    }

                    return data;
                }
            } catch (Throwable e) {
                mInnerError = e;
            }
            if (mInnerStatus != 4) {
                mInnerStatus = 2;
            }
            return data;
        }

    }


    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Maps status 3 to onLoading, 1 to onSuccess and 2 to onFail, each only when the observer's
     * safe returns true; other statuses are ignored.
     */
    public static <P, T, M> void notifyByStatus(DataObserver<P, T, M> ob, int status, P param, T t, M m, Throwable e) {
        switch (status) {
            case 3:
                if (ob.safe()) {
                    ob.onLoading(param, t, m);
                }
                break;
            case 1:
                if (ob.safe()) {
                    ob.onSuccess(param, t, m);
                }
                break;
            case 2:
                if (ob.safe()) {
                    ob.onFail(param, t, m, e);
                }
                break;
        }
    }

}
