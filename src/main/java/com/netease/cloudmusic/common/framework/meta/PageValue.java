/*
 * A deprecated paging holder with plain getters and setters for an update time, a next-page
 * offset, a has-more flag, and spare int, long, string and object slots. reset clears the flag and
 * the spare slots but leaves updateTime and offset untouched.
 */
package com.netease.cloudmusic.common.framework.meta;

import com.netease.cloudmusic.common.framework.AbsModel;

/**
 * 分页信息，没有增加泛型。
 *
 */
@Deprecated
public class PageValue extends AbsModel {

    private long updateTime;

    /**
     * 下页偏移量
     */
    private int offset;

    /**
     * These three fields and entry are package-private, so other classes in this package can read
     * and write them directly without the accessors.
     */
    boolean hasMore;
    int intValue;
    long longValue;

    /**
     * 列表项基准实体
     */
    String entry;

    private Object object;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    /**
     * 列表基准数据的Position
     */
    public long getLongValue() {
        return longValue;
    }

    public void setLongValue(long longValue) {
        this.longValue = longValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * 注：时间戳也是，不要被reset了
     */
    public void reset() {
        hasMore = false;
        intValue = 0;
        entry = null;
        object = null;
        // A reset object holds -1 here, while a never-reset one holds the field default 0, so the
        // two states can be told apart.
        longValue = -1;
    }

    @Override
    public String toString() {
        // updateTime and offset are not included in this text.
        return "PageValue [hasMore=" + hasMore + ", intValue=" + intValue + ", entry=" + entry + ", object=" + object
                + ", longValue=" + longValue + "]";
    }

}
