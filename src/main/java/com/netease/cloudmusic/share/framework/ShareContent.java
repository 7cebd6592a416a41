/*
 * Serializable description of one share: type, title, description, image path or URL, and page
 * URL. SharePlatform runs isLegal before onShare; for missing data, debug builds throw and release
 * builds patch the fields, and a DEFAULT type is resolved to IMAGE or WEB. extraData is transient,
 * so it is dropped when the object is serialized.
 */
package com.netease.cloudmusic.share.framework;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.share.ShareUtils;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ShareContent implements Serializable {
    @Type
    public int type = Type.DEFAULT;//分享类型
    public String id; // 唯一ID
    public int resType; //资源类型
    public String title; // 标题
    public String desc; // 描述
    public String imagePath;//图片本地路径，用于分享
    public String imageUrl;//图片网络路径
    public String webpageUrl; // 页面URL
    public transient Serializable extraData;

    public ShareContent() {
    }

    /**
     * Copies field references, so extraData is shared with the source object.
     */
    public ShareContent(ShareContent content) {
        this.id = content.id;
        this.resType = content.resType;
        this.title = content.title;
        this.desc = content.desc;
        this.imagePath = content.imagePath;
        this.imageUrl = content.imageUrl;
        this.webpageUrl = content.webpageUrl;
        this.extraData = content.extraData;
        this.type = content.type;
    }

    /**
     * 检查分享内容是否合法，参数是否齐全
     *
     * @return true合法，false不合法
     */
    protected boolean isLegal() {
        // Every path returns true; bad input instead throws in debug builds or is repaired in
        // place, so this method can change the content.
        switch (type) {
            case Type.IMAGE:
                if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
                    if (BuildConfig.DEBUG) {
                        throw new IllegalArgumentException("分享图片为空，无法分享");
                    } else {
                        // The release fallback writes a 1x1 bitmap to the shared temp file; if
                        // that save fails, imagePath stays null and the check still passes.
                        setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8));
                    }
                }
                break;
            case Type.WEB:
                if (TextUtils.isEmpty(webpageUrl)) {
                    if (BuildConfig.DEBUG) {
                        throw new IllegalArgumentException("分享链接为空，无法分享");
                    } else {
                        webpageUrl = "https://share-fallback.example";
                    }
                }
                break;
            case Type.DEFAULT:
                if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(webpageUrl)) {
                    if (BuildConfig.DEBUG) {
                        throw new IllegalArgumentException("分享内容为空，无法分享");
                    } else {
                        webpageUrl = "https://share-fallback.example";
                    }
                }

                // An image wins over a page: with imageUrl and webpageUrl both set the type
                // becomes IMAGE, and with only webpageUrl it becomes WEB.
                if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
                    type = Type.WEB;
                } else {
                    type = Type.IMAGE;
                }
                break;
            case Type.UN_CHECK:
                return true;
            // FILE and any unknown value pass without checks.
            default:
                break;
        }
        return true;
    }

    public void setBitmap(Bitmap bitmap){
        // Saves the bitmap as JPEG into the single shared temp file, overwriting earlier content;
        // imagePath becomes null if the save fails.
        imagePath = ShareUtils.saveBitmapToSDCard(bitmap);
    }

    /**
     * Source-only marker for which int values the type field should hold.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    public @interface Type {
        int DEFAULT = 0;
        int IMAGE = 2;
        int WEB = 3;
        int UN_CHECK = 4;
        int FILE = 5;
    }
}
