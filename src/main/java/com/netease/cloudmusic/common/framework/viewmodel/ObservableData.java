/*
 * Wraps each update in a DataWrapper holding status, data, message, request param and error,
 * stores it as LiveData, and fans it out to DataObserver listeners. The instance observes itself
 * forever through innerOb, so every value LiveData dispatches reaches each registered
 * ObserverWrapper, which forwards it via AbsDataProcessor.notifyByStatus. Each wrapper also
 * listens to an ILifecycleOwner. While delivery is paused it records that a value was missed, and
 * when delivery resumes it posts the latest value to the main thread. Writers may call from any
 * thread, and values set off the main thread go through postValue.
 */
package com.netease.cloudmusic.common.framework.viewmodel;

import android.os.Looper;

import androidx.annotation.UiThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework.lifecycle.ILifecycleListener;
import com.netease.cloudmusic.common.framework.lifecycle.ILifecycleOwner;
import com.netease.cloudmusic.common.framework.observer.DataObserver;
import com.netease.cloudmusic.common.framework.processor.AbsDataProcessor;
import com.netease.cloudmusic.service.api.IStatisticService;
import com.netease.cloudmusic.utils.IoUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接受data, errorData, loadingMessage, param 几个参数。 Observer在收到后，可根据status字段，调用不同提供不同展示
 * 每次更新都把参数带回本身
 *
 * @param <T>
 * @see androidx.lifecycle.LiveData
 */
public class ObservableData<P, T, M> extends LiveData<DataWrapper<P, T, M>> {

    /**
     * Status codes stored in DataWrapper.status. INIT to LOADING fill 0 to 3, and UNNOTIFY (4)
     * lies outside that range.
     */
    public static final int INIT      = 0b00;
    public static final int SUCCESS   = 0b01;
    public static final int FAIL      = 0b10;
    public static final int LOADING   = 0b11;
    public static final int UNNOTIFY  = 0b100;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Copy-on-write, so the loop in innerOb walks a snapshot while observers are added or removed,
     * including removals from lifecycle events 5 and 6.
     */
    private List<ObserverWrapper> mObservers = new CopyOnWriteArrayList<>();
    /**
     * Read by each wrapper on lifecycle event 4. When true, delivery continues instead of pausing.
     */
    private boolean notifyWhatever;

    private Observer<DataWrapper<P, T, M>> innerOb = new Observer<DataWrapper<P, T, M>>() {
        @Override
        public void onChanged(DataWrapper<P, T, M> dataWrapper) {
            for (ObserverWrapper ob : mObservers) {
                ob.notifyOb(dataWrapper);
            }
        }
    };

