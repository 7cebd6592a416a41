/*
 * Turns a ShareContent into a SendMessageToGL.Req. It builds a web page or picture message
 * carrying the title and description, and a transaction string made of scene, type key, related
 * value, user id and a timestamp joined by "#sep#". bitmap2Bytes and compressBitmap downscale a
 * bitmap and encode it as PNG bytes.
 */
package com.netease.cloudmusic.share.platforms;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.share.ShareUtils;
import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.ShareContentAdapter;
import com.netease.godlikeshare.GLPictureMessage;
import com.netease.godlikeshare.GLWebpageMessage;
import com.netease.godlikeshare.PostShareReqMessage;
import com.netease.godlikeshare.SendMessageToGL;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GodlikeContent extends ShareContentAdapter<SendMessageToGL.Req> implements Serializable {

    private static final long serialVersionUID = -4042165137973948455L;

    public GodlikeContent(ShareContent content) {
        super(content);
    }

    /**
     * Joins the five fields of the transaction string built in parseContent.
     */
    public static final String TRANSACTION_SEPARATOR = "#sep#";

    @Override
    public SendMessageToGL.Req parseContent() {
        SendMessageToGL.Req req = new SendMessageToGL.Req();
        PostShareReqMessage mediaObject = null;

        String relatedKey = "";
        String relatedValue = "";
        // Only WEB and IMAGE build a message. FILE sets the transaction fields alone. Any other
        // type leaves both fields empty and req.message unset.
        switch (type) {
            case ShareContent.Type.WEB:
                relatedKey = "3";
                relatedValue = webpageUrl;
                GLWebpageMessage webpageObject = new GLWebpageMessage();
                webpageObject.webpageUrl = webpageUrl;
                webpageObject.thumbData = ShareUtils.parseThumbImg(imagePath);
                mediaObject = webpageObject;
                break;
            case ShareContent.Type.IMAGE:
                relatedKey = "2";
                mediaObject = new GLPictureMessage();

                // With an empty imagePath, the picture message gets no image list and relatedValue
                // stays empty.
                if (!TextUtils.isEmpty(imagePath)) {
                    relatedValue = imagePath;
                    List<String> imagesPath = new ArrayList<>();
                    imagesPath.add(imagePath);
                    ((GLPictureMessage) mediaObject).setImagesPath(imagesPath);
                }
                mediaObject.thumbData = ShareUtils.parseThumbImg(imagePath);
                break;
            case ShareContent.Type.FILE:
                relatedKey = "5";
                relatedValue = "nim.zip";
                break;
        }

        if (mediaObject != null) {
            mediaObject.title = title;
            mediaObject.description = desc;
            req.message = mediaObject;
        }

        // Example for a web share: "<scene>#sep#3#sep#<webpageUrl>#sep#<userId>#sep#<millis>". The
        // leading scene is the one the request holds when it is built, before the platform sets
        // its own.
        String transaction = "";
        transaction += req.scene + GodlikeContent.TRANSACTION_SEPARATOR;
        transaction += relatedKey + GodlikeContent.TRANSACTION_SEPARATOR;
        transaction += relatedValue + GodlikeContent.TRANSACTION_SEPARATOR;
        transaction += ServiceFacade.get(ISession.class).getUserId() + GodlikeContent.TRANSACTION_SEPARATOR;
        transaction += System.currentTimeMillis();
        req.transaction = transaction;
        return req;
    }

    /**
     * Returns null for a null bitmap. Otherwise it shrinks the bitmap with compressBitmap and
     * encodes it as PNG; PNG is lossless, so the quality argument has no effect.
     */
    protected byte[] bitmap2Bytes(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        } else {
            Bitmap thumbBitmap = compressBitmap(bitmap, maxSize);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }
    }

    /**
     * Scales each side by 0.8 times the square root of maxSize/byteCount, so the byte count drops
     * by that factor squared. Example: 4,000,000 bytes with a maximum of 1,000,000 gives a ratio
     * of 0.25 and a scale of 0.4, or 640,000 bytes. A bitmap already within the maximum is
     * returned unchanged.
     */
    private Bitmap compressBitmap(Bitmap bitmap, int maxSize) {
        Bitmap tempBitmap;
        int originalSize = bitmap.getByteCount();
        if (originalSize > maxSize) {
            double compressRatio = maxSize * 1f / originalSize;
            tempBitmap = bitmap;
            Matrix matrix = new Matrix();
            float scale = (float) (0.8f * Math.sqrt(compressRatio));
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
