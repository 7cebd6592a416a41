package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.meta.DefaultPageValue;
import com.netease.cloudmusic.common.framework.meta.PageValue2;

import java.util.List;

/**
 * 加载数据库数据用到的Processor。
 * 主要适用于单纯使用数据库加载数据的列表。
 *
 * @param <PARAM>
 * @param <RESULT>
 */
public abstract class DataBaseProcessor<PARAM, RESULT extends List> extends AbsDataProcessor<PARAM, RESULT, PageValue2> {

    /**
     * 数据有效时，把加载的数量记录到分页信息中。
     *
     * @param data The list that loaded.
     */
    protected void onDataValid(RESULT data) {
        // Stays null until the first process() call creates it.
        DefaultPageValue pd = pageValue;
        if (null != pd) {
            // The count goes to the page value, whose getLoaded() is read as the offset of the
            // next query.
            pd.onDataLoaded(data.size());
        }

    }

    /**
     * 检查数据是否有效。
     * 每次数据加载完成后调用。
     */
    protected abstract boolean checkDataValid();

    /**
     * 在从数据库读取完成后调用。
     * 在验证数据是否有效之前，如果有特殊处理需求的，可以重写此方法。
     *
     * @param json The list read from the database.
     */
    protected void onPostFetch(RESULT json) {
    }

    private DefaultPageValue pageValue;

    /**
     * 生成{@link DefaultPageValue}。
     */
    protected DefaultPageValue generatePageValue() {
        DefaultPageValue pageValue = new DefaultPageValue();
        pageValue.setHasMore(true);
        return pageValue;
    }

    @Override
    protected RESULT process(PARAM param) throws Throwable {
        checkPageValue();
        // These fall back to 0 only when generatePageValue() returns null.
        int pageSize = null == pageValue ? 0 : pageValue.getPageSize();
        int offset = null == pageValue ? 0 : pageValue.getLoaded();
        RESULT result = fetchDataFromDataBase(param, pageSize, offset);
        onPostFetch(result);
        return result;
    }

    /**
     * 从本地数据库读取需要显示的数据。
     * 需要注意的是这里需要手动读取pageSize和offset信息，因为不知道数据库是怎么用的，database使用起来可能五花八门的。
     *
     * @param inParam  Call {@link #set(Object)} Param.
     * @param pageSize List page size
     * @param offset   List page offset
     * @return Result list
     */
    protected abstract RESULT fetchDataFromDataBase(PARAM inParam, int pageSize, int offset);

    @Override
    final protected boolean valid(RESULT out) {
        // Validity is decided by the subclass without seeing the data. When it returns true, out
        // must be non-null because its size is read.
        boolean valid = checkDataValid();
        if (valid) {
            onDataValid(out);
        }
        return valid;
    }

    @Override
    protected void save(RESULT result) {
    }

    private void checkPageValue() {
        if (null == pageValue) {
            // Created once, lazily, and published as the message at the same time.
            pageValue = generatePageValue();
            setMessage(pageValue, null);
        }
    }
}
