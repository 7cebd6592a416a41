/*
 * Base for buttons whose share goes to the IShareService looked up through ServiceFacade on each
 * tap, with the button's own getKey() as the channel; subclasses supply only the icon, name and
 * key.
 */
package com.netease.cloudmusic.share.ui;

import android.app.Activity;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.share.framework.IShareService;
import com.netease.cloudmusic.share.framework.ShareContent;

public abstract class SimpleShareItem extends BaseShareItem {

    @Override
    public void onShare(Activity activty, ShareContent shareContent) {
        ServiceFacade.get(IShareService.class).share(activty, getKey(), shareContent);
    }
}
