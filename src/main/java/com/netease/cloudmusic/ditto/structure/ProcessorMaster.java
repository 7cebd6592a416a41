/*
 * Runs a request's processor chain step by step, moving each step onto the executor its processor
 * asks for and delivering the final result to the request's listener on the main thread. proceed()
 * pulls the next processor from the chain, and doProcessor() runs it. next() either continues the
 * chain or ends it through callback(). Two id-keyed maps guarded by this object share work between
 * concurrent requests. Chains with the same chain id wait for the first one's result. Processors
 * with the same processor id wait for the one already running.
 */
package com.netease.cloudmusic.ditto.structure;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.netease.cloudmusic.ditto.structure.timeout.Timeout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessorMaster {
    /**
     * Chain id to the chains parked behind the running chain with that id. An immutable empty list
     * means one chain is running and none wait; it is swapped for an ArrayList when the first
     * waiter arrives.
     */
    @GuardedBy("this")
    private final Map<String, List<Processor.Chain>> runningChains = new HashMap<>();
    /**
     * Processor id to the finishers waiting on the processor already running with that id, using
     * the same empty-list marker scheme as runningChains.
     */
    @GuardedBy("this")
    private final Map<String, List<Finisher>> runningProcessors = new HashMap<>();
    /**
     * Main-thread handler used for timeouts, listener delivery and restarting parked chains.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ProcessorExecutor executor;

    public ProcessorMaster(ProcessorExecutor executor) {
        this.executor = executor;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * from is true only when a chain is entered from outside or restarted; the recursive call from
     * next() passes false, so timeout setup and chain de-duplication happen once per start.
     */
    public void proceed(final Processor.Chain chain, boolean from) {
        final LoadRequest request = chain.request();
        if (from) {
            Timeout.timeout(request, handler);
        }
        // 同一个任务 只有第一个启动
        // 其他的等待结果后回调
        if (from && onChainStart(chain)) {
            return;
        }
        // 下一个处理器
        final Processor processor = chain.next();
        // Running out of processors without a result ends the chain through callback with
        // LoadRes.quick(true).
        if (processor == null) {
            callback(chain, LoadRes.quick(true));
            return;
        }
        // 预判 快速返回
        LoadRes res = processor.quickDecision(chain);
        if (res != null) {
            if (res.success()) {
                next(chain, res.getDrawable() != null ? res : null);
            } else {
                callback(chain, res);
            }
            return;
        }

        // 切换线程执行
        RealChain realChain = (RealChain) chain;
        // Preload requests always target the PreLoad executor. The step runs inline if the target
        // matches the chain's current type or is Lite. For example, a chain built on the main
        // thread (UI) reaching a Normal processor is posted to the Normal executor, and later
        // Normal steps then run inline.
        int typeFrom = realChain.getExecutorType();
        final int typeTo = request.isPreLoad() ? DittoConst.ExecutorType.PreLoad : processor.getExecutorType();
        if (typeFrom == typeTo || typeTo == DittoConst.ExecutorType.Lite) {
            // 相同线程 直接执行
            doProcessor(chain, processor);
        } else { // 切换线程
            realChain.setExecutorType(typeTo);
            executor.get(typeTo).execute(new Runnable() {
                @Override
                public void run() {
                    doProcessor(chain, processor);
                }
            });
        }
    }

    private void doProcessor(final Processor.Chain chain, final Processor processor) {
        // 如果有等待的 直接返回
        final String id = processor.generateId(chain);
        final LoadRequest request = chain.request();
        IImageListener callback = request.getImageListener();
        // A canceled request or unsafe listener ends with a null result, so chains parked behind
        // this one are restarted rather than given a result; this chain gets no callback.
        if ((callback != null && !callback.isSafe()) || request.isCanceled()) { // 请求已取消
            onChainFinished(chain, null);
            return;
        }
        final List<Finisher> finishers;
        if (!TextUtils.isEmpty(id)) {
            synchronized (this) {
                List<Finisher> fe = runningProcessors.get(id);
                // The same processor id is already running, so this chain registers a finisher
                // that feeds that run's result into its own next() and does no work itself.
                if (fe != null) { // 已有等待的
                    Finisher finisher = new Finisher() {
                        @Override
                        public void onFinish(LoadRes res) {
                            next(chain, res);
                        }
                    };
                    if (fe.size() == 0) {
                        fe = new ArrayList<>();
                        runningProcessors.put(id, fe);
                    }
                    fe.add(finisher);
                    return;
                }
                // Marks the id as running with no waiters yet; the non-null finishers value later
                // tells the callback to release the id.
                finishers = Collections.emptyList();
                runningProcessors.put(id, finishers);
            }
        } else {
            finishers = null;
        }
        try {
            processor.process(chain, new Processor.Callback() {
                @Override
                public void onResult(LoadRes res) {
                    if (finishers != null) {
                        List<Finisher> waiting;
                        synchronized (ProcessorMaster.this) {
                            // The entry is removed before waiters are notified, so a request
                            // arriving afterwards starts a new run instead of joining a finished
                            // one.
                            waiting = runningProcessors.remove(id);
                        }
                        if (waiting != null) {
                            for (Finisher f : waiting) {
                                f.onFinish(res);
                            }
                        }
                    }
                    // A null result from the processor means no result yet, and the chain moves to
                    // its next processor.
                    next(chain, res);
                }
            });
        } catch (Throwable e) {
            // A throw from process() becomes a failed result for the waiters and ends this chain.
            LoadRes res = LoadRes.wrap(e);
            if (finishers != null) {
                List<Finisher> waiting;
                synchronized (this) {
                    waiting = runningProcessors.remove(id);
                }
                if (waiting != null) {
                    for (Finisher f : waiting) {
                        f.onFinish(res);
                    }
                }
            }
            callback(chain, res);
        }
    }

    private void next(Processor.Chain chain, LoadRes res) {
        // null表示没有结果，继续处理
        if (res == null) {
            proceed(chain, false);
        } else {
            callback(chain, res);
        }
    }

    private void callback(final Processor.Chain chain, final LoadRes res) {
        // Parked chains are settled first, with the same result or a restart, before this chain's
        // listener is reached.
        onChainFinished(chain, res);
        LoadRequest request = chain.request();
        IImageListener callback = request.getImageListener();
        if (callback == null) {
            return;
        }
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            doCallback(chain, res);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    doCallback(chain, res);
                }
            });
        }
    }

    private void doCallback(Processor.Chain chain, LoadRes res) {
        LoadRequest request = chain.request();
        IImageListener callback = request.getImageListener();
        request.completed();
        // completed() runs before these checks, so a canceled request is still marked completed
        // but gets no listener call.
        if (callback == null || !callback.isSafe() || request.isCanceled()) {
            return;
        }
        if (res.success()) {
            callback.onLoadSuccess(request, res.getDrawable());
        } else {
            callback.onLoadFailed(request, res.getThrowable());
        }
    }

    private boolean onChainStart(Processor.Chain chain) {
        String id = chain.getId();
        if (TextUtils.isEmpty(id)) return false;
        synchronized (this) {
            List<Processor.Chain> ct = runningChains.get(id);
            if (ct == null) { // 没有相同任务正在进行
                ct = Collections.emptyList();
                runningChains.put(id, ct);
                return false;
            }
            // Turns the immutable marker into a mutable list on the first waiter; later waiters
            // append to it.
            if (ct.size() == 0) { // 首个等待任务
                ct = new ArrayList<>();
                runningChains.put(id, ct);
            }
            ct.add(chain);
            return true;
        }
    }

    private void onChainFinished(Processor.Chain chain, @Nullable final LoadRes res) {
        String id = chain.getId();
        if (TextUtils.isEmpty(id)) return;
        final List<Processor.Chain> ct;
        synchronized (this) {
            ct = runningChains.remove(id);
        }
        if (ct == null) return;
        for (final Processor.Chain item : ct) {
            // A null result carries nothing to share, so each parked chain is re-entered on the
            // main thread with from=true; the first becomes the new runner and the rest park
            // again.
            if (res == null) { // 需要重新开始处理请求
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        proceed(item, true);
                    }
                });
            } else {
                callback(item, res);
            }
        }
    }

    public interface Finisher {
        void onFinish(LoadRes res);
    }
}
