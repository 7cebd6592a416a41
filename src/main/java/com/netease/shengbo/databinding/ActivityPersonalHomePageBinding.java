/*
 * Data-binding base for the activity_personal_home_page layout. It holds final references to the
 * layout's many views, such as the header cover, name, age, city and constellation texts, follow
 * and chat controls, gift and picture wall grids, and the room entry. It also declares two binding
 * variables: a ProfileInfoViewModel and a View.OnClickListener. Their getters are concrete and
 * their setters are abstract, so the concrete binding decides how a new value reaches the views.
 * The static inflate and bind overloads always use R.layout.activity_personal_home_page and fall
 * back to DataBindingUtil's default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;
import com.netease.shengbo.profile.HeadZoomScrollView;
import com.netease.shengbo.profile.info.vm.ProfileInfoViewModel;

public abstract class ActivityPersonalHomePageBinding extends ViewDataBinding {

    /**
     * The Space fields are invisible spacer views; they appear here because they carry ids in the
     * layout.
     */
    @NonNull
    public final Space aboveBottomOfCover;
    @NonNull
    public final TextView age;
    @NonNull
    public final ImageView betweenAgeCity;
    @NonNull
    public final ImageView betweenCityConstellation;
    @NonNull
    public final ImageView betweenConstellationUserid;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnEdit;
    @NonNull
    public final ImageView btnMore;
    @NonNull
    public final TextView chatBtn;
    @NonNull
    public final TextView city;
    @NonNull
    public final TextView constellation;
    @NonNull
    public final ConstraintLayout customToolbarContainer;
    @NonNull
    public final ImageView customToolbarContainerBg;
    @NonNull
    public final ImageView disapperarOverlay;
    @NonNull
    public final TextView followBtn;
    @NonNull
    public final ImageView followedIcon;
    /**
     * The gift wall is a GridLayout; the four split-line ImageViews that follow belong to the same
     * section.
     */
    @NonNull
    public final GridLayout giftWallContainer;
    @NonNull
    public final ImageView giftWallContainerSplitLineHz;
    @NonNull
    public final ImageView giftWallContainerSplitLineVt1;
    @NonNull
    public final ImageView giftWallContainerSplitLineVt2;
    @NonNull
    public final ImageView giftWallContainerSplitLineVt3;
    @NonNull
    public final TextView giftWallTitle;
    /**
     * headerCover is a CommonSimpleDraweeView rather than a plain ImageView, so image loading goes
     * through that widget's own API.
     */
    @NonNull
    public final CommonSimpleDraweeView headerCover;
    @NonNull
    public final ImageView iconGender;
    @NonNull
    public final Space leftBorder;
    /**
     * The picture wall is a second GridLayout, with picWallTitle as its title.
     */
    @NonNull
    public final GridLayout picWallContainer;
    @NonNull
    public final TextView picWallTitle;
    @NonNull
    public final TextView profileName;
    @NonNull
    public final Space rightBorder;
    @NonNull
    public final ConstraintLayout roomEntry;
    @NonNull
    public final TextView roomEntryText;
    /**
     * A HeadZoomScrollView is the container whose type is declared in this app's profile package.
     */
    @NonNull
    public final HeadZoomScrollView scrollContainer;
    @NonNull
    public final TextView selfFollow;
    @NonNull
    public final TextView selfIntroContent;
    @NonNull
    public final TextView selfIntroTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView userid;
    @NonNull
    public final TextView vistorFans;
    /**
     * mViewModel and mClickListener are null until their setters run; the getters return them
     * unchanged.
     */
    @Bindable
    protected ProfileInfoViewModel mViewModel;
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * The arguments must come in this order, since the concrete binding fills them positionally.
     * Each one is stored unchanged in the matching final field.
     */
    protected ActivityPersonalHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Space aboveBottomOfCover, TextView age, ImageView betweenAgeCity,
            ImageView betweenCityConstellation, ImageView betweenConstellationUserid, ImageView btnBack,
            TextView btnEdit, ImageView btnMore, TextView chatBtn, TextView city, TextView constellation,
            ConstraintLayout customToolbarContainer, ImageView customToolbarContainerBg,
            ImageView disapperarOverlay, TextView followBtn, ImageView followedIcon, GridLayout giftWallContainer,
            ImageView giftWallContainerSplitLineHz, ImageView giftWallContainerSplitLineVt1,
            ImageView giftWallContainerSplitLineVt2, ImageView giftWallContainerSplitLineVt3,
            TextView giftWallTitle, CommonSimpleDraweeView headerCover, ImageView iconGender, Space leftBorder,
            GridLayout picWallContainer, TextView picWallTitle, TextView profileName, Space rightBorder,
            ConstraintLayout roomEntry, TextView roomEntryText, HeadZoomScrollView scrollContainer,
            TextView selfFollow, TextView selfIntroContent, TextView selfIntroTitle, TextView title,
            TextView userid, TextView vistorFans) {
        // The base class must be set up with the component, root and observed-field count before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboveBottomOfCover = aboveBottomOfCover;
        this.age = age;
        this.betweenAgeCity = betweenAgeCity;
        this.betweenCityConstellation = betweenCityConstellation;
        this.betweenConstellationUserid = betweenConstellationUserid;
        this.btnBack = btnBack;
        this.btnEdit = btnEdit;
        this.btnMore = btnMore;
        this.chatBtn = chatBtn;
        this.city = city;
        this.constellation = constellation;
        this.customToolbarContainer = customToolbarContainer;
        this.customToolbarContainerBg = customToolbarContainerBg;
        this.disapperarOverlay = disapperarOverlay;
        this.followBtn = followBtn;
        this.followedIcon = followedIcon;
        this.giftWallContainer = giftWallContainer;
        this.giftWallContainerSplitLineHz = giftWallContainerSplitLineHz;
        this.giftWallContainerSplitLineVt1 = giftWallContainerSplitLineVt1;
        this.giftWallContainerSplitLineVt2 = giftWallContainerSplitLineVt2;
        this.giftWallContainerSplitLineVt3 = giftWallContainerSplitLineVt3;
        this.giftWallTitle = giftWallTitle;
        this.headerCover = headerCover;
        this.iconGender = iconGender;
        this.leftBorder = leftBorder;
        this.picWallContainer = picWallContainer;
        this.picWallTitle = picWallTitle;
        this.profileName = profileName;
        this.rightBorder = rightBorder;
        this.roomEntry = roomEntry;
        this.roomEntryText = roomEntryText;
        this.scrollContainer = scrollContainer;
        this.selfFollow = selfFollow;
        this.selfIntroContent = selfIntroContent;
        this.selfIntroTitle = selfIntroTitle;
        this.title = title;
        this.userid = userid;
        this.vistorFans = vistorFans;
    }

    /**
     * Abstract, so a call only takes effect through the concrete binding's override.
     */
    public abstract void setViewModel(@Nullable ProfileInfoViewModel viewModel);

    @Nullable
    public ProfileInfoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Like setViewModel, the effect of setting a listener depends on the concrete binding's
     * override.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Uses the default component and otherwise behaves like the four-argument overload.
     */
    @NonNull
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout under the given parent, attaching it only when attachToRoot is true,
        // and returns the binding built for it.
        return (ActivityPersonalHomePageBinding) ViewDataBinding.<ActivityPersonalHomePageBinding>inflateInternal(inflater, R.layout.activity_personal_home_page, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attachment, the caller is responsible for placing the returned
        // root in a hierarchy.
        return (ActivityPersonalHomePageBinding) ViewDataBinding.<ActivityPersonalHomePageBinding>inflateInternal(inflater, R.layout.activity_personal_home_page, null, false, component);
    }

    /**
     * For a view already inflated from this layout; it creates no new views.
     */
    public static ActivityPersonalHomePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalHomePageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_personal_home_page.
        return (ActivityPersonalHomePageBinding)bind(component, view, R.layout.activity_personal_home_page);
    }
}
