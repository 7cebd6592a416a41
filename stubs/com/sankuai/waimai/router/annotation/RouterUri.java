// Stand-in for the WMRouter fork's @RouterUri (library not served). No annotation processor runs here:
// the generated UriAnnotationInit in the tree already lists every annotated route.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterUri {

    String scheme() default "";

    String host() default "";

    String[] path();

    /**
     * Lowest request source the route accepts (Util.FROM_EXTERNAL 1 ... FROM_INTERNAL 3).
     */
    int priority() default 3;
}
