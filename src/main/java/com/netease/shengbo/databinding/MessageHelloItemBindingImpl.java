/*
 * Binds one HelloMessageMeta to a greeting row. The item's contact decides the content line, its
 * total count feeds a badge, and the contact time feeds a timestamp. setItem and invalidateAll
 * only record dirty bits in mDirtyFlags under the object's lock and then request a rebind.
 * executeBindings later takes and clears those bits, reads the item once, and pushes text and
 * visibility onto three text views. Bits above 0x3 are set only in a local copy, to record which
 * branch of each conditional was taken, so that values needed by one branch alone are computed
 * only then.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.shengbo.R;
import com.netease.shengbo.message.list.meta.MessageItem;
import com.netease.shengbo.message.list.meta.MessageUser;
import com.netease.shengbo.message.meta.HelloMessageMeta;
import com.netease.shengbo.utils.TimeUtils;

public class MessageHelloItemBindingImpl extends MessageHelloItemBinding  {

    /**
     * No included layouts are used, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The avatar and nickname views get fixed slots 4 and 5 in the six-slot bindings array;
        // mapBindings fills slots 0 to 3 with the root and the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_hello_item_avatar, 4);
        sViewsWithIds.put(R.id.tv_hello_item_nickname, 5);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MessageHelloItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the highest slot index used (5) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageHelloItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable objects are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // These views carried tags only so that mapBindings could find them; the tags are reset
        // once the views are mapped.
        this.mboundView0.setTag(null);
        this.tvHelloItemContent.setTag(null);
        this.tvHelloItemCount.setTag(null);
        this.tvHelloItemTime.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the row is filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; executeBindings tests it together with 0x1
                // through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a bind is still owed; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted, the same id that setItem reports through notifyPropertyChanged;
        // any other id returns false so the caller knows the value was not used.
        if (4 == variableId) {
            setItem((HelloMessageMeta) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable HelloMessageMeta Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks the item as changed; the lock matches the snapshot-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // The rebind is only requested here; views change later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setItem that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HelloMessageMeta item = mItem;
        Integer itemTotalCount = null;
        long itemContactTime = 0;
        int itemTotalCountVisibility = 0;
        MessageItem itemUser = null;
        String itemUserUserInfoNickName = null;
        boolean itemTotalCountOver99 = false;
        String itemContactTimeText = null;
        String helloContentText = null;
        boolean itemContactIsNull = false;
        RecentContact itemContact = null;
        int itemTotalCountValue = 0;
        int itemContactTimeVisibility = 0;
        String totalCountText = null;
        String itemContactContent = null;
        String sayHelloContentText = null;
        MessageUser itemUserUserInfo = null;
        String stringValueOfItemTotalCount = null;

        // All work below is done only when the item was set (0x1) or everything was invalidated
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves count and contact null, which gives the default greeting, a
                // hidden badge and a hidden time.
                if (item != null) {
                    // read item.totalCount
                    itemTotalCount = item.getTotalCount();
                    // read item.contact
                    itemContact = item.getContact();
                }


                // read ViewDataBinding.safeUnbox(item.totalCount)
                itemTotalCountValue = ViewDataBinding.safeUnbox(itemTotalCount);
                // read item.contact == null
                itemContactIsNull = (itemContact) == (null);


                if((dirtyFlags & 0x3L) != 0) {
                    // 0x20 records a null contact and 0x10 a present one; only 0x10 later gates
                    // building the formatted greeting.
                    if(itemContactIsNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // With no contact, the time stays 0, which hides the time view below.
            if (itemContact != null) {
                // read item.contact.time
                itemContactTime = itemContact.getTime();
            }


                // read item.totalCount > 0
                boolean itemTotalCountPositive = (itemTotalCountValue) > (0);
                // read item.totalCount > 99
                itemTotalCountOver99 = (itemTotalCountValue) > (99);
                // read item.contact.time > 0
                boolean itemContactTimePositive = (itemContactTime) > (0);
                // read TimeUtils.convertTime(item.contact.time)
                itemContactTimeText = TimeUtils.convertTime(itemContactTime);


                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTotalCountPositive) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // 0x100 records a count of 99 or less and gates String.valueOf; 0x200 selects the
                // over_99 resource.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTotalCountOver99) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemContactTimePositive) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read item.totalCount > 0 ? VISIBLE : GONE
                itemTotalCountVisibility = ((itemTotalCountPositive) ? (View.VISIBLE) : (View.GONE));
                // read item.contact.time > 0 ? VISIBLE : GONE
                itemContactTimeVisibility = ((itemContactTimePositive) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x10L) != 0) {



                // If the user, userInfo or nickname is missing, the nickname stays null and is
                // passed as is to the format string.
                if (item != null) {
                    // read item.user
                    itemUser = item.getUser();
                }
                if (itemUser != null) {
                    // read item.user.userInfo
                    itemUserUserInfo = itemUser.getUserInfo();
                }
                if (itemUserUserInfo != null) {
                    // read item.user.userInfo.nickName
                    itemUserUserInfoNickName = itemUserUserInfo.getNickName();
                }
                if (itemContact != null) {
                    // read item.contact.content
                    itemContactContent = itemContact.getContent();
                }


                // read @string/say_hello_content
                sayHelloContentText = tvHelloItemContent.getResources().getString(R.string.say_hello_content, itemUserUserInfoNickName, itemContactContent);
        }
        if ((dirtyFlags & 0x100L) != 0) {



                // read String.valueOf(item.totalCount)
                stringValueOfItemTotalCount = String.valueOf(itemTotalCountValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read ((item.contact) == (null)) ? (@string/say_hello_default) : (@string/say_hello_content with item.user.userInfo.nickName, item.contact.content)
                helloContentText = ((itemContactIsNull) ? (tvHelloItemContent.getResources().getString(R.string.say_hello_default)) : (sayHelloContentText));
                // read ((item.totalCount > 99)) ? (@string/over_99) : (String.valueOf(item.totalCount))
                totalCountText = ((itemTotalCountOver99) ? (tvHelloItemCount.getResources().getString(R.string.over_99)) : (stringValueOfItemTotalCount));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five view updates share the 0x3 gate, so a single setItem refreshes text and
            // visibility together.
            TextViewBindingAdapter.setText(this.tvHelloItemContent, helloContentText);
            TextViewBindingAdapter.setText(this.tvHelloItemCount, totalCountText);
            this.tvHelloItemCount.setVisibility(itemTotalCountVisibility);
            TextViewBindingAdapter.setText(this.tvHelloItemTime, itemContactTimeText);
            this.tvHelloItemTime.setVisibility(itemContactTimeVisibility);
        }
    }
}
