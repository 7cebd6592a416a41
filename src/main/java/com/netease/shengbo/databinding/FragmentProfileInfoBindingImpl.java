/*
 * Binds a ProfileCenterMeta to the profile fragment layout. The constructor maps the view tree
 * into an 11-slot array, hands the views to the parent constructor and marks the binding dirty;
 * setProfile or setVariable then store a new meta and request a rebind. executeBindings reads and
 * clears the dirty bits under the lock and takes the user profile and relation from the meta. It
 * formats age, city with constellation, and follow with fans counts through string resources, then
 * pushes the text and image URLs into the views. Bit 0x1 tracks a new profile, and bit 0x2 a full
 * invalidation, which also reapplies the arrow drawable.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class FragmentProfileInfoBindingImpl extends FragmentProfileInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerContainer, 8);
        sViewsWithIds.put(R.id.toolbarLayout, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }

    public FragmentProfileInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 11 slots: the bound views land in slots
        // 0 to 7, and the id-only views go where sViewsWithIds says.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentProfileInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable field is watched, and each cast reads
        // the slot mapBindings filled, so the argument order must match the parent constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[2]
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.netease.cloudmusic.common.nova.widget.NovaRecyclerView) bindings[10]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
            );
        // The tags that let mapBindings find the bound views are cleared once the views are
        // stored.
        this.age.setTag(null);
        this.arrow.setTag(null);
        this.avatarImage.setTag(null);
        this.backgroundImage.setTag(null);
        this.city.setTag(null);
        this.fans.setTag(null);
        this.listContainer.setTag(null);
        this.nickname.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x2 is left; because executeBindings
                // tests 0x3 for the text and 0x2 for the arrow, that one bit still refreshes every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 26 is accepted and handed to setProfile; any other id returns false, so
        // the caller learns the variable is not part of this layout.
        if (26 == variableId) {
            setProfile((com.netease.shengbo.profile.info.meta.ProfileCenterMeta) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.netease.shengbo.profile.info.meta.ProfileCenterMeta Profile) {
        // The field is written before the dirty bit so the rebind that follows reads the new
        // profile; notifyPropertyChanged uses the same id 26 that setVariable matches.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setProfile during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileUserProfileConstellation = null;
        int profileUserProfileAge = 0;
        java.lang.String profileUserProfileNickname = null;
        com.netease.shengbo.profile.Profile profileUserProfile = null;
        int profileUserRelationFollowCount = 0;
        int profileUserRelationFansCount = 0;
        java.lang.String fansJavaLangStringObjectObject = null;
        java.lang.String stringProfileAgeJavaLangIntegerProfileUserProfileAge = null;
        java.lang.String resourcesGetString = null;
        com.netease.shengbo.meta.UserRelation profileUserRelation = null;
        java.lang.String ProfileUserProfileAvatarImgUrl = null;
        com.netease.shengbo.profile.info.meta.ProfileCenterMeta profile = mProfile;
        java.lang.String profileUserProfileCityStrCityResources = null;

        // Either a new profile (0x1) or a full invalidation (0x2) recomputes every profile-derived
        // value; with a null meta, profile or relation the defaults stay, so age and both counts
        // are formatted as 0 and the other values as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (profile != null) {
                    // read profile.userProfile
                    profileUserProfile = profile.getUserProfile();
                    // read profile.userRelation
                    profileUserRelation = profile.getUserRelation();
                }


                if (profileUserProfile != null) {
                    // read profile.userProfile.constellation
                    profileUserProfileConstellation = profileUserProfile.getConstellation();
                    // read profile.userProfile.age
                    profileUserProfileAge = profileUserProfile.getAge();
                    // read profile.userProfile.nickname
                    profileUserProfileNickname = profileUserProfile.getNickname();
                    // read profile.userProfile.avatarImgUrl
                    ProfileUserProfileAvatarImgUrl = profileUserProfile.getAvatarImgUrl();
                    // read profile.userProfile.getCityStr(context)
                    profileUserProfileCityStrCityResources = profileUserProfile.getCityStr(getRoot().getContext());
                }
                if (profileUserRelation != null) {
                    // read profile.userRelation.followCount
                    profileUserRelationFollowCount = profileUserRelation.getFollowCount();
                    // read profile.userRelation.fansCount
                    profileUserRelationFansCount = profileUserRelation.getFansCount();
                }


                // format the age
                stringProfileAgeJavaLangIntegerProfileUserProfileAge = ((age.getResources()).getString(R.string.profile_age, java.lang.Integer.valueOf(profileUserProfileAge)));
                // format the city and the constellation
                resourcesGetString = (city.getResources()).getString(R.string.profile_cityAndMonth, profileUserProfileCityStrCityResources, profileUserProfileConstellation);
                // format the follow and fans counts
                fansJavaLangStringObjectObject = (fans.getResources()).getString(R.string.profile_fansAndFollow, java.lang.Integer.valueOf(profileUserRelationFollowCount), java.lang.Integer.valueOf(profileUserRelationFansCount));
        }
        // For a user aged 20 with 5 follows and 12 fans, age shows profile_age formatted with 20,
        // and fans shows profile_fansAndFollow formatted with 5 then 12.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.age, stringProfileAgeJavaLangIntegerProfileUserProfileAge);
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.avatarImage, ProfileUserProfileAvatarImgUrl);
            // The background reuses the avatar URL, and the extra argument 10 is passed to
            // setImageUrl as is.
            com.netease.shengbo.utils.BindingUtils.setImageUrl(this.backgroundImage, ProfileUserProfileAvatarImgUrl, 10);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.city, resourcesGetString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fans, fansJavaLangStringObjectObject);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, profileUserProfileNickname);
        }
        // The arrow's press drawable depends on no variable, so only a full invalidation reapplies
        // it.
        if ((dirtyFlags & 0x2L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setPressDrawable(this.arrow, getDrawableFromResource(this.arrow, R.drawable.icon_arrow_10));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): null
    flag mapping end*/
}
