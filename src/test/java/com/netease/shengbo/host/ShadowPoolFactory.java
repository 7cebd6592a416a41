package com.netease.shengbo.host;

import com.facebook.imagepipeline.memory.MemoryChunkPool;
import com.facebook.imagepipeline.memory.PoolFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric host: Fresco keeps fetched bytes in native memory chunks, whose library an app under
 * Robolectric does not have; here they live in Java buffers (Fresco's own buffer chunk pool).
 */
@Implements(PoolFactory.class)
public class ShadowPoolFactory {

    @RealObject
    private PoolFactory realFactory;

    @Implementation
    protected MemoryChunkPool getMemoryChunkPool(int memoryChunkType) {
        return realFactory.getBufferMemoryChunkPool();
    }
}
