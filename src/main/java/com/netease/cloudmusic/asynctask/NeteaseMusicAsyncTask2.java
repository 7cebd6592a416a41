/*
 * Runs background work on the shared pool executor and delivers the result and progress through
 * LiveData observed by a LifecycleOwner. Observers are registered in the constructor, so the
 * owner's lifecycle decides when realOnPostExecute, onError and realOnProgressUpdate run.
 * doInBackground stores a failure in mError. onPostExecute and onProgressUpdate only set LiveData
 * values, and the observers read mError to choose between error and result.
 */
package com.netease.cloudmusic.asynctask;

import android.os.AsyncTask;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public abstract class NeteaseMusicAsyncTask2<Params, Progress, Result>
    extends AsyncTask<Params,Progress,Result> {

    /**
     * Set on the main thread in onPostExecute; its observer picks onError when mError is set, else
     * realOnPostExecute.
     */
    private MutableLiveData<Result> mResult = new MutableLiveData<>();
    private MutableLiveData<Progress[]> mProgressResult = new MutableLiveData<>();
    /**
     * Held weakly and read only to build the worker thread name.
     */
    private WeakReference<LifecycleOwner> mLifecycleOwner;
    private Throwable mError;

    /**
     * LiveData.observe must run on the main thread, so the task must be constructed there. A
     * result set while the owner is inactive is delivered when it becomes active, and not at all
     * after it is destroyed.
     */
    public NeteaseMusicAsyncTask2(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = new WeakReference<>(lifecycleOwner);
        mResult.observe(lifecycleOwner, new Observer<Result>() {
            @Override
            public void onChanged(Result result) {
                if (mError != null) {
                    onError(mError);
                } else {
                    realOnPostExecute(result);
                }
            }
        });
        mProgressResult.observe(lifecycleOwner, new Observer<Progress[]>() {
            @Override
            public void onChanged(Progress[] progresses) {
                realOnProgressUpdate(progresses);
            }
        });
    }

    protected abstract Result realDoInBackground(Params ... params);

    protected void realOnCancelled() {
        //to extends
    }

    protected void realOnProgressUpdate(Progress ... values) {
        //to implements
    }

    public final AsyncTask<Params,Progress,Result> doExecute(Params ... params){
        if (BuildConfig.DEBUG || getStatus() != Status.RUNNING){
            if (!NeteaseMusicThreadPool.FULL_TASK_EXECUTOR.isShutdown()) {
                return executeOnExecutor(NeteaseMusicThreadPool.FULL_TASK_EXECUTOR,params);
            }
        }
        return null;
    }

    protected abstract void realOnPostExecute(Result result);

    /**
     * By default the error is rethrown on the main thread wrapped in a RuntimeException, so
     * subclasses that can fail must override this.
     */
    protected void onError(Throwable error) {
        // to implements
        throw new RuntimeException(error);
    }

    public static <T> Future<T> submitTask(Callable<T> callable) {
        return NeteaseMusicThreadPool.submitTask(callable);
    }

    public static List<Future<Object>> submitTasks(List<Callable<Object>> tasks, long timeout) throws InterruptedException {
        return NeteaseMusicThreadPool.submitTasks(tasks, timeout);
    }

    public static List<Future<Object>> submitTasks(List<Callable<Object>> tasks) throws InterruptedException {
        return NeteaseMusicThreadPool.submitTasks(tasks);
    }

    @Override
    protected Result doInBackground(Params ... params) {
        if (mLifecycleOwner != null) {
            // get() may return null once the owner is collected, and the name then ends with
            // "null".
            Thread.currentThread().setName(getClass().getName() + '#' + mLifecycleOwner.get());
        }
        Result result = null;
        try {
            result = realDoInBackground(params);
        } catch (Throwable e) {
            // Any Throwable is kept and result stays null; no stack trace is printed here.
            this.mError = e;
        }

        return result;
    }

    @Deprecated
    @Override
    protected void onPostExecute(Result result) {
        mResult.setValue(result);
    }

    @Deprecated
    @Override
    protected void onProgressUpdate(Progress... values) {
        // If several updates arrive while the owner is inactive, only the latest array is
        // delivered.
        mProgressResult.setValue(values);
    }
}
