/*
 * Unpacks a successful download into a sibling directory and reports that directory as the result
 * file; results that already failed are returned untouched.
 */
package com.netease.cloudmusic.network.convert;

import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.model.DownloadEntity;
import com.netease.cloudmusic.network.model.DownloadResult;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class UnZipDownloadConverter extends DownloadConverter {

    public static String suffix = "_unzipdir";

    public UnZipDownloadConverter(DownloadEntity downloadEntity) {
        super(downloadEntity);
    }

    @Override
    public DownloadResult convert(CloudMusicBaseRequest request, Response value) throws IOException {
        DownloadResult downloadResult = super.convert(request, value);
        if (downloadResult.isSuccess()) {
            File file = downloadResult.file;
            File dir = file.getParentFile();
            // For /x/pack.zip the directory is /x/pack.zip_unzipdir; an earlier one is deleted
            // first so stale entries do not survive.
            File unzipDir = new File(dir, file.getName() + suffix);
            if (unzipDir.exists()) {
                FileUtils.deleteDir(unzipDir);
            }
            boolean mkdirsResult = unzipDir.mkdirs();
            // Unzipping runs only when the directory was created; on failure the downloaded file
            // stays as the result and the result is marked unzip-failed.
            boolean result = mkdirsResult && FileUtils.unZipFile(unzipDir, file.getAbsolutePath());
            HttpLogger.d("unzip", "result:" + result);
            if (result) {
                downloadResult.file = unzipDir;
            } else {
                downloadResult.setFileUnzipFail();
            }
        }
        return downloadResult;
    }
}
