/*
 * Maps a channel key to the share button shown for it. Buttons registered through
 * registerShareItem are kept in a map under their own getKey() and take precedence over the
 * built-in keys, so registering an item under a key such as "QQ" replaces the stock button. Any
 * other key falls through to a switch that builds a new built-in button on each call, and an
 * unknown key gives null.
 */
package com.netease.cloudmusic.share.ui;

import com.netease.cloudmusic.share.ui.shareitem.GodLikeMomentShareItem;
import com.netease.cloudmusic.share.ui.shareitem.GodLikeShareItem;
import com.netease.cloudmusic.share.ui.shareitem.QQShareItem;
import com.netease.cloudmusic.share.ui.shareitem.QZoneShareItem;
import com.netease.cloudmusic.share.ui.shareitem.WeiboShareItem;
import com.netease.cloudmusic.share.ui.shareitem.WxMomentShareItem;
import com.netease.cloudmusic.share.ui.shareitem.WxShareItem;
import com.netease.cloudmusic.share.ui.shareitem.YxMomentShareItem;
import com.netease.cloudmusic.share.ui.shareitem.YxShareItem;

import java.util.HashMap;
import java.util.Map;

public class ShareItemFactory implements IShareItemFactory {

    /**
     * Keyed by each item's getKey(); registering a second item with the same key replaces the
     * first.
     */
    private Map<String, BaseShareItem> mRegistedItems;

    public ShareItemFactory() {
        mRegistedItems = new HashMap<>();
    }

    @Override
    public void registerShareItem(BaseShareItem item) {
        mRegistedItems.put(item.getKey(), item);
    }

    @Override
    public BaseShareItem createItem(String key) {
        // A registered item comes back as the same instance on every call, unlike the built-ins
        // below. A null key gets null from the HashMap and then throws NullPointerException at the
        // switch.
        BaseShareItem registered = mRegistedItems.get(key);
        if (registered != null) {
            return registered;
        }
        BaseShareItem item;
        switch (key) {
            case "QQ":
                item = new QQShareItem();
                break;
            case "QZone":
                item = new QZoneShareItem();
                break;
            case "GodLike":
                item = new GodLikeShareItem();
                break;
            case "GodLikeMoment":
                item = new GodLikeMomentShareItem();
                break;
            case "WeChat":
                item = new WxShareItem();
                break;
            case "WeChatMoment":
                item = new WxMomentShareItem();
                break;
            case "YiXin":
                item = new YxShareItem();
                break;
            case "YiXinMoment":
                item = new YxMomentShareItem();
                break;
            case "Weibo":
                item = new WeiboShareItem();
                break;
            default:
                item = null;
                break;
        }
        return item;
    }
}
