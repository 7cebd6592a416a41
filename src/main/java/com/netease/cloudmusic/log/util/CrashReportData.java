package com.netease.cloudmusic.log.util;

import java.util.EnumMap;
import java.util.Map;

/**
 * The collected fields of a bug report. toString() is the report's text: one "FIELD=value" entry
 * per field, in field order.
 */
public class CrashReportData extends EnumMap<ReportField, String> {

    public CrashReportData() {
        super(ReportField.class);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<ReportField, String> entry : entrySet()) {
            sb.append(entry.getKey().name()).append('=').append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }
}
