package com.netease.shengbo.maintab.widget.banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One slide of the home banner, as the homepage/top/banner answer gives it: picture is the image
 * URL, content the URL or route opened on a tap. A placeholder stands in while there is no data.
 */
public class Banner implements Serializable {
    private static final long serialVersionUID = 1L;

    private long bannerId;
    private String picture;
    private String content;
    private transient boolean placeHolder;

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPlaceHolderBanner() {
        return placeHolder;
    }

    public static List<Banner> createPlaceHolderBanner() {
        Banner banner = new Banner();
        banner.placeHolder = true;
        List<Banner> list = new ArrayList<>();
        list.add(banner);
        return list;
    }
}
