/*
 * Converts generic ShareContent into a Yixin SendMessageToYX request and mirrors WeixinContent.
 * Title and description are always copied, and the type picks image, webpage or file data using
 * ShareContent.Type constants. The transaction string joins scene, type code, data, user id and
 * time with its own separator. YixinPlatform later rewrites the leading scene. It carries the same
 * bitmap downscale and PNG helpers.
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

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXFileMessageData;
import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class YixinContent extends ShareContentAdapter<SendMessageToYX.Req> implements Serializable {

    private static final long serialVersionUID = -4042165137973948455L;

    /**
     * YixinPlatform looks for ShareConstant.TRANSACTION_SEPARATOR in this string, so both must
     * hold the same text for the scene rewrite to find the first separator.
     */
    public static final String TRANSACTION_SEPARATOR = "#sep#";

    public YixinContent(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public SendMessageToYX.Req parseContent() {
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        YXMessage msg = new YXMessage();
        msg.title = title;
        msg.description = desc;

        String mediaMessageType = "";
        String data = "";
        // Any type not matched here, text included, leaves messageData unset and sends empty type
        // and data fields in the transaction.
        switch (type) {
            // image
            case ShareContent.Type.IMAGE:
                mediaMessageType = "2";
                YXImageMessageData image = new YXImageMessageData();
                // With an empty path, only the thumbnail lookup sees the path, and the data string
                // stays empty.
                if (!TextUtils.isEmpty(imagePath)) {
                    data = imagePath;
                    image.imagePath = imagePath;
                }
                msg.messageData = image;
                msg.thumbData = ShareUtils.parseThumbImg(imagePath);
                break;
            // webpage
            case ShareContent.Type.WEB:
                mediaMessageType = "3";
                data = webpageUrl;
                YXWebPageMessageData webPage = new YXWebPageMessageData(webpageUrl);
                msg.messageData = webPage;
                msg.thumbData = ShareUtils.parseThumbImg(imagePath);
                break;
            // file
            case ShareContent.Type.FILE:
                // Files use type code "5" here, where WeixinContent uses "4". The data string is
                // fixed and the file data is built from desc.
                mediaMessageType = "5";
                data = "nim.zip";
                YXFileMessageData fileMessage = new YXFileMessageData(desc);
                msg.messageData = fileMessage;
                break;
        }
        req.message = msg;
        // Example: scene s, webpage "u", user id 7 and time 1000 give
        // "s#sep#3#sep#u#sep#7#sep#1000".
        req.transaction = req.scene + TRANSACTION_SEPARATOR + mediaMessageType
                + TRANSACTION_SEPARATOR + data + TRANSACTION_SEPARATOR
                + ServiceFacade.get(ISession.class).getUserId() + TRANSACTION_SEPARATOR
                + System.currentTimeMillis();

        return req;
    }

    /**
     * Returns null for a null image; otherwise it downscales by decoded size, then PNG-encodes.
     */
    protected byte[] bitmap2Bytes(Bitmap image, int desireReachSize) {
        byte[] result = null;
        if (image == null) {
            return result;
        }

        Bitmap temp = compressBitmap(image, desireReachSize);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        temp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * Example: 4,000,000 bytes with a budget of 1,000,000 scales each side by 0.4, leaving about
     * 640,000 bytes. Within budget, the same bitmap object comes back.
     */
    private Bitmap compressBitmap(Bitmap target, int desireSizeInBytes) {
        Bitmap compressedBitmap = target;
        int byteSize = compressedBitmap.getByteCount();
        if (byteSize > desireSizeInBytes) {
            Matrix matrix = new Matrix();
            double scaleRate = Math.sqrt(desireSizeInBytes * 1.f / byteSize) * 0.8f;
            matrix.postScale((float) scaleRate, (float) scaleRate);
            compressedBitmap = Bitmap.createBitmap(target, 0, 0, target.getWidth(),
                    target.getHeight(), matrix, true);
        }
        return compressedBitmap;
    }

}
