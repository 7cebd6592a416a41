/*
 * Maps a ShareContent to a WeiboMultiMessage that holds at most one text object and one image
 * object.
 */
package com.netease.cloudmusic.share.platforms;

import android.text.TextUtils;

import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.ShareContentAdapter;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.Serializable;

public class WeiboContent extends ShareContentAdapter<WeiboMultiMessage> implements Serializable {

    private static final long serialVersionUID = 3214571847784764490L;

    public WeiboContent(ShareContent content) {
        super(content);
    }

    @Override
    public WeiboMultiMessage parseContent() {
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();

        // The text uses desc when it is present and falls back to title. When both are empty, no
        // text object is set. Example: title "Song" with an empty desc gives the text "Song".
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            TextObject textObject = new TextObject();
            textObject.text = TextUtils.isEmpty(desc) ? title : desc;
            weiboMultiMessage.textObject = textObject;
        }

        // Only a local image path is used and imageUrl is ignored, so content without an imagePath
        // is shared as text alone.
        if (!TextUtils.isEmpty(imagePath)) {
            ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
            weiboMultiMessage.imageObject = imageObject;
        }

        return weiboMultiMessage;
    }
}
