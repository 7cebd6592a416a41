// Stand-in for the LeakCanary 1.x fork's DisplayLeakService (heap-analysis library, fork not
// served): keeps a heap dump under a name of its own instead of the reusable one.
package com.squareup.leakcanary;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DisplayLeakService {
    private DisplayLeakService() {
    }

    public static File renameHeapdump(HeapDump heapDump) {
        File dump = heapDump.heapDumpFile;
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSS'.hprof'", Locale.US).format(new Date());
        File renamed = new File(dump.getParent(), name);
        return dump.renameTo(renamed) ? renamed : dump;
    }
}
