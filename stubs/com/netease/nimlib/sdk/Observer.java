// Stand-in for the NetEase IM (NIM) SDK: the observer that the SDK calls on the main looper.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
