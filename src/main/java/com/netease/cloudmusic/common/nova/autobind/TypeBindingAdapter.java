/*
 * CommonAdapter subclass that chooses a data-binding view holder class per item from the
 * TypeBindingUtils registry or selectViewHolder, encodes the class as a view type, and later
 * decodes it to inflate the class's layout and build the holder. Binding sets the item variable,
 * attaches the inherited click listener and reports click and impression statistics that
 * subclasses supply through getClickData and getImpressData.
 */
package com.netease.cloudmusic.common.nova.autobind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework.Utils;
import com.netease.cloudmusic.common.framework2.OnItemClickListener;
import com.netease.cloudmusic.common.framework2.base.CommonAdapter;
import com.netease.cloudmusic.service.api.IStatisticService;

import java.util.ArrayList;
import java.util.List;

public class TypeBindingAdapter<T, VH extends TypeBindingViewHolder> extends CommonAdapter<T, VH> {
    private List<Class<? extends TypeBindingViewHolder>> vhClazzMappingList = new ArrayList<>();

    @SuppressWarnings({"WeakerAccess"})
    protected TypeBindingAdapter(OnItemClickListener itemClick, View.OnClickListener retry) {
        super(itemClick, retry);
    }

    @SuppressWarnings({"WeakerAccess"})
    protected TypeBindingAdapter(OnItemClickListener itemClick) {
        super(itemClick);
    }

    @Override
    public VH onCreateNormalViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are 1-based list positions plus 100 from getNormalItemViewType, which
        // RecyclerView calls before creating a holder of that type, so 101 reads index 0.
        int index = viewType - 100 - 1; //因为参数viewType比index大100，所以需要减去
        Class<? extends TypeBindingViewHolder> vhClazz = vhClazzMappingList.get(index);
        int layoutId = TypeBindingUtils.getLayoutId(vhClazz);
        // Zero from the registry means no layout was found for this holder class, so the subclass
        // hook is asked next.
        if (layoutId == 0) {
            layoutId = getLayoutId(vhClazz);
        }
        ViewDataBinding binding = null;
        // With no layout from either place nothing is inflated and the holder class is built from
        // a null binding.
        if (layoutId != 0) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    layoutId, parent, false);
        }
        return (VH) Utils.newVHInstance(binding, vhClazz);
    }


    @Override
    public void onBindNormalViewHolder(@NonNull VH holder, int position) {
        if (holder.mBinding != null) {
            holder.mBinding.setVariable(BR.item, getItem(position));
            holder.mBinding.executePendingBindings();
            if (mItemOnClickListener != null) {
                // The position is looked up again when the click happens, and so is the item.
                holder.mBinding.getRoot().setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    // A negative position means the holder is no longer tied to an item, for
                    // example after removal, so the click is dropped.
                    if (pos < 0) {
                        return;
                    }
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onClick(v, pos, getItem(pos));
                    }
                    Object[] clickdata = getClickData(pos);
                    if (clickdata != null) {
                        IStatisticService service = ServiceFacade.get("statistic", IStatisticService.class);
                        if (service != null) {
                            service.log3("click", clickdata);
                        }
                    }
                });
            }
        }
        // render receives the same item click listener that the root click uses.
        holder.render(getItem(position), position, mItemOnClickListener);
        // Impression data is requested and logged on each bind, so rebinding the same position
        // logs it again.
        Object[] impressdata = getImpressData(position);
        if (impressdata != null) {
            IStatisticService service = ServiceFacade.get("statistic", IStatisticService.class);
            if (service != null) {
                service.log3("impress", impressdata);
            }
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        T item = getItem(position);
        if (item == null) {
            return super.getNormalItemViewType(position);
        }
        // Lookup keys on the item's exact runtime class and keeps only holders assignable to the
        // class from Utils.getParameterizedType; no match, several or a null entry fall back to
        // selectViewHolder.
        List<TypeBindingValue> values = TypeBindingUtils.get(item.getClass(), Utils.getParameterizedType(getClass(), 1));
        Class<? extends TypeBindingViewHolder> vhclazz;
        if (values == null || values.size() == 0) {
            vhclazz = selectViewHolder(position);
        } else if (values.size() == 1) {
            TypeBindingValue value = values.get(0);
            vhclazz = value != null ? value.vhclazz : selectViewHolder(position);
        } else {
            vhclazz = selectViewHolder(position);

        }
        // Example: holder A first gives [A], index 1, type 101; B then gives 102; A again is found
        // at 0, becomes 1, type 101.
        int index = vhClazzMappingList.indexOf(vhclazz);
        if (index == -1) {
            vhClazzMappingList.add(vhclazz);
            index = vhClazzMappingList.size();
        } else {
            index++;
        }
        return index + 100;
    }

    protected Object[] getImpressData(int position) {
        return null;
    }

    protected Object[] getClickData(int position) {
        return null;
    }

    protected Class<? extends TypeBindingViewHolder<?, ? extends ViewDataBinding>> selectViewHolder(int position) {
        //noinspection unchecked
        return Utils.getParameterizedType(getClass(), 1);
    }

    protected @LayoutRes
    int getLayoutId(Class<? extends TypeBindingViewHolder> vhClazz) {
        return 0;
    }

}
