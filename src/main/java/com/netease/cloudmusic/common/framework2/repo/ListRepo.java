/*
 * Base for list repositories: passes the coroutine scope up to SingleRepo and leaves subclasses to
 * build a ListingMeta for each request parameter.
 */
package com.netease.cloudmusic.common.framework2.repo;

import com.netease.cloudmusic.common.framework2.meta.ListingMeta;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public abstract class ListRepo<P, T> extends SingleRepo<T> {

    public ListRepo(@NotNull CoroutineScope scope) {
        super(scope);
    }

    public abstract ListingMeta<T> getDefaultListing(P param);

}
