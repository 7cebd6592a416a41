/*
 * Streams an HTTP response body onto the end of a partly downloaded temp file, checks it, and
 * returns a DownloadResult. convert resumes from the temp file's current length. It rejects the
 * response on a size or MIME mismatch, or on a header MD5 mismatch in debug builds. It then
 * appends the body while posting throttled progress to the UI thread through the optional
 * callback. Finally it checks the file length and content MD5, and the entity turns the temp file
 * into the destination file. Each failure result goes through the entity's deleteTempFileOnFail
 * before being returned; an IOException while reading or writing propagates with only the streams
 * closed.
 */
package com.netease.cloudmusic.network.convert;

import android.text.TextUtils;

import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.DownloadCallback;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.model.DownloadEntity;
import com.netease.cloudmusic.network.model.DownloadResult;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.internal.Util;

public class DownloadConverter implements IConverter<DownloadResult> {
    /**
     * Bytes read per loop pass; one buffer is allocated for each convert call.
     */
    private static final int DOWNLOAD_BUFFER_SIZE = 8192;

    private DownloadEntity mDownloadEntity;
    /**
     * Optional; when null no progress is posted, so it must be set before convert runs to receive
     * updates.
     */
    private DownloadCallback callback;

    public DownloadConverter(DownloadEntity downloadEntity) {
        mDownloadEntity = downloadEntity;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public DownloadResult convert(CloudMusicBaseRequest request, Response value) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[DOWNLOAD_BUFFER_SIZE];
        FileOutputStream fos = null;
        // Starting at 0 makes the first chunk read always pass the 50 ms test and post progress.
        long lastRefreshUiTime = 0;
        long lastWriteBytes = 0;

        File tempfile = mDownloadEntity.tempfile;
        long entityFileLength = mDownloadEntity.totalFileLength;
        // Bytes already on disk from an earlier attempt; they count as downloaded, and the
        // response body is treated as the remainder.
        long mTempFileLength = tempfile.length();
        String entityMD5 = mDownloadEntity.md5;
        mDownloadEntity.getMimeType();
        // On the 416 path total stays at the temp file length, so the length check below compares
        // the file with itself and the outcome rests on the MD5 check.
        long total = mTempFileLength;

        try {
            if (value.code() == 416) {
                // 返回错误码416，说明不需要继续下载了，直接走结束逻辑。
            } else {
                is = value.body().byteStream();
                long bodyLength = value.body().contentLength();
                // With 300 bytes on disk and a Content-Length of 700, total is 1000; with an
                // unknown length (-1) the entity's expected length is used, which may be 0.
                total = bodyLength >= 0 ? bodyLength + mTempFileLength : entityFileLength;
                long sum = mTempFileLength;
                final long totalFinal = total;

                // A non-zero expected length must equal the computed total: expecting 1000 with
                // 300 on disk plus an 800-byte body gives 1100 and fails before anything is
                // written.
                if (entityFileLength != 0 && entityFileLength != total) {
                    DownloadResult result = new DownloadResult.Builder().file(tempfile).resultCode(DownloadResult.RESULT_FILELENGTH_FAIL).md5(entityMD5).build();
                    mDownloadEntity.deleteTempFileOnFail(result);
                    return result;
                }

                // The header MD5 is compared only in debug builds and only when both values are
                // non-empty; the file MD5 check after the download runs in every build.
                if (BuildConfig.DEBUG) {
                    final String headerd5 = value.header("Content-MD5");
                    if (!TextUtils.isEmpty(entityMD5) && !TextUtils.isEmpty(headerd5) && !headerd5.equals(entityMD5)) {
                        DownloadResult result = new DownloadResult.Builder().file(tempfile).resultCode(DownloadResult.RESULT_MD5_FAIL).md5(entityMD5).build();
                        mDownloadEntity.deleteTempFileOnFail(result);
                        return result;
                    }
                }

                final String headerMineType = value.header("Content-Type");
                HttpLogger.d(headerMineType);
                // The entity decides whether the Content-Type is acceptable; the header value may
                // be null.
                if (!mDownloadEntity.checkMimeType(headerMineType)) {
                    DownloadResult result = new DownloadResult.Builder().file(tempfile).resultCode(DownloadResult.RESULT_MIME_FAIL).md5(entityMD5).build();
                    mDownloadEntity.deleteTempFileOnFail(result);
                    return result;
                }

                // Append mode puts the new bytes after those kept from the earlier attempt.
                fos = new FileOutputStream(tempfile, true);
                int len;
                while ((len = is.read(buf)) != -1) {
                    sum += len;
                    fos.write(buf, 0, len);
                    if (callback != null) {
                        // 进度回调至少间隔50ms，下载完成时也会回调
                        final long finalSum = sum;
                        long curTime = System.currentTimeMillis();
                        // With an unknown total of 0, sum never equals it once a byte is read, so
                        // only the 50 ms timer triggers posts.
                        if (curTime - lastRefreshUiTime >= 50 || finalSum == totalFinal) {
                            // Elapsed time is cut to whole seconds and raised to 1 below a second:
                            // 1500 ms gives 1 and 2999 ms gives 2, and speed is bytes since the
                            // last post divided by that.
                            long diffTime = (curTime - lastRefreshUiTime) / 1000;
                            if (diffTime == 0) {
                                diffTime += 1;
                            }

                            long diffBytes = finalSum - lastWriteBytes;
                            final long networkSpeed = diffBytes / diffTime;
                            // The runnable captures final copies because sum keeps changing in the
                            // loop while the post runs later on the UI thread.
                            CloudMusicHttpFactory.getInstance().postUI(new Runnable() {
                                @Override
                                public void run() {
                                    callback.downloadProgress(finalSum, totalFinal, (float) finalSum * 1.0f / totalFinal, networkSpeed);
                                }
                            });
                            lastRefreshUiTime = System.currentTimeMillis();
                            lastWriteBytes = finalSum;
                        }
                    }
                }
                fos.flush();
                // With neither a body length nor an expected length, total is 0 here, so the
                // counted bytes become the total that the file is checked against.
                if (bodyLength < 0 && entityFileLength == 0) {
                    total = sum;
                }
            }

            // Catches a truncated stream, and on resume a temp file whose size no longer matches
            // the byte count.
            if (tempfile.length() != total) {
                DownloadResult result = new DownloadResult.Builder().file(tempfile).resultCode(DownloadResult.RESULT_FILELENGTH_FAIL).md5(entityMD5).build();
                mDownloadEntity.deleteTempFileOnFail(result);
                return result;
            }

            // The whole file's MD5 is compared without regard to case; this is skipped when the
            // entity has no MD5.
            if (!TextUtils.isEmpty(entityMD5) && !entityMD5.equalsIgnoreCase(NeteaseMusicUtils.MD5File(tempfile.getPath()))) {
                DownloadResult result = new DownloadResult.Builder().file(tempfile).resultCode(DownloadResult.RESULT_MD5_FAIL).md5(entityMD5).build();
                mDownloadEntity.deleteTempFileOnFail(result);
                return result;
            }

            File successFile = mDownloadEntity.makeDestFile(tempfile);
            return new DownloadResult.Builder().file(successFile).filelength(total)
                    .resultCode(DownloadResult.RESULT_SUCCESS).md5(entityMD5)
                    .build();
        } finally {
            // Both streams are closed on every exit, including the early returns made before fos
            // is opened.
            Util.closeQuietly(is);
            Util.closeQuietly(fos);
        }
    }
}
