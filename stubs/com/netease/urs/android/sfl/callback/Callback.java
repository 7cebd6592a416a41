/*
 * Stand-in for the URS one-pass (carrier one-click login) module (com.netease.urs.android.sfl),
 * which no registry serves. Plain replacement: only the members that the tree calls.
 */
package com.netease.urs.android.sfl.callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(int code, String msg);
}
