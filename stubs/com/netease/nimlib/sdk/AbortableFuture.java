// Stand-in for the NetEase IM (NIM) SDK: a pending result that can be given up.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