    public ObservableData() {
        // observeForever must run on the main thread, so off it the registration is posted to the
        // UI thread and the constructing call's stack trace is logged to the statistic service.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    observeForever(innerOb);
                }
            });
            IStatisticService statisticsService = ServiceFacade.get("statistic", IStatisticService.class);
            if (statisticsService != null) {
                statisticsService.log3("ObservableData", "type", "onThread", "stackTrace", IoUtils.serializeThrowable(new Throwable()));
            }
        } else {
            observeForever(innerOb);
        }
    }

    /**
     * 设置非错误数据，param表示是哪个请求过来的数据。
     *
     * @param data
     * @param param
     */
    public void set(T data, P param) {
        set(data, SUCCESS, null, param, null);
    }


    public void success(T dat, M message, P param) {
        set(dat, SUCCESS, message, param, null);
    }

    public void loading(T dat, M message, P param) {
        set(dat, LOADING, message, param, null);
    }

    /**
     * 设置错误数据。
     */

    public void fail(T dat, P param, Throwable e) {
        set(dat, FAIL, null, param, e);
    }

    /**
     * 设置数据及状态，非主线程时通过postValue投递
     */
    public void set(T dat, @Status int st, M msg, P param, Throwable e) {
        // postValue hands the wrapper to the main thread, and LiveData keeps only the last value
        // posted before that runs, so rapid background updates can merge. setValue dispatches at
        // once.
        DataWrapper<P, T, M> newWrapper = new DataWrapper<P, T, M>(param, dat, msg, st, e);
        if (Looper.getMainLooper() != Looper.myLooper()) {
            postValue(newWrapper);
        } else {
            setValue(newWrapper);
        }
    }

    /**
     * 即使是unobserve状态，也需要通知到数据
     * @param notifyWhatever
     */
    public void setNotifyWhatever(boolean notifyWhatever) {
        this.notifyWhatever = notifyWhatever;
    }

    public void reset() {
        // Observers are dropped first, so the null value reaches no one. After this, get() returns
        // null.
        mObservers.clear();
        setValue(null);
    }

    public T get() {
        return getValue() != null ? getValue().data : null;
    }

    public void observe(ILifecycleOwner owner, DataObserver<P, T, M> ob) {
        ObserverWrapper w = new ObserverWrapper(ob);
        // contains uses ObserverWrapper.equals, so observing the same DataObserver twice does
        // nothing and the owner receives only one listener.
        if (!mObservers.contains(w)) {
            mObservers.add(w);
            // With a null owner, lifecycle events never pause or remove this observer.
            if (owner != null) {
                owner.addListener(w);
            }
        }
    }

    private void unobserve(ObserverWrapper obWrapper) {
        mObservers.remove(obWrapper);
    }


    public void unobserve(DataObserver<P, T, M> ob) {
        // The new wrapper matches the stored one through equals, so removal works without keeping
        // the original wrapper.
        unobserve(new ObserverWrapper(ob));
    }

    private class ObserverWrapper implements ILifecycleListener {
        private final DataObserver<P, T, M> observer;
        /**
         * Hash of the owning ObservableData. equals requires it to match, so wrappers from
         * different instances stay distinct.
         */
        private final long holderHash;
        private boolean needNotify;
        /**
         * Set when a value arrived while delivery was off, so the next enabling event replays the
         * latest value.
         */
        private boolean hasNew;

        ObserverWrapper(DataObserver<P, T, M> ob) {
            this.observer = ob;
            this.needNotify = true;
            this.holderHash = ObservableData.this.hashCode();
        }

        @Override
        public void dispatchEvent(int event) {
            switch (event) {
                // On event 4, delivery continues only if notifyWhatever is set. Otherwise later
                // values only set hasNew.
                case 4:
                    needNotify = notifyWhatever;
                    if (needNotify && hasNew) {
                        NeteaseMusicThreadPool.postonUI(new Runnable() {
                            @Override
                            public void run() {
                                notifyOb(getValue());
                            }
                        });
                    }
                    break;
                // Events 5 and 6 stop delivery and detach this observer for good. It must be
                // observed again to receive values.
                case 5:
                case 6:
                    needNotify = false;
                    unobserve(this);
                    break;
                // Any other event turns delivery back on. If something was missed, it posts a
                // replay of the value current when the runnable runs, not the value that was
                // missed.
                default:
                    needNotify = true;
                    if (hasNew) {
                        NeteaseMusicThreadPool.postonUI(new Runnable() {
                            @Override
                            public void run() {
                                notifyOb(getValue());
                            }
                        });
                    }
            }
        }

        @UiThread
        void notifyOb(DataWrapper<P, T, M> dataWrapper) {
            // A null wrapper, as after reset or before any set, is not delivered but still sets
            // hasNew.
            if (needNotify && dataWrapper != null) {
                AbsDataProcessor.notifyByStatus(observer, dataWrapper.status, dataWrapper.param, dataWrapper.data, dataWrapper.message, dataWrapper.error);
                hasNew = false;
            } else {
                hasNew = true;
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj instanceof ObservableData.ObserverWrapper) {
                // Equal only when both wrap the same DataObserver instance and belong to
                // ObservableData objects with the same hash.
                return observer != ((ObserverWrapper) obj).observer || holderHash != ((ObserverWrapper) obj).holderHash ? false : true;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Consistent with equals, because equal wrappers share the observer and therefore its
            // hash.
            return observer != null ? observer.hashCode() : super.hashCode();
        }
    }
}
