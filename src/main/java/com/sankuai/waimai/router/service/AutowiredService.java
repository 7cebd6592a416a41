package com.sankuai.waimai.router.service;

/**
 * 用于注入URI请求传参
 */
public interface AutowiredService {

    /**
     * 属性自动注入
     *
     * @param o 需要被注入的对象
     */
    void autowire(Object o);
}
