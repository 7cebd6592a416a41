/*
 * Data-binding base for the activity_account_binding layout. It holds final references to the
 * layout's views: four CustomButtons (neteaseMail, qq, wechat, weibo), each with an icon, a title
 * and a description view, plus an unregisterAccount text. It also declares four SnsBindInfo
 * variables with getters and abstract setters, which the Impl subclass overrides to store the
 * value, mark it dirty and schedule a rebind. The static inflate and bind overloads always name
 * R.layout.activity_account_binding. When no component is passed, they use DataBindingUtil's
 * default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.button.CustomButton;
import com.netease.shengbo.R;

public abstract class ActivityAccountBindingBinding extends ViewDataBinding {

    /**
     * The view fields are set once in the constructor and never reassigned, so they stay valid for
     * the life of the binding.
     */
    @NonNull
    public final CustomButton neteaseMail;
    @NonNull
    public final CustomButton qq;
    @NonNull
    public final TextView qqDescTv;
    @NonNull
    public final ImageView qqImg;
    @NonNull
    public final TextView qqTv;
    @NonNull
    public final TextView unregisterAccount;
    @NonNull
    public final TextView wbDescTv;
    @NonNull
    public final ImageView wbImg;
    @NonNull
    public final TextView wbTv;
    @NonNull
    public final CustomButton wechat;
    @NonNull
    public final CustomButton weibo;
    @NonNull
    public final TextView wxDescTv;
    @NonNull
    public final ImageView wxImg;
    @NonNull
    public final TextView wxTv;
    @NonNull
    public final TextView wyDescTv;
    @NonNull
    public final ImageView wyImg;
    @NonNull
    public final TextView wyTv;
    /**
     * The bindable variables stay null until a setter runs. The getters return the last value
     * stored by the subclass setter, without any copy.
     */
    @Bindable
    protected com.netease.karaoke.SnsBindInfo mNemail;
    @Bindable
    protected com.netease.karaoke.SnsBindInfo mQq;
    @Bindable
    protected com.netease.karaoke.SnsBindInfo mWechat;
    @Bindable
    protected com.netease.karaoke.SnsBindInfo mWeibo;

    /**
     * The Impl passes 0 for _localFieldCount because it observes no observable fields. The view
     * arguments must arrive in this exact order, since the Impl fills them positionally from its
     * mapped bindings array.
     */
    protected ActivityAccountBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomButton neteaseMail, CustomButton qq, TextView qqDescTv, ImageView qqImg, TextView qqTv,
            TextView unregisterAccount, TextView wbDescTv, ImageView wbImg, TextView wbTv,
            CustomButton wechat, CustomButton weibo, TextView wxDescTv, ImageView wxImg, TextView wxTv,
            TextView wyDescTv, ImageView wyImg, TextView wyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.neteaseMail = neteaseMail;
        this.qq = qq;
        this.qqDescTv = qqDescTv;
        this.qqImg = qqImg;
        this.qqTv = qqTv;
        this.unregisterAccount = unregisterAccount;
        this.wbDescTv = wbDescTv;
        this.wbImg = wbImg;
        this.wbTv = wbTv;
        this.wechat = wechat;
        this.weibo = weibo;
        this.wxDescTv = wxDescTv;
        this.wxImg = wxImg;
        this.wxTv = wxTv;
        this.wyDescTv = wyDescTv;
        this.wyImg = wyImg;
        this.wyTv = wyTv;
    }

    /**
     * In the Impl this stores the value, sets dirty bit 0x2 and requests a rebind, which later
     * calls thirdBindButton on the wechat button.
     */
    public abstract void setWechat(@Nullable com.netease.karaoke.SnsBindInfo Wechat);

    @Nullable
    public com.netease.karaoke.SnsBindInfo getWechat() {
        return mWechat;
    }

    /**
     * The Impl's version sets dirty bit 0x8, so only the qq button is rebound.
     */
    public abstract void setQq(@Nullable com.netease.karaoke.SnsBindInfo Qq);

    @Nullable
    public com.netease.karaoke.SnsBindInfo getQq() {
        return mQq;
    }

    /**
     * The Impl's version sets dirty bit 0x4, so only the weibo button is rebound.
     */
    public abstract void setWeibo(@Nullable com.netease.karaoke.SnsBindInfo Weibo);

    @Nullable
    public com.netease.karaoke.SnsBindInfo getWeibo() {
        return mWeibo;
    }

    /**
     * The Impl's version sets dirty bit 0x1, so only the neteaseMail button is rebound.
     */
    public abstract void setNemail(@Nullable com.netease.karaoke.SnsBindInfo Nemail);

    @Nullable
    public com.netease.karaoke.SnsBindInfo getNemail() {
        return mNemail;
    }

    /**
     * Uses the default binding component and otherwise behaves like the four-argument overload.
     */
    @NonNull
    public static ActivityAccountBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAccountBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under the given parent and attaches it only if
        // attachToRoot is true, then returns the binding object created for it.
        return (ActivityAccountBindingBinding) ViewDataBinding.<ActivityAccountBindingBinding>inflateInternal(inflater, R.layout.activity_account_binding, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAccountBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is detached and the caller must
        // add it to a view hierarchy.
        return (ActivityAccountBindingBinding) ViewDataBinding.<ActivityAccountBindingBinding>inflateInternal(inflater, R.layout.activity_account_binding, null, false, component);
    }

    /**
     * For a view already inflated from this layout, such as the activity's content view; no new
     * inflation happens.
     */
    public static ActivityAccountBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountBindingBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with this layout id; the cast relies on that layout
        // producing this binding type.
        return (ActivityAccountBindingBinding)bind(component, view, R.layout.activity_account_binding);
    }
}
