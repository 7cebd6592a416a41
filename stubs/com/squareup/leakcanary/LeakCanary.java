// Stand-in for the LeakCanary 1.x fork's LeakCanary (heap-analysis library, fork not served): the
// text report of an analysis.
package com.squareup.leakcanary;

import android.content.Context;
import android.util.Log;

public final class LeakCanary {
    private LeakCanary() {
    }

    public static String leakInfo(Context context, HeapDump heapDump, AnalysisResult result, boolean detailed) {
        StringBuilder info = new StringBuilder("In ").append(context.getPackageName()).append(":\n");
        if (result.failure != null) {
            info.append("* FAILURE: ").append(detailed ? Log.getStackTraceString(result.failure) : result.failure.toString());
        } else if (result.leakFound) {
            info.append("* ").append(result.className).append(" has leaked:\n").append(result.leakTrace == null ? "" : result.leakTrace);
        } else {
            info.append("* NO LEAK FOUND.");
        }
        info.append("\n* Reference Key: ").append(heapDump.referenceKey)
                .append("\n* Reference Name: ").append(heapDump.referenceName)
                .append("\n* Heap dump: ").append(heapDump.heapDumpFile).append('\n');
        return info.toString();
    }
}
