package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameters Inject
 * 参数注入
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Autowired {

    /**
     * 可读的注入字段描述，可省略
     */
    String desc() default "";

    /**
     * Can replace the param name of 'extras'
     */
    String name() default "";

    /**
     * 是否必须（默认可空）
     */
    boolean required() default false;
}
