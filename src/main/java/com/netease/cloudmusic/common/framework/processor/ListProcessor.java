package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.meta.DefaultPageValue;
import com.netease.cloudmusic.common.framework.meta.PageValue2;
import com.netease.cloudmusic.common.framework.observer.DataObserver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ListProcessor<PARAM, RESULT extends List> extends ApiProcessor<PARAM, RESULT, PageValue2> {

    private PageValue2 pageValue;

    /**
     * 在这里添加分页信息。
     */
    @Override
    protected Map<String, String> onPreFetch(PARAM inParam) {
        checkPageValue();
        // Publishes the page value as the message only if no message is set yet.
        if (null == getMessage(null)) {
            setMessage(pageValue, null);
        }
        Map<String, String> param = pageValue.toPageRequestParam();
        Map<String, String> temp = super.onPreFetch(inParam);
        if (null != temp) {
            // Subclass parameters are merged over the paging ones, so a shared key takes the
            // subclass value.
            param.putAll(temp);
        }
        return param;
    }

    /**
     * 先从返回的json中解析分页信息，再交给父类解析结果。
     *
     * @param json The origin {@link JSONObject} from the server.
     * @return The parsed result.
     */
    @Override
    protected RESULT onPostFetch(JSONObject json) {
        // Paging info is parsed before the result, so the page state reflects this response.
        pageValue.parseJson(json);
        return super.onPostFetch(json);
    }

    /**
     * 检查数据是否有效。
     * 如果有效，确保分页信息存在；加载的数量由 onDataValid 记录。
     *
     * @param out The list that loaded.
     * @return True if data is ok or false while data error is raised.
     */
    protected boolean checkDataValid(RESULT out) {
        boolean valid = super.valid(out);
        if (valid) {
            checkPageValue();
        }
        return valid;
    }

    /**
     * 数据有效时调用，把加载的数量记录到分页信息中。
     *
     * @param out The list that loaded.
     */
    protected void onDataValid(RESULT out) {
        pageValue.onDataLoaded(out.size());
    }

    @Override
    protected Map<String, String> provideRequestParam(PARAM param) {
        return null;
    }

    /**
     * Final. Subclasses adjust validation through checkDataValid and onDataValid.
     */
    @Override
    final protected boolean valid(RESULT out) {
        boolean valid = checkDataValid(out);
        if (valid) onDataValid(out);
        return valid;
    }

    /**
     * 默认为空，如果需要保存列表数据，请重写此方法。
     *
     * @param data The data to save.
     */
    @Override
    protected void save(RESULT data) {

    }

    /**
     * 第一次加载的时候，也算有更多数据，所以这里进行了判断，不然，只能请求一次能请求到数据，
     * 而不能直接请求数据
     *
     * @param param The param of processor
     * @param ob    The callback
     */
    @Override
    public void set(PARAM param, DataObserver<PARAM, RESULT, PageValue2> ob) {
        // hasMore() is false while pageValue is null, so the first load must be let through
        // explicitly.
        if (!hasMore() && !isFirstLoad()) {
            return;
        }
        super.set(param, ob);
    }

    @Override
    public void reset() {
        // Dropped before super.reset(), so the next load builds a fresh one via
        // generatePageValue(). A page size set with limit() is lost as well.
        pageValue = null;
        super.reset();
    }

    protected boolean hasMore() {
        return null != pageValue && pageValue.isHasMore();
    }

    /**
     * Get {@link PageValue2} The real request params.
     *
     * @return {@link PageValue2}
     */
    public PageValue2 getPageValue() {
        checkPageValue();
        return pageValue;
    }


    private void checkPageValue() {
        if (null == pageValue) {
            pageValue = generatePageValue();
            setMessage(pageValue, null);
        }
    }

    /**
     * Get {@link PageValue2} instance and the real request params.
     * If you have your custom {@link PageValue2}, return it in this method
     *
     * @return {@link PageValue2} instance
     */
    protected <T extends PageValue2> T generatePageValue() {
        // The cast is unchecked. An override must return the PageValue2 subtype its callers assign
        // it to.
        return (T) new DefaultPageValue();
    }

    /**
     * 设置每页拉取的数量。
     */
    public <T extends ListProcessor> T limit(int limit) {
        // Creates the page value first, so a size set before the first load is kept until reset().
        checkPageValue();
        pageValue.setPageSize(limit);
        return (T) this;
    }

}
