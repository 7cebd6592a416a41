/*
 * Runtime annotation for interface methods that names a required response converter and an
 * optional request converter, which defaults to empty.
 */
package com.netease.cloudmusic.network.retrofit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ApiConverter {
    String responseConverter();

    String requestConverter() default "";
}
