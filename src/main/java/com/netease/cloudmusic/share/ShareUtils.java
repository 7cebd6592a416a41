/*
 * Image helpers for sharing: initPath fixes one temp JPEG path in the external cache dir,
 * saveBitmapToSDCard writes there, and parseThumbImg turns an image file into thumbnail bytes.
 * Call initPath first.
 */
package com.netease.cloudmusic.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareUtils {

    private static String SHARE_IMAGE_PATH;

    public static void initPath(Context context){
        SHARE_IMAGE_PATH = new File(context.getExternalCacheDir(), "img-share.tmp").getPath();
    }

    public static String saveBitmapToSDCard(Bitmap bitmap) {
        // Every save writes this same file, so a later save replaces the image from an earlier
        // one.
        String imagePath = SHARE_IMAGE_PATH;
        try {
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when initPath never ran, because the null path makes the stream
            // constructor throw; the caller gets null instead of a path.
            return null;
        }
        return imagePath;
    }

    public static byte[] parseThumbImg(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        Bitmap thumbSrcBitmap = BitmapFactory.decodeFile(fileName);
        if (thumbSrcBitmap == null) {
            return null;
        }
        // Scales to exactly 100 by 100 without keeping the aspect ratio, e.g. a 400x200 image is
        // squeezed to a square.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumbSrcBitmap, 100, 100, true);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        thumbSrcBitmap.recycle();
        thumbBitmap.recycle();
        return stream.toByteArray();
    }
}
