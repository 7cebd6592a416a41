/*
 * Declares the view fields for the profile_fragment layout and the static ways to get a binding
 * for it; the fields are a gender group with two choices and a commit button. Every inflate
 * overload ends in inflateInternal with R.layout.profile_fragment, and both bind overloads end in
 * ViewDataBinding.bind with the same layout id. The overloads without a component supply the
 * default one from DataBindingUtil. Subclasses pass the four views to the protected constructor.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.shengbo.R;

/**
 * View references for profile_fragment (first-login gender page): the gender group, its two choices and the commit button.
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RadioGroup rgProfileGender;

    @NonNull
    public final RadioButton rbProfileMale;

    @NonNull
    public final RadioButton rbProfileFemale;

    @NonNull
    public final TextView btnProfileCommit;

    protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioGroup rgProfileGender, RadioButton rbProfileMale, RadioButton rbProfileFemale, TextView btnProfileCommit) {
        // _localFieldCount goes to the base class as the number of observed fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rgProfileGender = rgProfileGender;
        this.rbProfileMale = rbProfileMale;
        this.rbProfileFemale = rbProfileFemale;
        this.btnProfileCommit = btnProfileCommit;
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is fetched on each call and passed to the deprecated overload,
        // which does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, this form never attaches; the component form passes a null parent and
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
    }

    public static ProfileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from profile_fragment, or the
        // cast fails.
        return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
    }
}
