// Stand-in for the LeakCanary 1.x fork's HeapDump (heap-analysis library, fork not served): the
// dump file and the watched reference it was taken for.
package com.squareup.leakcanary;

import java.io.File;
import java.io.Serializable;

public final class HeapDump implements Serializable {
    public final File heapDumpFile;
    public final String referenceKey;
    public final String referenceName;

    public HeapDump(File heapDumpFile, String referenceKey, String referenceName) {
        this.heapDumpFile = heapDumpFile;
        this.referenceKey = referenceKey;
        this.referenceName = referenceName;
    }
}
