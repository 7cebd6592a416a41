/*
 * Wraps another RequestBody and, when a Listener is set, sends the write through a counting
 * ForwardingSink that reports progress to it. Without a listener the wrapped body writes straight
 * to the sink.
 */
package com.netease.cloudmusic.network.httpcomponent.body;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Writes the wrapped body and reports the bytes written so far, the total and the speed
 * (bytes per second), at most every 100 ms and once at the end.
 */
public class CloudMusicProgressRequestBody extends CloudMusicRequestBody {
    private static final long REPORT_INTERVAL_MS = 100;

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength, long networkSpeed);
    }

    private Listener mListener;

    public CloudMusicProgressRequestBody(RequestBody requestBody) {
        super(requestBody);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (mListener == null) {
            delegate.writeTo(sink);
            return;
        }
        final long contentLength = contentLength();
        final long start = SystemClock.elapsedRealtime();
        Sink counting = new ForwardingSink(sink) {
            private long written;
            private long lastReport;
            private long reportedBytes;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                // lastReport starts at 0, so the first write reports at once. Later writes wait
                // 100 ms unless written reaches the known length, which never matches an unknown
                // length of -1.
                if (now - lastReport >= REPORT_INTERVAL_MS || written == contentLength) {
                    report(now);
                }
            }

            @Override
            public void flush() throws IOException {
                super.flush();
                // Reports bytes that arrived after the last throttled report, so the final count
                // is delivered.
                if (written != reportedBytes) {
                    report(SystemClock.elapsedRealtime());
                }
            }

            private void report(long now) {
                lastReport = now;
                reportedBytes = written;
                // Speed is bytes per second since writeTo began: 50,000 bytes after 250 ms gives
                // 50000 * 1000 / 250 = 200,000. The floor of 1 ms avoids dividing by zero.
                long elapsed = Math.max(1, now - start);
                mListener.onRequestProgress(written, contentLength, written * 1000 / elapsed);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        delegate.writeTo(bufferedSink);
        // The buffer holds bytes until flushed, so this flush pushes the rest through the counting
        // sink and triggers its last report.
        bufferedSink.flush();
    }
}
