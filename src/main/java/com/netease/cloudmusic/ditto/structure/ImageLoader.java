/*
 * Process-wide entry point for loads. init builds the executor set, the dispatcher and the
 * processor master, and settles the cache directory. load passes each request to the dispatcher to
 * get its chain, then hands that chain to the processor master. loadTogether first registers a
 * group of requests with a Synchronizer on the processor master's handler, then loads each one.
 */
package com.netease.cloudmusic.ditto.structure;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.NeteasePlayConst;
import com.netease.cloudmusic.ditto.structure.sync.Synchronizer;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.utils.PlayTypeUtils;

import java.util.concurrent.Executors;

public class ImageLoader {
    private static ImageLoader INSTANCE;
    private ProcessorMaster processorMaster;
    private DispatcherMaster dispatcherMaster;
    private String cachePath;

    public static ImageLoader get() {
        // Creates the instance lazily without locking; the first call to get() creates it.
        if (INSTANCE == null) {
            INSTANCE = new ImageLoader();
        }
        return INSTANCE;
    }

    private ImageLoader() {
    }

    /**
     * init must run before load, loadTogether or getCachePath, because processorMaster,
     * dispatcherMaster and cachePath stay null until then.
     */
    public void init(final String cachePath) {
        // Executor types map to pools as follows: Normal uses a Fresco decode pool, Network uses
        // the OkHttp pool, PreLoad uses the fixed pool of 6, and every other type uses the worker
        // pool.
        ProcessorExecutor.Builder builder = new ProcessorExecutor.Builder()
                .executor(new DefaultExecutorSupplier(Runtime.getRuntime().availableProcessors()).forDecode()) // fresco解码线程池
                .netExecutor(CloudMusicHttpFactory.getInstance().getOkHttpClient().dispatcher().executorService()) // OkHttp网络线程池
                .workerExecutor(NeteaseMusicThreadPool.FULL_TASK_EXECUTOR) // 网易的线程池
                .preloadExecutor(Executors.newFixedThreadPool(6)); // 预加载线程池
        dispatcherMaster = new DispatcherMaster();
        processorMaster = new ProcessorMaster(builder.build());
        // A null or empty argument falls back to one of two default image cache paths, chosen by
        // PlayTypeUtils.isFromPlay().
        this.cachePath = TextUtils.isEmpty(cachePath) ?
                (PlayTypeUtils.isFromPlay() ? NeteasePlayConst.workPathCacheImg : NeteaseMusicConst.workPathCacheImg) : cachePath;
    }

    public void load(LoadRequest request) {
        // An unknown image type makes dispatch return null, and that null is passed to proceed
        // unchanged.
        processorMaster.proceed(dispatcherMaster.dispatch(request), true);
    }

    public void loadTogether(Context context, LoadRequest... requests) {
        if (requests == null) {
            return;
        }
        // A single request skips the Synchronizer and loads on its own. An empty array still goes
        // through sync and then loads nothing.
        if (requests.length == 1) {
            load(requests[0]);
            return;
        }
        // Sync is set up before the loop, so no request of the group starts loading before the
        // group is registered.
        Synchronizer.sync(context, processorMaster.getHandler(), requests);
        for (LoadRequest request : requests) {
            load(request);
        }
    }

    public String getCachePath() {
        return cachePath;
    }
}
