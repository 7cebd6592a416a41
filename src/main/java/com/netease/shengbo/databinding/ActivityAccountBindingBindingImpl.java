/*
 * Concrete binding that connects the account layout's four CustomButtons to their SnsBindInfo
 * variables through a dirty-bit mask. Each setter ORs in its own bit (Nemail 0x1, wechat 0x2,
 * weibo 0x4, qq 0x8) and requests a rebind. invalidateAll sets 0x10, which stands for "rebind
 * everything". executeBindings takes and clears the mask under the lock, then calls
 * thirdBindButton only for the buttons whose own bit, or 0x10, is present. For example, setQq
 * alone leaves 0x8, which matches only the 0x18 test, so only the qq button is refreshed. The
 * constructor ends with invalidateAll, so the first pass binds all four buttons.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class ActivityAccountBindingBindingImpl extends ActivityAccountBindingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wxImg, 5);
        sViewsWithIds.put(R.id.wxTv, 6);
        sViewsWithIds.put(R.id.wxDescTv, 7);
        sViewsWithIds.put(R.id.qqImg, 8);
        sViewsWithIds.put(R.id.qqTv, 9);
        sViewsWithIds.put(R.id.qqDescTv, 10);
        sViewsWithIds.put(R.id.wbImg, 11);
        sViewsWithIds.put(R.id.wbTv, 12);
        sViewsWithIds.put(R.id.wbDescTv, 13);
        sViewsWithIds.put(R.id.wyImg, 14);
        sViewsWithIds.put(R.id.wyTv, 15);
        sViewsWithIds.put(R.id.wyDescTv, 16);
        sViewsWithIds.put(R.id.unregisterAccount, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, covering slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAccountBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the super constructor's parameter order. For example, bindings[4]
        // becomes neteaseMail, bindings[2] becomes qq, bindings[1] becomes wechat and bindings[3]
        // becomes weibo.
        super(bindingComponent, root, 0
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[4]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[1]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the four bound buttons.
        this.mboundView0.setTag(null);
        this.neteaseMail.setTag(null);
        this.qq.setTag(null);
        this.wechat.setTag(null);
        this.weibo.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending per-variable bits are dropped, but
                // 0x10 alone already selects all four buttons.
                mDirtyFlags = 0x10L;
        }
        // Only schedules executeBindings; no view changes until the pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a setter that has not yet been bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 20, 28, 15 and 24 match the ones each setter passes to notifyPropertyChanged. An
        // unknown id returns false without casting. A known id with a value that is not a
        // SnsBindInfo throws ClassCastException.
        if (20 == variableId) {
            setNemail((com.netease.karaoke.SnsBindInfo) variable);
        }
        else if (28 == variableId) {
            setWechat((com.netease.karaoke.SnsBindInfo) variable);
        }
        else if (15 == variableId) {
            setWeibo((com.netease.karaoke.SnsBindInfo) variable);
        }
        else if (24 == variableId) {
            setQq((com.netease.karaoke.SnsBindInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNemail(@Nullable com.netease.karaoke.SnsBindInfo Nemail) {
        // The field is written before the dirty bit, so the pass triggered by that bit reads the
        // new value.
        this.mNemail = Nemail;
        synchronized(this) {
            // The OR keeps any bits already pending from other setters until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 20, the same id that setVariable maps to setNemail.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setWechat(@Nullable com.netease.karaoke.SnsBindInfo Wechat) {
        this.mWechat = Wechat;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setWeibo(@Nullable com.netease.karaoke.SnsBindInfo Weibo) {
        this.mWeibo = Weibo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setQq(@Nullable com.netease.karaoke.SnsBindInfo Qq) {
        this.mQq = Qq;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed local fields (the count passed up is 0), so no field change ever
        // marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask in one locked step, so a setter that runs during the pass
        // leaves its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals after the mask is taken, so each call below uses one
        // consistent read of each field.
        com.netease.karaoke.SnsBindInfo nemail = mNemail;
        com.netease.karaoke.SnsBindInfo Wechat = mWechat;
        com.netease.karaoke.SnsBindInfo Weibo = mWeibo;
        com.netease.karaoke.SnsBindInfo Qq = mQq;
        // 0x11 is Nemail's bit 0x1 plus the invalidate-all bit 0x10.
        if ((dirtyFlags & 0x11L) != 0) {
            com.netease.shengbo.settings.AccountBindingActivityKt.thirdBindButton(this.neteaseMail, nemail);
        }
        // 0x18 is qq's bit 0x8 plus 0x10.
        if ((dirtyFlags & 0x18L) != 0) {
            com.netease.shengbo.settings.AccountBindingActivityKt.thirdBindButton(this.qq, Qq);
        }
        // 0x12 is wechat's bit 0x2 plus 0x10.
        if ((dirtyFlags & 0x12L) != 0) {
            com.netease.shengbo.settings.AccountBindingActivityKt.thirdBindButton(this.wechat, Wechat);
        }
        // 0x14 is weibo's bit 0x4 plus 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
            com.netease.shengbo.settings.AccountBindingActivityKt.thirdBindButton(this.weibo, Weibo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Nemail
        flag 1 (0x2L): wechat
        flag 2 (0x4L): weibo
        flag 3 (0x8L): qq
        flag 4 (0x10L): null
    flag mapping end*/
}
