/*
 * Integer codes for executor pools and resource kinds. ProcessorExecutor.get maps the ExecutorType
 * values, and DispatcherMaster switches on the ResourceType values.
 */
package com.netease.cloudmusic.ditto.structure;

public final class DittoConst {
    public interface ExecutorType {
        int UI = 0;
        int Normal = 1;
        int Network = 2;
        int Lite = 3;
        int Netease = 4;
        int PreLoad = 5;
    }

    public interface ResourceType {
        int Webp = 1;
        int Lottie = 2;
        int SVGA = 3;
        int NinePatch = 4;
        int AVD = 5;
        int File = 6;
        int AWebp = 7;
    }

}
