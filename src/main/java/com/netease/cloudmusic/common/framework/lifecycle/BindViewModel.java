/*
 * Runtime retention lets the base classes read this annotation by reflection. The default layout
 * of 0 skips data binding, and viewmodel must always be given.
 */
package com.netease.cloudmusic.common.framework.lifecycle;

import androidx.annotation.LayoutRes;

import com.netease.cloudmusic.common.framework.viewmodel.ObservableViewModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindViewModel {

    @LayoutRes int layout() default 0;

    Class<? extends ObservableViewModel> viewmodel();
}
