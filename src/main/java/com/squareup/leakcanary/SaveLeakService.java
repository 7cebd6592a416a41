/*
 * Runs after a heap analysis and builds a readable leak report, which it then logs. It keeps the
 * heap dump when a leak was found or the analysis failed. It then appends the report and a
 * separator line to the given text file, creating that file's folder first if needed.
 */
package com.squareup.leakcanary;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class SaveLeakService extends AbstractAnalysisResultService {

    @Override
    protected final void onHeapAnalyzed(HeapDump heapDump, AnalysisResult result, String leakInfoFile) {

        String resultInfo = LeakCanary.leakInfo(this, heapDump, result, true);

        CanaryLog.d("%s", resultInfo);

        // 发现泄露或分析失败时，保留转存内容以备查阅
        if (result.leakFound || result.failure != null) {
            DisplayLeakService.renameHeapdump(heapDump);
        }

        BufferedWriter writer = null;

        try {
            File theFile = new File(leakInfoFile);
            File parentFile = theFile.getParentFile();
            // If the folder is missing and mkdirs fails, nothing is written and only a log line
            // records the failure.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                CanaryLog.d("Could not create leak info directory");//日志里写：无法创建泄露信息目录
            } else {
                //true用于控制往文件中追加内容
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(theFile, true), "utf-8"));
                // Each report is followed by the separator line, so reports appended on earlier
                // runs stay apart in the file.
                writer.write(resultInfo);
                writer.write("================================================================\n");
                writer.flush();
            }
        } catch (IOException e) {
            // Write errors are only printed, not rethrown, so a failed save does not break the
            // service callback.
            e.printStackTrace();
        } finally {
            // writer stays null when the folder could not be made or the stream failed to open, so
            // close is skipped in those cases.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

}
