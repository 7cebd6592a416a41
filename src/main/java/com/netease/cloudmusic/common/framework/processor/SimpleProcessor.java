/*
 * Base processor whose valid accepts every result, null included, and whose save does nothing;
 * subclasses override either.
 */
package com.netease.cloudmusic.common.framework.processor;

public abstract class SimpleProcessor<PARAM, RESULT, MESSAGE> extends AbsDataProcessor<PARAM, RESULT, MESSAGE> {

    //==================== 以下的方法可以重写 ====================

    @Override
    protected boolean valid(RESULT out) {
        return true;
    }

    @Override
    protected void save(RESULT out) {

    }
}
