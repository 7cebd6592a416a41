/*
 * Binds the personal home page layout to a ProfileInfoViewModel. It fills the name, age, city,
 * constellation, user number, avatar, gender icon and follow/fan counts from the profile LiveData,
 * and it switches self-only and visitor-only controls from the isSelf LiveData. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and recomputes only the view groups whose masks they hit. The two
 * LiveData sources are registered as local fields 0 and 1, so onFieldChange maps their updates
 * back to bits 0x1 and 0x2.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class ActivityPersonalHomePageBindingImpl extends ActivityPersonalHomePageBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 16 through 38 of the
        // bindings array. The lower slots are found through the views' tags, which the constructor
        // clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollContainer, 16);
        sViewsWithIds.put(R.id.above_bottom_of_cover, 17);
        sViewsWithIds.put(R.id.left_border, 18);
        sViewsWithIds.put(R.id.right_border, 19);
        sViewsWithIds.put(R.id.disapperar_overlay, 20);
        sViewsWithIds.put(R.id.between_age_city, 21);
        sViewsWithIds.put(R.id.between_city_constellation, 22);
        sViewsWithIds.put(R.id.between_constellation_userid, 23);
        sViewsWithIds.put(R.id.self_intro_title, 24);
        sViewsWithIds.put(R.id.self_intro_content, 25);
        sViewsWithIds.put(R.id.pic_wall_title, 26);
        sViewsWithIds.put(R.id.pic_wall_container, 27);
        sViewsWithIds.put(R.id.gift_wall_title, 28);
        sViewsWithIds.put(R.id.gift_wall_container, 29);
        sViewsWithIds.put(R.id.gift_wall_container_split_line_hz, 30);
        sViewsWithIds.put(R.id.gift_wall_container_split_line_vt_1, 31);
        sViewsWithIds.put(R.id.gift_wall_container_split_line_vt_2, 32);
        sViewsWithIds.put(R.id.gift_wall_container_split_line_vt_3, 33);
        sViewsWithIds.put(R.id.custom_toolbar_container_bg, 34);
        sViewsWithIds.put(R.id.custom_toolbar_container, 35);
        sViewsWithIds.put(R.id.btn_back, 36);
        sViewsWithIds.put(R.id.room_entry, 37);
        sViewsWithIds.put(R.id.room_entry_text, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and returns a 39-slot array (indices 0 to 38),
     * which the private constructor casts into the typed fields.
     */
    public ActivityPersonalHomePageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalHomePageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count and matches the two LiveData registrations at ids 0 and 1
        // in executeBindings. The cast order must follow the parent constructor's parameter order,
        // because a mismatch silently assigns the wrong view to a field.
        super(bindingComponent, root, 2
            , (android.widget.Space) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.GridLayout) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Space) bindings[18]
            , (android.widget.GridLayout) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Space) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (com.netease.shengbo.profile.HeadZoomScrollView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that located these views during mapping. Each of these views except the
        // root is written by executeBindings.
        this.age.setTag(null);
        this.btnEdit.setTag(null);
        this.btnMore.setTag(null);
        this.chatBtn.setTag(null);
        this.city.setTag(null);
        this.constellation.setTag(null);
        this.followBtn.setTag(null);
        this.followedIcon.setTag(null);
        this.headerCover.setTag(null);
        this.iconGender.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileName.setTag(null);
        this.selfFollow.setTag(null);
        this.title.setTag(null);
        this.userid.setTag(null);
        this.vistorFans.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // Ensures the first pass binds every view, not just the ones changed later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which also replaces the initial all-ones value. Bit
                // 0x10 lies inside every mask executeBindings tests (0x19, 0x1a, 0x1b), so this
                // bit alone forces a full recompute.
                mDirtyFlags = 0x10L;
        }
        // Asks for a rebind pass that will run executeBindings with the bits set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due. The read takes the same lock the setters and
            // callbacks write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 routes to the click listener and 33 to the view model. Any other id
        // returns false, so the caller learns this layout has no such variable.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (33 == variableId) {
            setViewModel((com.netease.shengbo.profile.info.vm.ProfileInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Stores the listener without setting a dirty bit or requesting a rebind, and
        // executeBindings does not read it.
        this.mClickListener = ClickListener;
    }
    @Override
    public void setViewModel(@Nullable com.netease.shengbo.profile.info.vm.ProfileInfoViewModel ViewModel) {
        // A null view model is accepted; executeBindings then binds the defaults (isSelf false,
        // zero counts, null text).
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in all three group masks, so a new view model recomputes every view and
            // re-reads and re-registers both LiveData sources.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that variable 33 changed before the rebind is
        // requested.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the LiveData was registered at in executeBindings: 0 for
        // isSelfLiveData, 1 for profile. Other slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSelfLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelProfile((androidx.lifecycle.MutableLiveData<com.netease.shengbo.profile.info.meta.ProfileCenterMeta>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSelfLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSelfLiveData, int fieldId) {
        // fieldId 0 means the whole value changed. Bit 0x1 hits masks 0x19 and 0x1b, so
        // visibilities and the followed icon are recomputed but the profile texts are not.
        // Returning true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfile(androidx.lifecycle.MutableLiveData<com.netease.shengbo.profile.info.meta.ProfileCenterMeta> ViewModelProfile, int fieldId) {
        // Bit 0x2 hits masks 0x1a and 0x1b, so the profile texts and the followed icon are
        // recomputed while the self/visitor visibilities are left as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock. A change that lands while this pass runs
        // sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model, a LiveData or its value
        // is null: zero counts, null strings, gender 0 and follow false.
        int ageTextColor = 0;
        java.lang.String selfFollowText = null;
        java.lang.String useridText = null;
        com.netease.shengbo.meta.UserRelation viewModelProfileGetUserRelation = null;
        android.graphics.drawable.Drawable viewModelProfileGetUserProfileGenderDrawable = null;
        int viewModelProfileGetUserProfileUserNo = 0;
        int viewModelProfileGetUserRelationFollowCount = 0;
        int viewModelProfileGetUserProfileAge = 0;
        int notSelfViewVisibleViewInvisible = 0;
        java.lang.String viewModelProfileGetUserProfileAvatarUrl = null;
        int followedIconVisibility = 0;
        java.lang.String ageText = null;
        java.lang.String viewModelProfileNickname = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSelfLiveData = null;
        int viewModelProfileGetUserProfileGender = 0;
        com.netease.shengbo.profile.Profile viewModelProfileGetUserProfile = null;
        java.lang.String vistorFansText = null;
        int viewModelProfileGetUserRelationFansCount = 0;
        androidx.lifecycle.MutableLiveData<com.netease.shengbo.profile.info.meta.ProfileCenterMeta> viewModelProfile = null;
        int btnEditViewVisibleViewInvisible = 0;
        com.netease.shengbo.profile.info.meta.ProfileCenterMeta viewModelProfileValue = null;
        java.lang.Boolean viewModelIsSelfLiveDataGetValue = null;
        java.lang.String cityStr = null;
        boolean viewModelIsSelfNot = false;
        java.lang.String viewModelProfileGetUserProfileConstellation = null;
        boolean viewModelProfileGetUserRelationFollow = false;
        com.netease.shengbo.profile.info.vm.ProfileInfoViewModel viewModel = mViewModel;

        // Mask 0x1b covers every change except the click listener, so isSelf is read whenever any
        // view depends on it.
        if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelfLiveData
                    viewModelIsSelfLiveData = viewModel.isSelfLiveData();
                }
                // Called even with a null LiveData, so slot 0 always tracks the current view
                // model's source and not an earlier one.
                updateLiveDataRegistration(0, viewModelIsSelfLiveData);

                if (viewModelIsSelfLiveData != null) {
                    // read viewModel.isSelfLiveData.getValue()
                    viewModelIsSelfLiveDataGetValue = viewModelIsSelfLiveData.getValue();
                }
                // read safeUnbox(viewModel.isSelfLiveData.getValue())
                boolean viewModelIsSelf = safeUnbox(viewModelIsSelfLiveDataGetValue);
                // The branch bits 0x200 to 0x4000 and 0x800/0x1000 are only recorded in the local
                // copy. Of all the bits set in this method, only 0x10000 is tested later.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelIsSelf) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    // read isSelf ? View.VISIBLE : View.INVISIBLE
                    btnEditViewVisibleViewInvisible = ((viewModelIsSelf) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                // safeUnbox turns a null Boolean into false. With no value yet, the page therefore
                // shows the visitor controls.
                viewModelIsSelfNot = !viewModelIsSelf;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelIsSelfNot) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Bit 0x10000 is set only when the page is not the user's own. It gates reading
                // the follow flag further down.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewModelIsSelfNot) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    // read !isSelf ? View.VISIBLE : View.INVISIBLE
                    notSelfViewVisibleViewInvisible = ((viewModelIsSelfNot) ? (View.VISIBLE) : (View.INVISIBLE));
                }

                // Skipped when only isSelfLiveData changed (dirty 0x1), because none of the
                // profile-derived texts depend on it.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.profile
                        viewModelProfile = viewModel.getProfile();
                    }
                    // Registers the profile LiveData at slot 1, which onFieldChange maps to bit
                    // 0x2.
                    updateLiveDataRegistration(1, viewModelProfile);

                    if (viewModelProfile != null) {
                        // read viewModel.profile.getValue()
                        viewModelProfileValue = viewModelProfile.getValue();
                    }
                    // Each null link in the chain leaves the defaults in place. For example, a
                    // missing user relation yields 0 follows and 0 fans in the formatted texts.
                    if (viewModelProfileValue != null) {
                        viewModelProfileGetUserRelation = viewModelProfileValue.getUserRelation();
                        viewModelProfileGetUserProfile = viewModelProfileValue.getUserProfile();
                    }
                    if (viewModelProfileGetUserRelation != null) {
                        viewModelProfileGetUserRelationFollowCount = viewModelProfileGetUserRelation.getFollowCount();
                        viewModelProfileGetUserRelationFansCount = viewModelProfileGetUserRelation.getFansCount();
                    }
                    if (viewModelProfileGetUserProfile != null) {
                        viewModelProfileGetUserProfileUserNo = viewModelProfileGetUserProfile.getUserNo();
                        viewModelProfileGetUserProfileAge = viewModelProfileGetUserProfile.getAge();
                        viewModelProfileGetUserProfileAvatarUrl = viewModelProfileGetUserProfile.getAvatarImgUrl();
                        viewModelProfileNickname = viewModelProfileGetUserProfile.getNickname();
                        viewModelProfileGetUserProfileGender = viewModelProfileGetUserProfile.getGender();
                        // The city string needs a Context, taken from the root view.
                        cityStr = viewModelProfileGetUserProfile.getCityStr(getRoot().getContext());
                        viewModelProfileGetUserProfileConstellation = viewModelProfileGetUserProfile.getConstellation();
                    }
                    // read @string/self_follow_and_fans
                    selfFollowText = selfFollow.getResources().getString(R.string.self_follow_and_fans, viewModelProfileGetUserRelationFollowCount, viewModelProfileGetUserRelationFansCount);
                    // read @string/vistor_fans
                    vistorFansText = vistorFans.getResources().getString(R.string.vistor_fans, viewModelProfileGetUserRelationFansCount);
                    // read @string/profile_id
                    useridText = userid.getResources().getString(R.string.profile_id, viewModelProfileGetUserProfileUserNo);
                    // read @string/age
                    ageText = age.getResources().getString(R.string.age, viewModelProfileGetUserProfileAge);
                    // Example: gender 1 selects color_2CFEFB and gender_male. Gender 2, or 0 when
                    // the profile is missing, selects color_EE60F8 and gender_female.
                    boolean viewModelProfileGetUserProfileGenderMale = (viewModelProfileGetUserProfileGender) == (1);
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModelProfileGetUserProfileGenderMale) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }

                    // read gender == 1 ? @color/color_2CFEFB : @color/color_EE60F8
                    ageTextColor = ((viewModelProfileGetUserProfileGenderMale) ? (getColorFromResource(age, R.color.color_2CFEFB)) : (getColorFromResource(age, R.color.color_EE60F8)));
                    // read gender == 1 ? @drawable/gender_male : @drawable/gender_female
                    viewModelProfileGetUserProfileGenderDrawable = ((viewModelProfileGetUserProfileGenderMale) ? (getDrawableFromResource(iconGender, R.drawable.gender_male)) : (getDrawableFromResource(iconGender, R.drawable.gender_female)));
                }
        }
        // the follow state is only read when the profile is not the user's own
        if ((dirtyFlags & 0x10000L) != 0) {
                // Reached whenever the page is not the user's own, including a pass where only
                // isSelfLiveData changed and the profile block above was skipped. The profile is
                // fetched and registered again here so that the follow flag is current.
                if (viewModel != null) {
                    // read viewModel.profile
                    viewModelProfile = viewModel.getProfile();
                }
                updateLiveDataRegistration(1, viewModelProfile);

                if (viewModelProfile != null) {
                    // read viewModel.profile.getValue()
                    viewModelProfileValue = viewModelProfile.getValue();
                }
                if (viewModelProfileValue != null) {
                    viewModelProfileGetUserRelation = viewModelProfileValue.getUserRelation();
                }
                if (viewModelProfileGetUserRelation != null) {
                    // read viewModel.profile.getValue().getUserRelation().getFollow()
                    viewModelProfileGetUserRelationFollow = viewModelProfileGetUserRelation.getFollow();
                }
        }
        // The followed icon shows only when the page is not the user's own and the relation says
        // followed. On the user's own page a true follow flag still yields false, so the icon
        // becomes INVISIBLE.
        if ((dirtyFlags & 0x1bL) != 0) {
                // read !isSelf ? follow : false
                boolean viewModelIsSelfNotFollow = ((viewModelIsSelfNot) ? (viewModelProfileGetUserRelationFollow) : (false));
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewModelIsSelfNotFollow) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read (!isSelf ? follow : false) ? View.VISIBLE : View.INVISIBLE
                followedIconVisibility = ((viewModelIsSelfNotFollow) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Writes every profile-derived view in one group. Both title and profileName show the
        // nickname.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.age.setTextColor(ageTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.age, ageText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.city, cityStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.constellation, viewModelProfileGetUserProfileConstellation);
            com.netease.shengbo.utils.BindingUtils.setImageUrl(this.headerCover, viewModelProfileGetUserProfileAvatarUrl);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconGender, viewModelProfileGetUserProfileGenderDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, viewModelProfileNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selfFollow, selfFollowText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelProfileNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userid, useridText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vistorFans, vistorFansText);
        }
        // INVISIBLE keeps hidden controls' layout space. The edit button and the follow/fans line
        // show only on the user's own page; more, chat, follow and the visitor fans line show only
        // for visitors.
        if ((dirtyFlags & 0x19L) != 0) {
            this.btnEdit.setVisibility(btnEditViewVisibleViewInvisible);
            this.btnMore.setVisibility(notSelfViewVisibleViewInvisible);
            this.chatBtn.setVisibility(notSelfViewVisibleViewInvisible);
            this.followBtn.setVisibility(notSelfViewVisibleViewInvisible);
            this.selfFollow.setVisibility(btnEditViewVisibleViewInvisible);
            this.vistorFans.setVisibility(notSelfViewVisibleViewInvisible);
        }
        // The followed icon depends on both LiveData sources and the view model, hence mask 0x1b.
        if ((dirtyFlags & 0x1bL) != 0) {
            this.followedIcon.setVisibility(followedIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSelfLiveData
        flag 1 (0x2L): viewModel.profile
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): gender == 1 ? @color/color_2CFEFB : @color/color_EE60F8
        flag 6 (0x40L): gender == 1 ? @color/color_2CFEFB : @color/color_EE60F8
        flag 7 (0x80L): gender == 1 ? @drawable/gender_male : @drawable/gender_female
        flag 8 (0x100L): gender == 1 ? @drawable/gender_male : @drawable/gender_female
        flag 9 (0x200L): !isSelf ? View.VISIBLE : View.INVISIBLE
        flag 10 (0x400L): !isSelf ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): (!isSelf ? follow : false) ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): (!isSelf ? follow : false) ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): isSelf ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): isSelf ? View.VISIBLE : View.INVISIBLE
        flag 15 (0x8000L): !isSelf ? follow : false
        flag 16 (0x10000L): !isSelf ? follow : false
    flag mapping end*/
}
