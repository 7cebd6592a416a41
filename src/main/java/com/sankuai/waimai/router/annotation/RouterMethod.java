package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as a route target
 * 标记可被路由调用的方法
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RouterMethod {

    /**
     * Route path, which serves as the URI for the router
     * 路由的URI
     */
    String path() default "";
}
