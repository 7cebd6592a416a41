/*
 * Builds the Bundle that TencentPlatform passes to shareToQQ. It holds a request type chosen by
 * content type, the target URL and title, an optional summary, local and remote images, and a
 * fixed cflag.
 */
package com.netease.cloudmusic.share.platforms;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.ShareContentAdapter;

import java.io.Serializable;

public class QQContent extends ShareContentAdapter<Bundle> implements Serializable {
    private static final long serialVersionUID = 1712632716252456558L;

    public QQContent(ShareContent content) {
        super(content);
    }

    @Override
    public Bundle parseContent() {
        Bundle bundle = new Bundle();
        // IMAGE content uses req_type 5; every other type uses 1.
        if (type != ShareContent.Type.IMAGE) {
            bundle.putInt("req_type", 1);
        } else {
            bundle.putInt("req_type", 5);
        }
        bundle.putString("targetUrl", webpageUrl);
        bundle.putString("title", title);
        // Empty optional fields are left out of the bundle. Title and targetUrl are always put,
        // even when null.
        if (!TextUtils.isEmpty(desc)) {
            bundle.putString("summary", desc);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            bundle.putString("imageLocalUrl", imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)){
            bundle.putString("imageUrl", imageUrl);
        }
        bundle.putInt("cflag", 2);
        return bundle;
    }
}
