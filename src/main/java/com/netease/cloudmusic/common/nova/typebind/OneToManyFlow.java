/*
 * Starts a one-to-many binding: several providers for one data type, finished by choosing a
 * linker.
 */
package com.netease.cloudmusic.common.nova.typebind;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public interface OneToManyFlow<T> {
    @CheckResult
    @NonNull
    OneToManyEndpoint<T> toMany(@NonNull TypeBindedViewHolderProvider<T, ?>... viewHolderProviders);
}
