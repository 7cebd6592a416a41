/*
 * Pages a list in fixed steps against a known total. Each non-null result advances offset by
 * limit, hasMore compares offset with total, and valid copies that flag into pageValue and
 * publishes it as the message. set does nothing once offset reaches total, so setTotal must be
 * called before the first load; otherwise total stays 0 and nothing is fetched.
 */
package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.meta.PageValue;

import java.util.List;

/**
 * 基于总数分页的Processor：
 * <p>
 * 每加载一页，offset 增加 {@link #limit}，当 offset 小于 {@link #total} 时认为还有更多数据。
 * 总数需要通过 {@link #setTotal} 设置。
 * <p>
 * 如果接口的响应中有 hasMore 字段，将不适合这个类，请使用 {@link ListProcessor}
 *
 * @see ListProcessor
 */
public abstract class CountProcessor<PARAM, RESULT extends List> extends SimpleProcessor<PARAM, RESULT, PageValue> {

    public static final int DEFAULT_LIST_LIMIT = 20;

    protected int limit = DEFAULT_LIST_LIMIT;

    protected int total;
    protected int offset = 0;

    protected PageValue pageValue = new PageValue();

    public CountProcessor() {
        pageValue.setHasMore(true);
    }

    /**
     * 获取单页限制。
     */
    public int getLimit() {
        return limit;
    }

    /**
     * 重设单页限制。
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 设置整个列表总共有多少个元素
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 如果所有元素都已加载，就返回false。
     */
    public boolean hasMore() {
        // Example: with total 45 and limit 20, after two loads offset is 40 and this returns true;
        // after three it is 60 and returns false.
        return offset < total;
    }

    @Override
    public void reset() {
        super.reset();
        // Rewinds offset only; total and limit are kept.
        offset = 0;
        pageValue.reset();
        pageValue.setHasMore(true);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    protected boolean valid(RESULT data) {
        // A null result leaves offset unchanged.
        if (null != data) {
            loaded();
        }
        pageValue.setHasMore(hasMore());
        setMessage(pageValue, null);
        // Every result is accepted, null included.
        return true;
    }

    /**
     * 在list的数据加载成功后，反馈给CountProcess。
     */
    protected void loaded() {
        // Steps by limit, not by the page's real size, so a short last page still moves offset
        // past total.
        offset += limit;
    }

    @Override
    public String toString() {
        return "HasMoreProcessor{" +
                "limit=" + limit +
                ", offset=" + offset +
                ", pageValue=" + pageValue +
                '}';
    }

    @Override
    public void set(PARAM param) {
        // Once everything counts as loaded, the call returns without loading or any callback.
        if (!hasMore()) {
            return;
        }
        super.set(param);
    }
}
