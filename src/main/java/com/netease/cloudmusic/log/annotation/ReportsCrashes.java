package com.netease.cloudmusic.log.annotation;

import com.netease.cloudmusic.log.util.ReportField;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Configures a bug report: which fields it holds and how logcat is read. Read at run time from the
 * sending class.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReportsCrashes {

    /**
     * The fields of the report, in this order.
     */
    ReportField[] customReportContent() default {};

    /**
     * Arguments of the logcat command that fills ReportField.LOGCAT and EVENTSLOG.
     */
    String[] logcatArguments() default {"-t", "100", "-v", "time"};
}
