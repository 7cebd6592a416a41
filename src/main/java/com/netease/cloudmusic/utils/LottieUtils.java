/*
 * Downloads a Lottie resource archive, unpacks it into an animation directory and evicts the
 * unpacked images from Fresco's cache so the new files are shown. updateAnimationResource is the
 * full sequence: it replaces the archive file, calls downloadFile, and only if that succeeds calls
 * updateLottieResource to unzip. downloadFile writes to a temporary file beside the target and
 * renames it into place only after the whole stream has been written and synced.
 */
package com.netease.cloudmusic.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 管理 Lottie 资源的更新、下载、解压与缓存清理。
 *
 */
public class LottieUtils {
    /** 解压后的数据文件名称 */
    public static final String LOTTIE_NAME = "data.json";

    /**
     * 更新整个 Lottie 资源目录。
     * @param url        资源包地址
     * @param dirPath    动画根目录
     * @param fileName   本地保存文件路径
     */
    public static void updateAnimationResource(String url, String dirPath, String fileName) {
        // The old archive is removed before downloading, so if the download then fails no archive
        // is left at fileName.
        File oldfile = new File(fileName);
        //删除旧的文件
        oldfile.delete();
        File dirfile = new File(dirPath);
        //确保文件夹存在
        FileUtils.ensureImageDirectory(dirfile, true);
        //下载文件
        if (!downloadFile(url, new File(fileName))) {
            // A failed download returns before unzipping, so the files already extracted in
            // dirPath stay as they were.
            return;
        }
        //更新Lottie资源
        updateLottieResource(dirPath, fileName);
    }

    /**
     * 解压资源包并通知 Fresco 刷新对应图片缓存。
     * @param dirPath    资源目录
     * @param fileName   压缩包路径
     */
    public static void updateLottieResource(String dirPath, String fileName) {
        // The images folder and data.json are deleted before unzipping, so no file from the
        // previous archive is left behind when the new archive lacks it.
        String imagesDirPath = dirPath + File.separator + "images";
        FileUtils.deleteDir(new File(imagesDirPath));
        new File(dirPath + File.separator + "data.json").delete();
        FileUtils.unZipFile(new File(dirPath), fileName);
        //使fresco缓存无效
        File imagesDir = new File(imagesDirPath);
        if (imagesDir.exists() && imagesDir.isDirectory()) {
            FileUtils.ignoreImage(imagesDir);
            File[] files = imagesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Eviction is keyed by the file URI of each new image; because the path is the
                    // same as for the old image, Fresco would otherwise keep returning the cached
                    // old bitmap.
                    ImageRequestBuilder builder = NovaImageDrawableLoader.getBitmapImageRequestBuilder("file:///"+imagesDirPath+File.separator+file.getName());
                    if (builder != null) {
                        ImageRequest request =  builder.build();
                        if (request != null) {
                            Fresco.getImagePipeline().evictFromCache(request.getSourceUri());
                        }
                    }
                }
            }
        }

    }

    /**
     * 下载文件到本地。
     * @param url  资源地址
     * @param file 目标文件
     */
    public static boolean downloadFile(String url, File file) {
        // Writes the downloaded bytes unchanged, with isEncode false.
        return downloadFile(url, file, false);
    }

    public static boolean downloadFile(String url, File file, boolean isEncode) {
        // A null or empty URL returns false before any file is created.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        FileOutputStream fos = null;
        CloudMusicResponse<InputStream> response = null;
        File oFile = null;
        try {
            // The temp file sits in the target's own directory, so the rename at the end stays
            // within one filesystem; a target name shorter than three characters makes
            // createTempFile throw, and the method returns false.
            oFile = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            fos = new FileOutputStream(oFile);
            FileDescriptor fd = fos.getFD();
            response = CloudMusicHttpFactory.downloadSync(url).download();
            InputStream inputStream = response.cbody();
            byte[] b = new byte[8192];
            int rs = 0;
            while ((rs = inputStream.read(b)) != -1) {
                // When isEncode is set, each chunk of rs bytes goes through encodeMusicCache, and
                // the first rs bytes of its result are written.
                fos.write(isEncode ? NeteaseMusicUtils.encodeMusicCache(b, rs) : b, 0, rs);
            }
            fos.flush();
            // Syncing before the rename makes the data reach storage before the target name points
            // at it.
            fd.sync();
            fos.close();
            oFile.renameTo(file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (oFile != null) {
                // Any failure deletes the partial temp file, so only complete downloads are ever
                // renamed into place.
                oFile.delete();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (response != null) {
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 计算 Bitmap 缓存大小。
     * @param bitmap 位图
     * @return 内存占用字节数
     */
    public static int getBitmapSize(Bitmap bitmap) {
        //API 19
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        // Before API 19, size is row bytes times height; a 100x50 ARGB_8888 bitmap gives 400 * 50
        // = 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
