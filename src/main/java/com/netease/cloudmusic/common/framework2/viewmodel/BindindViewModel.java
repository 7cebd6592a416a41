/*
 * Annotation kept at runtime so it can be read by reflection, placed on a type to name its layout
 * resource, 0 when not set, and its NeteaseViewModel subclass.
 */
package com.netease.cloudmusic.common.framework2.viewmodel;

import androidx.annotation.LayoutRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindindViewModel {
    @LayoutRes
    int layout() default 0;

    Class<? extends NeteaseViewModel> viewmodel();
}
