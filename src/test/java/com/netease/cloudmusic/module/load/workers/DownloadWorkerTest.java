/*
 * Runs DownloadWorker.doWork with an injected Fetcher that ignores the requested range and answers
 * 200 with the whole body, while a partial .tmp file from an earlier download already sits next to
 * the target. The worker's input is set through createInput together with the MD5 of the full
 * body. The test expects success, a target that holds exactly the full body, and a single fetch.
 */
package com.netease.cloudmusic.module.load.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.cloudmusic.module.load.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The download step of a load chain (web packages), with a fetcher that answers like FileFetcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadWorkerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTmpFileLeftByAnInterruptedDownloadIsReplacedWhenTheServerIgnoresTheRange() throws Exception {
        final byte[] body = "the whole package".getBytes(StandardCharsets.UTF_8);
        File target = new File(folder.getRoot(), "pkg.tar");
        // The first six bytes of the body are left as the target's .tmp file, so the worker starts
        // with a partial download on disk.
        Files.write(new File(target.getPath() + ".tmp").toPath(), "the wh".getBytes(StandardCharsets.UTF_8));
        // Collects the range argument of each fetch.
        final List<String> ranges = new ArrayList<>();
        // Sends no Range header, so the server answers 200 with the whole file.
        DownloadWorker.Fetcher fetcher = (url, range, callback) -> {
            ranges.add(range);
            callback.onResponse(200, new ByteArrayInputStream(body), body.length);
        };
        // MD5 of the full body as 32 lowercase hex digits, keeping leading zeros. The six leftover
        // bytes followed by a full body would not match it.
        final String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        // An anonymous subclass whose instance initializer sets mInput before doWork runs.
        DownloadWorker worker = new DownloadWorker(RuntimeEnvironment.getApplication(), fetcher) {
            {
                // The URL is never contacted, because the fetcher answers without a network.
                mInput = createInput("http://example.invalid/pkg.tar", md5, 0L, target.getPath());
            }
        };

        Result result = worker.doWork();

        assertTrue(result.isSuccess());
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // One fetch only: the 200 answer was taken as the whole file and not fetched again.
        assertEquals(1, ranges.size());
    }
}
