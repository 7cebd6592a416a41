/*
 * Data Binding adapters let layouts set images, avatars, padding, selection, press backgrounds and
 * room fields through custom attributes. Each method is static and keeps no state. The generated
 * binding calls it whenever a bound value changes. Image loading goes through the IImage service,
 * which is looked up from ServiceFacade on every call. The room adapters read from a RoomDetail
 * and treat null as no data.
 */
package com.netease.shengbo.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.DraweeView;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;
import com.netease.cloudmusic.ui.button.CustomLoadingButton;
import com.netease.cloudmusic.ui.drawable.CommonBackgroundDrawableKt;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.shengbo.live.room.meta.RoomDetail;
import com.netease.shengbo.ui.avatar.AvatarImage;
import com.netease.shengbo.ui.avatar.StrokeDecorator;

/**
 * 涵盖了基本的常用的简单自定义操作，另需特殊操作可自行增加
 */
public class BindingUtils {

    /**
     * Looks up the IImage service on each call and passes it the view and URL; the service does
     * the actual loading.
     */
    @BindingAdapter("draweeSrc")
    public static void setImageUrl(DraweeView draweeView, String url) {
        //自行替换图片加载框架
        ServiceFacade.get(IImage.class).loadImage(draweeView, url);
    }

    /**
     * Turns a local path into a file URI by prefixing the scheme before loading, so callers pass a
     * bare path rather than a URI.
     */
    @BindingAdapter("draweeFile")
    public static void setFileUri(DraweeView draweeView, String file) {
        //自行替换图片加载框架
        ServiceFacade.get(IImage.class).loadImage(draweeView, "file:///" + file);
    }

    /**
     * Data Binding uses this overload when a layout sets both attributes; the blur radius goes to
     * the service's blur loader unchanged.
     */
    @BindingAdapter({"draweeSrc", "draweeBlur"})
    public static void setImageUrl(DraweeView draweeView, String url, int blurRadius) {
        //自行替换图片加载框架
        ServiceFacade.get(IImage.class).loadBlurImage(draweeView, url, blurRadius);
    }

    @BindingAdapter("avatarImgUrl")
    public static void setAvatarUrl(AvatarImage avatarImg, String url) {
        // A null URL is skipped, so the avatar keeps whatever it showed before instead of being
        // cleared.
        if (url != null) {
            avatarImg.setAvatarUrl(url, true, null);
        }
    }

    @BindingAdapter("avatarDecorator")
    public static void setAvatarDecorator(AvatarImage avatarImg, @ColorRes int color) {
        // Resolves the color resource through the view's own context and uses it for a 3 dp stroke
        // around the avatar.
        StrokeDecorator decorator = new StrokeDecorator(avatarImg, 0);
        decorator.setStroke(ContextCompat.getColor(avatarImg.getContext(), color), DimensionUtils.dpToPx(3.0f));
        avatarImg.addDecorator(decorator, null);
    }

    @BindingAdapter("buttonLoading")
    public static void setButtonLoading(CustomLoadingButton button, boolean loading) {
        button.setLoading(loading);
    }

    @BindingAdapter("pressDrawable")
    public static void setPressDrawable(ImageView imageView, Drawable drawable) {
        // A non-null drawable is wrapped in a ThemeUtils selector before being set; null clears
        // the image.
        if (drawable != null) {
            imageView.setImageDrawable(ThemeUtils.newSelector(drawable, 50, 50));
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * The float value is truncated to whole pixels, so 12.7 becomes 12. The other three paddings
     * are read back from the view, so they are kept.
     */
    @BindingAdapter("android:paddingLeft")
    public static void setPaddingLeft(View view, float paddingLeft) {
        view.setPadding((int) paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Works like the left-padding adapter: only the right edge changes, and the float is truncated
     * to an int.
     */
    @BindingAdapter("android:paddingRight")
    public static void setPaddingRight(View view, float paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), (int) paddingRight, view.getPaddingBottom());
    }

    @BindingAdapter("app:selected")
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter({"pressStyle", "linePaddingLeft"})
    public static void setPressBackground(@NonNull View view, int style, float linePaddingLeft) {
        // Style 1 selects a white-based line color and a black ripple mask; any other value
        // selects a black-based line and a white mask.
        final boolean isNightMode = style == 1;
        final int lineColor = isNightMode ? 0x19FFFFFF : 0x19000000;
        // Line width, background color and radius stay at zero, so only the line inset comes from
        // the layout.
        final int lineWidth = 0;
        final int bgColor = 0;
        final int radius = 0;
        final int rippleMask = isNightMode ? Color.BLACK : Color.WHITE;
        // The same line color fills three argument slots of parseFromValues.
        view.setBackground(CommonBackgroundDrawableKt.parseFromValues(view.getContext(), linePaddingLeft, lineColor,
                lineWidth, bgColor, lineColor, lineColor, rippleMask, radius));
    }

    @BindingAdapter("whiteBackground")
    public static void setWhiteBackground(@NonNull View view, float linePaddingLeft) {
        // Unlike the press style there is no style switch here: the background and the ripple mask
        // are always white.
        final int lineColor = 0x19000000;
        final int lineWidth = 0;
        final int bgColor = Color.WHITE;
        final int radius = 0;
        view.setBackground(CommonBackgroundDrawableKt.parseFromValues(view.getContext(), linePaddingLeft, lineColor,
                lineWidth, bgColor, lineColor, lineColor, Color.WHITE, radius));
    }

    @BindingAdapter("roomTitle")
    public static void setRoomTitle(TextView titleText, RoomDetail roomDetail) {
        // A null detail clears the title, so no earlier room title stays on screen.
        if (roomDetail != null) {
            titleText.setText(roomDetail.getRoomInfo().getTitle());
        } else {
            titleText.setText("");
        }
    }

    @BindingAdapter("roomId")
    public static void setRoomId(TextView roomId, RoomDetail roomDetail) {
        if (roomDetail != null) {
            // Concatenating with an empty string builds a String, so the CharSequence overload of
            // setText is used and 1024 shows as "1024". A null detail leaves the old text in
            // place.
            roomId.setText("" + roomDetail.getRoomInfo().getLiveRoomNo());
        }
    }

    @BindingAdapter("roomAnchorAvatar")
    public static void setRoomAnchorAvatar(AvatarImage anchorAvatar, RoomDetail roomDetail) {
        // A null detail leaves the current avatar unchanged.
        if (roomDetail != null) {
            anchorAvatar.setAvatarUrl(roomDetail.getAnchorAvatar(), true, null);
        }
    }
}
