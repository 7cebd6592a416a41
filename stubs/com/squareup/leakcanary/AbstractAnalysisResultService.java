// Stand-in for the LeakCanary 1.x fork's AbstractAnalysisResultService (heap-analysis library; the
// fork's three-argument callback is in no served release): an IntentService that hands a finished
// analysis (heap dump, result and leak info file path, as intent extras) to onHeapAnalyzed.
package com.squareup.leakcanary;

import android.app.IntentService;
import android.content.Intent;

public abstract class AbstractAnalysisResultService extends IntentService {
    private static final String HEAP_DUMP_EXTRA = "heap_dump_extra";
    private static final String RESULT_EXTRA = "result_extra";
    private static final String LEAK_INFO_FILE_EXTRA = "leak_info_file_extra";

    public AbstractAnalysisResultService() {
        super(AbstractAnalysisResultService.class.getName());
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        HeapDump heapDump = (HeapDump) intent.getSerializableExtra(HEAP_DUMP_EXTRA);
        AnalysisResult result = (AnalysisResult) intent.getSerializableExtra(RESULT_EXTRA);
        String leakInfoFile = intent.getStringExtra(LEAK_INFO_FILE_EXTRA);
        if (heapDump != null && result != null && leakInfoFile != null) {
            onHeapAnalyzed(heapDump, result, leakInfoFile);
        }
    }

    protected abstract void onHeapAnalyzed(HeapDump heapDump, AnalysisResult result, String leakInfoFile);
}
