/*
 * Downloads a Lottie archive beside the target directory and unzips it into that directory.
 * getLocalPath appends "_zip", so for local /d/res/anim the archive is saved at /d/res/anim_zip
 * and extracted into /d/res/anim.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.network.model.DownloadResult;
import com.netease.cloudmusic.utils.FileUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.util.zip.ZipException;

public class LottieDownloadProcessor extends DownloadProcessor {

    @Override
    protected LoadRes onFileLoaded(Chain chain, LoadRequest request, DownloadResult result) {
        File zipFile = result.file;
        File zipDir = new File(request.getLocal());
        if (zipDir.exists()) {
            // Existing content is removed first; mkdirs returns false when it creates no
            // directory, which skips the unzip and takes the failure path.
            NeteaseMusicUtils.recurciveDelFile(zipDir, true);
        }
        boolean success = zipDir.mkdirs() && FileUtils.unZipFile(zipDir, zipFile.getAbsolutePath());
        if (success) {
            zipFile.delete();
            return null;
        } else {
            // The archive is deleted on both paths, and on failure the partly extracted directory
            // is removed as well.
            zipFile.delete();
            NeteaseMusicUtils.recurciveDelFile(zipDir, true);
            return LoadRes.wrap(new ZipException("Unzip failed, target = "
                    + zipFile.getPath() + ", zipDir = " + zipDir.getPath()));
        }
    }

    @Override
    protected String getLocalPath(String local) {
        return local + "_zip";
    }

    @Override
    public int getExecutorType() {
        return DittoConst.ExecutorType.Network;
    }
}
