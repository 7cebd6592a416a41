/*
 * Builds the Bundle that TencentPlatform passes to shareToQzone. It holds title, target URL,
 * summary, a request type by content type, and the images as a list.
 */
package com.netease.cloudmusic.share.platforms;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.share.framework.ShareContentAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class QZoneContent extends ShareContentAdapter<Bundle> implements Serializable {

    private static final long serialVersionUID = 4038211761377043568L;

    public QZoneContent(ShareContent content) {
        super(content);
    }

    @Override
    public Bundle parseContent() {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("targetUrl", webpageUrl);
        // req_type is 1 for IMAGE content and 0 for any other type.
        if (type != ShareContent.Type.IMAGE) {
            bundle.putInt("req_type", 0);
        } else {
            bundle.putInt("req_type", 1);
        }
        bundle.putString("summary", desc);
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(imagePath)) {
            list.add(imagePath);
            bundle.putString("imageLocalUrl", imagePath);
        }
        if (!TextUtils.isEmpty(imageUrl)){
            list.add(imageUrl);
            bundle.putString("imageUrl", imageUrl);
        }
        // A Bundle keeps one value per key, so this list replaces the string put under "imageUrl"
        // above. The list holds the local path first, then the remote URL, and may be empty.
        bundle.putStringArrayList("imageUrl", list);
        return bundle;
    }
}
