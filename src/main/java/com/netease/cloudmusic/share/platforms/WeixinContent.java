/*
 * Converts generic ShareContent into a WeChat SendMessageToWX request. Title and description are
 * always copied, and the content type then picks an image, webpage or file media object; text adds
 * nothing further. The transaction string joins the request's scene, a type code, a data string,
 * the session user id and the current time with "#sep#". WeixinPlatform later swaps the leading
 * scene for the one it actually sends. The bitmap helpers downscale an image below a byte budget
 * and encode it as PNG.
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class WeixinContent extends ShareContentAdapter<SendMessageToWX.Req> implements Serializable {

    private static final long serialVersionUID = 2223856222810155532L;

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_WEBPAGE = 3;
    public static final int TYPE_FILE = 4;

    public WeixinContent(ShareContent shareContent) {
        super(shareContent);
    }

    @Override
    public SendMessageToWX.Req parseContent() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = desc;

        String dataType = "";
        String dataStr = "";
        // Types matched by no case, like TYPE_TEXT, leave mediaObject unset and leave the type
        // code and data empty in the transaction.
        switch (type) {
            case TYPE_IMAGE:
                dataType = "2";
                WXImageObject imageObject = new WXImageObject();
                // An empty path leaves imagePath unset and the data string empty, but the
                // thumbnail is still requested from that same path.
                if (!TextUtils.isEmpty(imagePath)) {
                    dataStr = imagePath;
                    imageObject.imagePath = imagePath;
                }

                msg.mediaObject = imageObject;
                msg.thumbData = ShareUtils.parseThumbImg(imagePath);
                break;
            case TYPE_TEXT:
                break;
            case TYPE_WEBPAGE:
                dataType = "3";
                dataStr = webpageUrl;
                WXWebpageObject webpageObject = new WXWebpageObject(this.webpageUrl);
                msg.mediaObject = webpageObject;
                msg.thumbData = ShareUtils.parseThumbImg(imagePath);
                break;
            // file share content
            case ShareContent.Type.FILE:
                // The data string is the fixed "nim.zip", and the file object is built from desc,
                // the same string already used as the message description.
                dataType = "4";
                dataStr = "nim.zip";
                WXFileObject fileObject = new WXFileObject(this.desc);
                msg.mediaObject = fileObject;
                break;
        }

        req.message = msg;
        // Example: scene s, a webpage "u", user id 7 and time 1000 give
        // "s#sep#3#sep#u#sep#7#sep#1000". The scene here is the request's default, which onShare
        // replaces.
        req.transaction = req.scene + "#sep#" + dataType + "#sep#" + dataStr + "#sep#"
                + ServiceFacade.get(ISession.class).getUserId() + "#sep#"
                + System.currentTimeMillis();

        return req;
    }

    /**
     * Returns null for a null image. The byte budget limits the decoded pixel size (getByteCount),
     * not the length of the PNG output, and PNG ignores the quality value of 100.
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
     * Scales both sides by sqrt(budget / size) × 0.8, so the pixel area drops by that factor
     * squared. Example: 4,000,000 bytes with a budget of 1,000,000 gives 0.5 × 0.8 = 0.4, about
     * 640,000 bytes. A bitmap already within budget is returned as the same object, not a copy.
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
