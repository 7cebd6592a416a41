package com.sankuai.waimai.router.service;

/**
 * @see AutowiredService
 * @see com.sankuai.waimai.router.service.inject.AutowiredServiceImpl
 */
public interface ISyringe {

    /**
     * 把属性赋值给需要被注入的对象
     * @param targetObject 需要被注入的对象
     */
    void inject(Object targetObject);
}
