/*
 * Pages a list by offset: each non-null result advances offset by its size, or by limit when
 * strict is set, and valid publishes pageValue as the message. Unlike the total-based variant,
 * hasMore reads pageValue's flag. This class sets that flag only to true, in the constructor and
 * reset, and set stops loading once it is false.
 */
package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.meta.PageValue;

import java.util.List;

/**
 * 这个类基于以下的假设：offset与当前加载的完成的数据个数相同
 * <p>
 * 当{@link #strict}为false时，每添加一页就按本页的数据个数增加offset
 * 当{@link #strict}为true时，每添加一页就添加{@link #limit}。
 * <p>
 * 注意: 如果 List.size() != limit,你应该保持默认值并且重写 {@link #loaded(int)} 方法
 * 否则 {@link PageValue#hasMore }将不会正确。
 *
 * @param <PARAM>
 * @param <RESULT>
 * @deprecated
 */
@Deprecated
public abstract class HasMoreProcessor<PARAM, RESULT extends List> extends SimpleProcessor<PARAM, RESULT, PageValue> {

    public static final int DEFAULT_LIST_LIMIT = 20;

    /**
     * 是否严格，如果是 true，每页按 {@link #limit} 增加 offset，否则按实际加载的个数增加。
     */
    protected boolean strict;
    protected int limit = DEFAULT_LIST_LIMIT;
    protected int offset = 0;
    protected PageValue pageValue = new PageValue();

    public HasMoreProcessor() {
        pageValue.setHasMore(true);
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public boolean hasMore() {
        return pageValue.isHasMore();
    }

    @Override
    public void reset() {
        super.reset();
        // Rewinds offset and re-enables loading; limit and strict are kept.
        offset = 0;
        pageValue.reset();
        pageValue.setHasMore(true);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    protected boolean valid(RESULT data) {
        if (null != data) {
            // Example: with limit 20, a page of 13 items moves offset from 40 to 53 when not
            // strict, or to 60 when strict.
            loaded(data.size());
        }
        // The message is republished after every load, even for null data, and the result is
        // always accepted.
        setMessage(pageValue, null);
        return true;
    }

    protected void loaded(int size) {
        offset += strict ? limit : size;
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
        // While pageValue reports no more data, the call returns without loading or any callback.
        if (!hasMore()) {
            return;
        }
        super.set(param);
    }
}
