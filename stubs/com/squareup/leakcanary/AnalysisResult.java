// Stand-in for the LeakCanary 1.x fork's AnalysisResult (heap-analysis library, fork not served).
package com.squareup.leakcanary;

import java.io.Serializable;

public final class AnalysisResult implements Serializable {
    public final boolean leakFound;
    public final String className;
    public final String leakTrace;
    public final Throwable failure;

    public AnalysisResult(boolean leakFound, String className, String leakTrace, Throwable failure) {
        this.leakFound = leakFound;
        this.className = className;
        this.leakTrace = leakTrace;
        this.failure = failure;
    }
}
