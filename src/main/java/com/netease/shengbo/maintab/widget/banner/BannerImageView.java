/*
 * Draws one banner's picture: loadBanner looks up the IImage service through ServiceFacade and
 * hands it this view and the banner's picture. A null banner is ignored.
 */
package com.netease.shengbo.maintab.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.MainThread;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;
import com.netease.cloudmusic.ui.CommonSimpleDraweeView;

public class BannerImageView extends CommonSimpleDraweeView {

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @MainThread
    public void loadBanner(Banner banner) {
        if (banner == null) {
            return;
        }

        ServiceFacade.get(IImage.class).loadImage(this, banner.getPicture());
    }
}
