/*
 * Type annotation giving a required data class and a layout id that defaults to 0; SOURCE
 * retention keeps it out of class files, so reflection cannot read it.
 */
package com.netease.cloudmusic.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.SOURCE)
public @interface ViewHolderResource {

  int layout() default 0;
  Class<?> data();
}
