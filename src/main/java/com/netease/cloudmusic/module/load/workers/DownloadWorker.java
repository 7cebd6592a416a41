/*
 * Downloads a URL to a local path and accepts the result only if its MD5 matches, resuming partial
 * downloads from a ".tmp" file beside the target. doWork checks the input Bundle built by
 * createInput. If the target already matches the MD5 it succeeds without network access; otherwise
 * fetch runs up to three attempts. On each attempt a Fetcher, either the injected one or
 * DefaultFetcher over HttpURLConnection, hands the status and stream to a callback. The callback
 * appends to the tmp file through transferData, reports throttled progress, then verifies the tmp
 * file and renames it onto the target. The output Bundle's path is read back with parseOutputPath.
 */
package com.netease.cloudmusic.module.load.workers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.module.load.Result;
import com.netease.cloudmusic.module.load.Worker;
import com.netease.cloudmusic.module.load.utils.EncryptUtils;
import com.netease.cloudmusic.module.load.utils.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadWorker extends Worker {
    private static final String TAG = "load.DownloadWorker";

    /**
     * Total attempts, not extra retries: only IOExceptions lead to another attempt.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final String TMP_SUFFIX = ".tmp";

    private static final String BUNDLE_URL = "url";
    private static final String BUNDLE_MD5 = "md5";
    private static final String BUNDLE_LENGTH = "length";
    private static final String BUNDLE_PATH = "path";

    /**
     * fetch must invoke the callback before it returns, because the caller reads the outcome right
     * after fetch returns. A null range asks for the whole file.
     */
    public interface Fetcher {
        void fetch(String url, String range, Callback callback) throws IOException;

        interface Callback {
            void onResponse(int statusCode, InputStream input, long length) throws IOException;
        }
    }

    /**
     * Progress is reported only after more than 64KB and more than one second since the last
     * report, or at the end of the data.
     */
    private static final int MIN_PROGRESS_STEP = 65536; // 64KB
    private static final long MIN_PROGRESS_TIME = 1000L; // ms
    /**
     * Multiplied by the retry number, so the waits are 2000 ms and then 4000 ms.
     */
    private static final long BACKOFF_DELAY = 2000L;

    /**
     * These keep the last reported position and time across calls to updateProgress to throttle
     * notifications.
     */
    private long mLastUpdateBytes;
    private long mLastUpdateTime;

    /**
     * When null, each fetch call falls back to a new DefaultFetcher.
     */
    private Fetcher mFetcher;

    public DownloadWorker(Context context, Fetcher fetcher) {
        super(context);
        mFetcher = fetcher;
    }

    @Override
    public Result doWork() {
        if (mInput == null) {
            Log.e(TAG, "Input is null.");
            return new Result(Result.FAILURE, null);
        }

        String url = mInput.getString(BUNDLE_URL);
        String md5 = mInput.getString(BUNDLE_MD5);
        // A length of 0 or less means unknown, and the length the server reports is used instead.
        long length = mInput.getLong(BUNDLE_LENGTH, 0);
        String path = mInput.getString(BUNDLE_PATH);

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(path)) {
            Log.e(TAG, String.format("Download info absent, url: %s, md5: %s, path: %s", url, md5, path));
            return new Result(Result.FAILURE, null);
        }

        File file = new File(path);
        if (file.isDirectory()) {
            Log.e(TAG, "Download file is directory.");
            return new Result(Result.FAILURE, null);
        }

        File dir = file.getParentFile();
        // The parent is created here because the tmp file is written beside the target.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "Download directory not exist and make failed.");
            return new Result(Result.FAILURE, null);
        }

        // verify deletes a mismatching target, so a stale or corrupt file is removed before
        // downloading.
        if (verify(file, md5)) {
            Bundle output = new Bundle();
            output.putString(BUNDLE_PATH, path);
            return new Result(Result.SUCCESS, output);
        } else {
            return fetch(url, md5, length, file);
        }
    }

    /**
     * A non-empty tmp file left by an earlier attempt is resumed with a Range header, and the
     * reply is then 206; a 200 replaces the tmp file with the whole file.
     */
    private Result fetch(String url, String md5, long length, File file) {
        String path = file.getAbsolutePath();
        // The tmp file survives failed attempts, so its length is the offset to resume from.
        final File tmpFile = new File(path + TMP_SUFFIX);
        Fetcher fetcher = mFetcher;
        if (fetcher == null) fetcher = new DefaultFetcher();

        int currentRetry = 0;
        do {
            String range = null;
            // This is read again on every attempt, so a retry resumes after the bytes the failed
            // attempt appended. For example, 1000 stored bytes give "bytes=1000-" and an expected
            // 206.
            final long bytes = tmpFile.length();
            if (bytes > 0) range = String.format("bytes=%d-", bytes);
            final int expectedCode = range == null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_PARTIAL;

            try {
                // The anonymous callback cannot assign a local, so the result goes through this
                // holder. It starts as failure, so a callback that returns early leaves FAILURE.
                final ResultWrapper resultWrapper = new ResultWrapper(new Result(Result.FAILURE, null));
                fetcher.fetch(url, range, new Fetcher.Callback() {
                    @Override
                    public void onResponse(int statusCode, InputStream input, long fileLength) throws IOException {
                        if (!checkStatusCode(statusCode, expectedCode, tmpFile)) return;

                        // Prefer the length given in the input, fall back to the server-reported one
                        long fileSize = length > 0 ? length : fileLength;
                        // A 200 carries the whole file; its tmp file was deleted, so it starts at 0.
                        transferData(input, tmpFile, statusCode == HttpURLConnection.HTTP_OK ? 0 : bytes, fileSize);

                        if (verify(tmpFile, md5)) {
                            if (tmpFile.renameTo(file)) {
                                Bundle bundle = new Bundle();
                                bundle.putString(BUNDLE_PATH, path);
                                resultWrapper.result = new Result(Result.SUCCESS, bundle);
                            } else {
                                Log.e(TAG, String.format("Rename %s to %s failed.", tmpFile.getAbsolutePath(), path));
                                //noinspection ResultOfMethodCallIgnored
                                tmpFile.delete();
                            }
                        }
                    }
                });
                // This is reached when fetch returns normally. It is FAILURE if the status was
                // rejected, the MD5 did not match or the rename failed, and none of these cases is
                // retried.
                return resultWrapper.result;
            } catch (Throwable e) {
                e.printStackTrace();
                // Non-IO errors, such as the RuntimeException that transferData throws when the
                // file cannot be opened, end at once without retrying.
                if (!(e instanceof IOException)) return new Result(Result.FAILURE, null);

                currentRetry++;
                // With three attempts: failure 1 sleeps 2000 ms, failure 2 sleeps 4000 ms, and
                // failure 3 skips the sleep and leaves the loop.
                if (currentRetry < MAX_RETRY_COUNT) {
                    try {
                        Thread.sleep(currentRetry * BACKOFF_DELAY);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        Thread.currentThread().interrupt();
                        return new Result(Result.FAILURE, null);
                    }
                }
            }
        } while (currentRetry < MAX_RETRY_COUNT);

        return new Result(Result.FAILURE, null);
    }

    /**
     * This decides whether the response body should be written, and removes the tmp file when its
     * bytes can no longer be used.
     */
    private boolean checkStatusCode(int statusCode, int expectedCode, File file) {
        // 416 means the requested range is not satisfiable for the stored partial bytes. Deleting
        // the tmp file makes a later call request from byte 0. A 200 to a ranged request means the
        // server ignored the range and sends the whole file, which then replaces the tmp file.
        if (statusCode == 416 || (statusCode == HttpURLConnection.HTTP_OK && expectedCode == HttpURLConnection.HTTP_PARTIAL)) file.delete();
        // Accepts 206 when it was expected and 200 in every case, so a 416 or an unexpected 206
        // leaves the result at FAILURE.
        return statusCode == expectedCode || statusCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Copies the whole stream onto the end of the file; position is the byte count already
     * present, used only for progress. The input is always closed, even when the copy fails.
     */
    private void transferData(InputStream input, File file, long position, long length) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;

            // Append mode puts resumed bytes after the stored prefix. After a 200 the file was
            // deleted, so appending starts from an empty file.
            try (FileOutputStream output = new FileOutputStream(file, true)) {
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    position += len;

                    if (length > 0) {
                        // Progress is capped at length - 1 while data flows, so the end condition
                        // in updateProgress fires once the written bytes reach the expected size.
                        updateProgress(position >= length ? length - 1 : position, length);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "Can not find file " + file.getAbsolutePath());
                throw new RuntimeException(e);
            }
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    private void updateProgress(long progress, long length) {
        long now = SystemClock.elapsedRealtime();
        // The end case bypasses the throttle. For length 100000, a report at 70000 bytes needs
        // more than 65536 bytes since the last report and more than 1000 ms, while reaching 99999
        // always reports.
        if ((progress - mLastUpdateBytes > MIN_PROGRESS_STEP && now - mLastUpdateTime > MIN_PROGRESS_TIME) || progress >= length - 1) {
            mLastUpdateBytes = progress;
            mLastUpdateTime = now;
            notifyProgressChanged(progress, length);
        }
    }

    /**
     * Any mismatch deletes the file, so a file that fails the check is never kept for a later
     * attempt.
     */
    private boolean verify(File file, String md5) {
        boolean ret = md5.equalsIgnoreCase(EncryptUtils.md5(file));
        if (!ret) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        return ret;
    }

    /**
     * Builds the Bundle that doWork reads; pass a length of 0 to rely on the server-reported size.
     */
    public static Bundle createInput(String url, String md5, long length, String path) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        bundle.putString(BUNDLE_MD5, md5);
        bundle.putLong(BUNDLE_LENGTH, length);
        bundle.putString(BUNDLE_PATH, path);
        return bundle;
    }

    public static String parseOutputPath(Bundle bundle) {
        return bundle.getString(BUNDLE_PATH);
    }

    private static class ResultWrapper {
        private Result result;

        ResultWrapper(Result result) {
            this.result = result;
        }
    }

    /**
     * Implements Fetcher with HttpURLConnection and 30-second connect and read timeouts, following
     * up to five redirects itself.
     */
    private static class DefaultFetcher implements Fetcher {
        private static final int HTTP_DEFAULT_TIMEOUT = 30000;
        private static final int HTTP_PERMANENT_REDIRECT = 308; // Permanent redirect.
        private static final int HTTP_TEMPORARY_REDIRECT = 307; // Temporary redirect.
        private static final int MAX_REDIRECTS = 5;

        @Override
        public void fetch(String url, String range, Callback callback) throws IOException {
            HttpURLConnection urlConnection = null;

            try {
                urlConnection = fetchWithRedirect(url, range, MAX_REDIRECTS);
                // A 416 is passed on with no stream, because HttpURLConnection.getInputStream
                // throws for error statuses.
                if (urlConnection.getResponseCode() == 416) {
                    callback.onResponse(416, null, 0);
                    return;
                }
                try (InputStream in = urlConnection.getInputStream()) {
                    // A request that carried a range reads the total size from Content-Range
                    // instead of Content-Length.
                    callback.onResponse(urlConnection.getResponseCode(), in, getFileLength(urlConnection, !TextUtils.isEmpty(range)));
                }
            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }
        }

        /**
         * The Range header is sent again on every redirect hop, and each hop uses up one of
         * maxRedirects.
         */
        private HttpURLConnection fetchWithRedirect(String url, String range, int maxRedirects) throws IOException {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();

            if (!TextUtils.isEmpty(range)) urlConnection.setRequestProperty("Range", range);
            urlConnection.setConnectTimeout(HTTP_DEFAULT_TIMEOUT);
            urlConnection.setReadTimeout(HTTP_DEFAULT_TIMEOUT);
            int statusCode = urlConnection.getResponseCode();
            // 200, 206 and 416 are returned to the caller; every other status is either followed
            // as a redirect or turned into an IOException that fetch may retry.
            if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_PARTIAL && statusCode != 416) {
                if (isHttpRedirect(statusCode)) {
                    String location = urlConnection.getHeaderField("Location");
                    urlConnection.disconnect();
                    String scheme = TextUtils.isEmpty(location) ? null : Uri.parse(location).getScheme();
                    String originalScheme = Uri.parse(url).getScheme();
                    // Only redirects that change scheme are followed here, since HttpURLConnection
                    // follows same-protocol redirects itself by default.
                    if (maxRedirects > 0 && !TextUtils.isEmpty(scheme) && !scheme.equals(originalScheme)) {
                        return fetchWithRedirect(location, range, maxRedirects - 1);
                    } else {
                        // When maxRedirects is 0 the limit is reported; otherwise the Location was
                        // missing or had the same scheme.
                        String msg = maxRedirects == 0
                                ? String.format("URL %s follows too many redirects", url)
                                : String.format("URL %s returned %d without a valid redirect", url, statusCode);
                        throw new IOException(msg);
                    }
                } else {
                    urlConnection.disconnect();
                    throw new IOException(String.format("URL %s returned HTTP code %d", url, statusCode));
                }
            }
            return urlConnection;
        }

        private boolean isHttpRedirect(int statusCode) {
            switch (statusCode) {
                case HttpURLConnection.HTTP_MULT_CHOICE:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case HTTP_TEMPORARY_REDIRECT:
                case HTTP_PERMANENT_REDIRECT:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * For "bytes 1000-4999/5000", splitting on "/" gives "5000". A "*" total or a missing
         * header yields 0, which turns progress reporting off unless the input gave a length.
         */
        private long getFileLength(HttpURLConnection urlConnection, boolean isPartial) {
            if (isPartial) {
                String contentRange = urlConnection.getHeaderField("content-range");
                if (!TextUtils.isEmpty(contentRange)) {
                    String[] split = contentRange.split("/");
                    if (split.length == 2) try {
                        return Long.parseLong(split[1].trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            } else {
                // This is -1 when the server sends no usable Content-Length, and progress is then
                // skipped.
                return urlConnection.getContentLength();
            }
        }
    }
}
