// Stand-in for the NetEase IM (NIM) SDK: its entry point. The services are one in-process client
// (com.netease.nimlib.stub.NimClientCore) talking to the in-memory server com.netease.nimlib.stub.NimServer.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.stub.NimClientCore;

public final class NIMClient {
    private NIMClient() {
    }

    public static void initSDK() {
        NimClientCore.get();
    }

    public static StatusCode getStatus() {
        return NimClientCore.get().getStatus();
    }

    public static <T> T getService(Class<T> clazz) {
        if (clazz == ChatRoomServiceObserver.class) {
            return clazz.cast(NimClientCore.get().getChatRoomServiceObserver());
        }
        return clazz.cast(NimClientCore.get());
    }
}
