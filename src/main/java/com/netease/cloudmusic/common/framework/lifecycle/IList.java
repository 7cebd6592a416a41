/*
 * Three list actions that an implementing screen provides: load more, refresh and retry.
 */
package com.netease.cloudmusic.common.framework.lifecycle;

public interface IList {

    void loadMore();

    void refresh();

    void retry();

}
